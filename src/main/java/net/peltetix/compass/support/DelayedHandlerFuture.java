package net.peltetix.compass.support;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedHandlerFuture implements RunnableScheduledFuture {

    public final AtomicReference completer = new AtomicReference<>(null);
    public final CompletableHandle delegate;
    public final long deadline;
    public final Callable callable;

    public DelayedHandlerFuture(final Handler handler, final long triggerAtMillis, final Callable callable) {
        deadline = triggerAtMillis;
        this.callable = callable;
        this.delegate = Objects2.startAsync(new DataStore(
                this,
                handler,
                callable,
                (byte) 23,
                false));
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public int compareTo(final Object o) {

        return Long.compare(
                this.getDelay(TimeUnit.MILLISECONDS),
                ((Delayed) o).getDelay(TimeUnit.MILLISECONDS));
    }

    @Override
    public Object get() {
        return delegate.future.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return delegate.future.get(timeout, unit);
    }

    @Override
    public long getDelay(final TimeUnit unit) {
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
        return this.delegate.future.isDone();
    }

    @Override
    public boolean isPeriodic() {
        return false;
    }

    @Override
    public void run() {
        final FutureCompleter completer =
                (FutureCompleter) this.completer.getAndSet(null);

        if (completer != null) {
            try {
                completer.set(callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }

}
