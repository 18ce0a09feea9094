/*
 * Declares the sealed base type for values sent over listener channels.
 */
package io.vallelin.utils.core.coroutines.base

/**
 * Sealed, so its subclasses must live in this package and module.
 */
sealed class ChannelElement<T>
