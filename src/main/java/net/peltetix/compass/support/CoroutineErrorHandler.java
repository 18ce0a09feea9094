/*
 * Coroutine context element, stored under the key passed to its constructor, whose handler does
 * nothing with the context or exception it is given.
 */
package net.peltetix.compass.support;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/** Coroutine exception handler that ignores every exception it receives. */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
    }

    /**
     * The key decides which context slot this element fills, so the caller picks the slot it
     * replaces.
     */
    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }
}
