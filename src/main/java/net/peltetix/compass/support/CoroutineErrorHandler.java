package net.peltetix.compass.support;

/** Coroutine exception handler that ignores every exception it receives. */
public final class CoroutineErrorHandler extends FormatBase implements ExceptionHandlerElement {
    /**
     * A failure routed here is neither logged nor rethrown, and the context argument is not
     * consulted.
     */
    @Override
    public final void handleException(Throwable exception, CoroutineContext context) {
    }

    public CoroutineErrorHandler(ContextKey key) {
        super(key);
    }
}
