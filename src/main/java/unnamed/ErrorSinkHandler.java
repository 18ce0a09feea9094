/*
 * Bridges coroutine failures to ErrorSink: kotlinx calls handleException for an uncaught error,
 * and the handler passes on only the throwable and drops the context.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/** A coroutine exception handler that hands every uncaught error to an ErrorSink. */
public final class ErrorSinkHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ErrorSink sink;

    public ErrorSinkHandler(ErrorSink sink) {
        // The key lets kotlinx find this element in a context as its exception handler.
        super(CoroutineExceptionHandler.Key);
        this.sink = sink;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        this.sink.accept(exception);
    }
}
