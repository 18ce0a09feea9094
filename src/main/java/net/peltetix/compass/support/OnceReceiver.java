package net.peltetix.compass.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceReceiver extends BroadcastReceiver {

    public final AtomicBoolean wrapped;
    public final Context context;
    public final SettableResult listener;
    public final ExecutorFactory executorFactory;
    public final Executor transform;

    public OnceReceiver(AtomicBoolean atomicBoolean, Context context, SettableResult listeners, ExecutorFactory executorFactory, Executor executor) {
        wrapped = atomicBoolean;
        this.context = context;
        this.listener = listeners;
        this.executorFactory = executorFactory;
        this.transform = executor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (wrapped.compareAndSet(false, true)) {
            Context context2 = this.context;
            try {
                context2.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }

            BaseFuture listenerService = this.listener;
            ExecutorFactory executorFactory = this.executorFactory;
            Executor executor = this.transform;

            ListenableTask uhwclient = new ListenableTask();
            uhwclient.body = new TaskBody(uhwclient, executorFactory);
            executor.execute(uhwclient);
            listenerService.setFuture(uhwclient);
        }
    }
}
