/*
 * Holds the throwable that describes how a future failed.
 */
package net.peltetix.compass.support;

public final class FutureFailure {
    public final Throwable cause;

    static {
        new FutureFailure(new TaggedException("Failure occurred while trying to finish a future.", (byte) 2));
    }

    public FutureFailure(Throwable exception) {
        // read for its side effect of initializing FutureSupport
        boolean debugEnabled = FutureSupport.debugEnabled;
        // Rejects a null exception with NullPointerException before storing it.
        exception.getClass();
        this.cause = exception;
    }
}
