/*
 * Future that runs a Callable once at a wall-clock deadline and exposes its outcome through a
 * ListenableFuture built with CallbackToFutureAdapter. The adapter's completer is caught at
 * construction and kept in an AtomicReference. run() takes it out and completes it with the
 * callable's result or exception. get, cancel and the status queries all go to that delegate,
 * while delay and ordering come from deadline.
 */
package net.peltetix.compass.support;

import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedHandlerFuture implements RunnableScheduledFuture {

    /**
     * Holds the completer until run() takes it; null afterwards, which makes later run() calls
     * no-ops.
     */
    public final AtomicReference completer = new AtomicReference<>(null);
    public final ListenableFuture delegate;
    /**
     * Milliseconds on the System.currentTimeMillis clock, since getDelay subtracts that clock's
     * time from it.
     */
    public final long deadline;
    public final Callable callable;

    public DelayedHandlerFuture(final Handler handler, final long triggerAtMillis, final Callable callable) {
        deadline = triggerAtMillis;
        this.callable = callable;
        // CallbackToFutureAdapter calls this lambda during getFuture, so completer is set before
        // the constructor returns; the string is only a debug label.
        this.delegate = CallbackToFutureAdapter.getFuture(completer -> {
            this.completer.set(completer);
            return "HandlerScheduledFuture-" + callable;
        });
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public int compareTo(final Object o) {

        // Orders by remaining delay, so the earlier deadline sorts first and already-due futures
        // (negative delay) come before pending ones.
        return Long.compare(
                this.getDelay(TimeUnit.MILLISECONDS),
                ((Delayed) o).getDelay(TimeUnit.MILLISECONDS));
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public long getDelay(final TimeUnit unit) {
        // TimeUnit.convert truncates, so a deadline 1500 ms ahead gives 1 when asked in SECONDS,
        // and a past deadline gives a negative value.
        return unit.convert(
                deadline - System.currentTimeMillis(),
                TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public boolean isPeriodic() {
        return false;
    }

    @Override
    public void run() {
        final CallbackToFutureAdapter.Completer completer =
                (CallbackToFutureAdapter.Completer) this.completer.getAndSet(null);

        if (completer != null) {
            try {
                completer.set(callable.call());
            } catch (Exception e) {
                // A callable that throws fails the future, and get() then throws
                // ExecutionException wrapping it.
                completer.setException(e);
            }
        }
    }

}
