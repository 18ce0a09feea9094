package net.peltetix.compass.support;

import java.util.concurrent.TimeoutException;

// Timeout exception that does not capture a stack trace
public final class StacklessTimeoutException extends TimeoutException {

    /**
     * No stack is walked, so creating this exception is cheap; its trace is always empty.
     */
    @Override public final synchronized Throwable fillInStackTrace() {
        super.setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public StacklessTimeoutException(String message) {
        super(message);
    }
}
