/*
 * A broadcast receiver that acts on the first broadcast only. The shared AtomicBoolean's
 * compare-and-set lets exactly one onReceive call through. That call unregisters the receiver,
 * then runs the async callable on the executor. The resulting future is wired into the settable
 * future, so anyone waiting on it sees the callable's outcome.
 */
package net.peltetix.compass.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceReceiver extends BroadcastReceiver {

    public final AtomicBoolean wrapped;
    public final Context context;
    public final SettableFuture listener;
    public final AsyncCallable executorFactory;
    public final Executor transform;

    public OnceReceiver(AtomicBoolean atomicBoolean, Context context, SettableFuture listeners, AsyncCallable executorFactory, Executor executor) {
        wrapped = atomicBoolean;
        this.context = context;
        this.listener = listeners;
        this.executorFactory = executorFactory;
        this.transform = executor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Later or concurrent broadcasts find the flag already true and return without doing
        // anything.
        if (wrapped.compareAndSet(false, true)) {
            Context context2 = this.context;
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; swallowing it lets the callable still run.
                context2.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }

            SettableFuture listenerService = this.listener;
            AsyncCallable executorFactory = this.executorFactory;
            Executor executor = this.transform;

            // Runs the callable on the executor; its future is what the listener follows.
            ListenableFuture uhwclient = Futures.submitAsync(executorFactory, executor);
            listenerService.setFuture(uhwclient);
        }
    }
}
