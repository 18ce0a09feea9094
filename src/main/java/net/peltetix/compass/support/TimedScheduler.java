/*
 * A worker that hands work to a TaskScheduler and tracks it in composite disposables, so one
 * dispose cancels everything. Delayed tasks are tracked in disposables and plain runnables in
 * workerDisposables. Both sit inside compositeDisposables, which dispose disposes.
 */
package net.peltetix.compass.support;

import java.util.concurrent.TimeUnit;

public final class TimedScheduler extends SchedulerBase {

    public final TaskScheduler scheduler;
    public final CompositeDisposable disposables;
    public final CompositeDisposable compositeDisposables;
    public volatile boolean disposed;
    public final CompositeDisposable workerDisposables;

    public TimedScheduler(TaskScheduler taskScheduler) {
        this.scheduler = taskScheduler;
        this.disposables = new CompositeDisposable((byte) 1);
        this.workerDisposables = new CompositeDisposable((byte) 0);
        this.compositeDisposables = new CompositeDisposable((byte) 1);
        this.compositeDisposables.add(this.disposables);
        this.compositeDisposables.add(this.workerDisposables);
    }

    @Override
    public void dispose() {
        // The disposed flag makes disposal happen once. Because it is volatile, scheduling calls
        // on other threads see the change.
        if (!disposed) {
            disposed = true;
            compositeDisposables.dispose();
        }
    }

    @Override
    public DisposableTask schedule(Runnable runnable, TimeUnit unit) {
        // After disposal, schedule returns the shared EmptyDisposable and schedules nothing.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        TaskScheduler taskScheduler = scheduler;
        CompositeDisposable compositeDisposable = workerDisposables;
        return taskScheduler.scheduleWith(runnable, TimeUnit.NANOSECONDS, compositeDisposable);
    }

    @Override
    public void scheduleTask(DelayedTask delayedTask) {
        // After disposal, the delayed task is dropped without being scheduled.
        if (disposed) {
            return;
        }
        scheduler.scheduleWith(delayedTask, TimeUnit.MILLISECONDS, disposables);
    }
}
