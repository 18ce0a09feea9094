package net.peltetix.compass.support;

/**
 * Exception that wraps another throwable as its cause.
 */
public final class WrappedException extends Exception {

    public WrappedException(final Throwable throwable) {
        super(throwable);
    }
}
