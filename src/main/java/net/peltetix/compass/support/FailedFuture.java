/*
 * Wraps a non-null failure cause; constructing with null throws NullPointerException. FAILURE is
 * one shared instance holding a generic FailureException.
 */
package net.peltetix.compass.support;

public final class FailedFuture {
    public static final FailedFuture FAILURE = new FailedFuture(new FailureException("Failure occurred while trying to finish a future.", (byte) 2));
    public final Throwable cause;

    public FailedFuture(Throwable cause) {
        if (cause == null) {
            throw new NullPointerException();
        }
        this.cause = cause;
    }
}
