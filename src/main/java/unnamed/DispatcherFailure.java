/*
 * Exception for a throwable raised by a coroutine dispatcher, with a message naming the dispatcher
 * and its context.
 */
package unnamed;

public final class DispatcherFailure extends Exception {
    public final Throwable cause;

    public DispatcherFailure(Throwable cause, kotlinx.coroutines.CoroutineDispatcher dispatcher, kotlin.coroutines.CoroutineContext context) {
        super(
                "Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context,
                cause
        );

        this.cause = cause;
    }

    /**
     * Returns the stored field, the same throwable handed to super.
     */
    @Override
    public final Throwable getCause() {
        return cause;
    }
}
