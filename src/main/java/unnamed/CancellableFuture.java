package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture  extends CompletableFuture<Object> {

    public final byte kind;

    /**
     * Creates a future that also cancels the given handle when it is cancelled with interruption allowed.
     *
     * @param cancellable the cancellable to use
     */
    public CancellableFuture(CancelHandle cancellable,byte kind) {
        this.kind = kind;
        this.cancellable = cancellable;
    }
    /**
     * Both kinds behave the same. The handle is cancelled only when interruption is allowed, and
     * before this future is. This happens even if the future has already completed.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        switch (kind) {
            case 0:
                if (mayInterruptIfRunning) {
                    cancellable.cancel();
                }
                return super.cancel(mayInterruptIfRunning);
            default:
                if ( mayInterruptIfRunning) {
                    cancellable.cancel();
                }

                return super.cancel( mayInterruptIfRunning);
        }
    }

    public final CancelHandle cancellable;
}
