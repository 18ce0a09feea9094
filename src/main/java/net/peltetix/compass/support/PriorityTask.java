/*
 * A FutureTask that sorts foreground tasks first, then earlier tasks before later ones by a number
 * drawn from the shared WorkerScheduler.TASK_SEQUENCE counter. Failures are logged through the
 * scheduler's logger with a per-task message before the future records them.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable {
    public final long sequence;
    public final boolean foreground;
    public final WorkerScheduler scheduler;
    public final String errorMessage;

    public PriorityTask(WorkerScheduler scheduler, Runnable runnable, boolean foreground, String errorMessage) {
        super(runnable, null);
        // getAndIncrement gives each new task a distinct, rising number. Reaching Long.MAX_VALUE
        // is logged because the next value wraps to Long.MIN_VALUE.
        this.sequence = WorkerScheduler.TASK_SEQUENCE.getAndIncrement();
        this.scheduler = scheduler;
        this.errorMessage = errorMessage;
        this.foreground = foreground;
        if (this.sequence == Long.MAX_VALUE) {
            scheduler.logger().error.log("Tasks index overflow");
        }
    }

    public PriorityTask(WorkerScheduler scheduler, Callable callable, boolean foreground) {
        super(callable);
        this.sequence = WorkerScheduler.TASK_SEQUENCE.getAndIncrement();
        this.scheduler = scheduler;
        this.errorMessage = "Task exception on worker thread";
        this.foreground = foreground;
        if (this.sequence == Long.MAX_VALUE) {
            scheduler.logger().error.log("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(Object obj) {
        PriorityTask priorityTask = (PriorityTask) obj;
        boolean thisForeground = this.foreground;
        boolean otherForeground = priorityTask.foreground;
        // Foreground tasks first, then by submission order
        int result = (thisForeground != otherForeground ? !thisForeground ? 1 : -1 : this.sequence >= priorityTask.sequence ? this.sequence <= priorityTask.sequence ? 0 : 1 : -1);
        // Zero only comes from equal sequences in the same group, which is logged as a warning.
        if (result == 0) {
            this.scheduler.logger().warning.logValue(this.sequence, "Two tasks share the same index. index");
        }
        return result;
    }

    @Override
    public final void setException(Throwable throwable) {
        // Logged first, then super.setException completes the future exceptionally.
        this.scheduler.logger().error.logValue(throwable, this.errorMessage);
        super.setException(throwable);
    }
}
