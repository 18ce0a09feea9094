/*
 * Runnable that completes its result future. Expedited work below API 31 dispatches a DispatchTask
 * on the task executor and chains a CompletionTask onto a second future. Every other case sets
 * result to null immediately.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.os.Build;

public final class ForegroundRunnable implements Runnable {

    public static final int DEFAULT_PRIORITY;
    public final SettableResult result = new SettableResult();
    public final Context context;
    public final ForegroundUpdater foregroundUpdater;
    public final NotificationUpdater notificationUpdater;
    public final WorkSpecRecord workSpec;
    public final ParametersData taskExecutor;

    static {
        DEFAULT_PRIORITY = 0;
        WorkLogger.tag("WorkForegroundRunnable");
    }

    public ForegroundRunnable(Context context, WorkSpecRecord workSpec, ForegroundUpdater foregroundUpdater, NotificationUpdater notificationUpdater, ParametersData taskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.foregroundUpdater = foregroundUpdater;
        this.notificationUpdater = notificationUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        if (this.workSpec.expedited && Build.VERSION.SDK_INT < 31) {
            WorkExecutor executor = (WorkExecutor) this.taskExecutor.executor;
            SettableResult future = new SettableResult();
            executor.execute(new DispatchTask(this, future, (byte) 19));
            // The CompletionTask runs on the same executor once the intermediate future completes;
            // on this path run returns without setting result itself.
            future.addListener(new CompletionTask(this, future, (byte) 9, false), executor);
            return;
        }
        this.result.set(null);
    }
}
