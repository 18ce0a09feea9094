package net.peltetix.compass.support;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Cancelled only when the stored value is a cancellation marker, so a null value counts as not
 * cancelled: Guava's AbstractFuture keeps that rule in its own isCancelled.
 */
public abstract class CancellableFuture2 extends AbstractFuture {
}
