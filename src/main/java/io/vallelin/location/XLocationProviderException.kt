/*
 * When no cause is passed, wraps a new Throwable carrying the same message.
 */
package io.vallelin.location

class XLocationProviderException(
    message: String, throwable: Throwable = Throwable(message)
) : Exception(message, throwable)
