/*
 * Checked exception reporting that a coroutine dispatcher failed, with the dispatcher and context
 * in its message and the original throwable as its cause.
 */
package net.peltetix.compass.support;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatchException extends Exception {

    public final Throwable cause;

    public CoroutineDispatchException(Throwable th, CoroutineDispatcher dispatcher, CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, th);
        this.cause = th;
    }

    /**
     * Returns the throwable stored by the constructor.
     */
    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
