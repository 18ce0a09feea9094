/*
 * Runnable that either cancels a future or waits for it and rethrows its failure on the main
 * thread. Mode 0 cancels, and any other mode waits.
 */
package net.peltetix.compass.support;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;

public final class CancelOrRethrowTask implements Runnable {
    public final ListenableFuture future;
    public final byte mode;

    public CancelOrRethrowTask(ListenableFuture future, byte mode) {
        this.mode = mode;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Passing true lets cancellation interrupt a thread that is already running the
                // task.
                this.future.cancel(true);
                return;
            default:
                // Waits for the future and posts any failure to the handler
                ListenableFuture futureHolder = this.future;
                try {
                    // Blocks until the future completes and keeps waiting through interrupts; a
                    // successful result is discarded. Only ExecutionException is handled, so the
                    // exception from a cancelled future propagates out of run.
                    Uninterruptibles.getUninterruptibly(futureHolder);
                    return;
                } catch (ExecutionException e) {
                    // Rethrown on the main thread, so the failure is not lost.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        throw new RuntimeException(e.getCause());
                    });
                    return;
                }
        }
    }
}
