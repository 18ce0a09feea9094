/*
 * CompletableFuture bound to a Retrofit Call. Cancelling with mayInterruptIfRunning also cancels
 * the underlying HTTP call. Without it, only the future itself is cancelled. Both kind values
 * behave identically.
 */
package net.peltetix.compass.support;

import java.util.concurrent.CompletableFuture;
import retrofit2.Call;

public final class CancellableFuture extends CompletableFuture {
    public final byte kind;
    public final Call task;

    public CancellableFuture(Call task, byte kind) {
        super();
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        switch (this.kind) {
            case 0:
                if (mayInterruptIfRunning) {
                    this.task.cancel();
                }
                return super.cancel(mayInterruptIfRunning);
            default:
                if (mayInterruptIfRunning) {
                    this.task.cancel();
                }
                return super.cancel(mayInterruptIfRunning);
        }
    }
}
