/*
 * Schedules one background refresh, ten minutes out, on the executor that the supplier provides.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RefreshScheduler implements PeriodicTask {

    /**
     * Shared by every instance and read and written under the class lock; this class only ever
     * sets it to true, so only the first scheduleRefresh call schedules anything.
     */
    public static boolean scheduled;

    public final Supplier2 supplier;

    public RefreshScheduler(Supplier2 supplier) {
        this.supplier = supplier;
    }

    @Override
    public final void scheduleRefresh() {
        synchronized (RefreshScheduler.class) {
            if (!scheduled) {
                RefreshAction action = new RefreshAction(RefreshScheduler.this);
                TimeUnit unit = TimeUnit.MINUTES;
                ExecutorHolder executorHolder = (ExecutorHolder) supplier.get();
                RefreshRunnable runnable = new RefreshRunnable(RefreshScheduler.this, action, executorHolder);
                executorHolder.getClass();
                CallableTask task = new CallableTask(Executors.callable(runnable, null));
                ScheduledFuture scheduledFuture = executorHolder.executor.schedule(task, 10L, unit);
                ScheduledTask future = new ScheduledTask(task, scheduledFuture);
                // The CancelOrRethrowTask listener is attached to the scheduled task to run on
                // InlineExecutor.
                future.addListener(new CancelOrRethrowTask(future, (byte) 1), InlineExecutor.INSTANCE);
                scheduled = true;
            }
        }
    }
}
