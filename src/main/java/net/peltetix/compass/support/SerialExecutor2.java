/*
 * Executor that appends each task to a shared deque and hands the single drainTask to the
 * BackgroundExecutor on every execute call.
 */
package net.peltetix.compass.support;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor2 implements Executor {
    public final BackgroundExecutor executor;

    public final ArrayDeque tasks;
    public boolean active;
    public final TaskRunnable drainTask;

    public SerialExecutor2(BackgroundExecutor executor) {
        this.executor = executor;
        ArrayDeque arrayDeque = new ArrayDeque();
        this.tasks = arrayDeque;
    }

    @Override
    public final void execute(Runnable runnable) {
        ArrayDeque arrayDeque = this.tasks;
        // Holding the deque's lock keeps each call's append and submission together. If the
        // executor rejects, the task just added is removed and the rejection is not rethrown.
        synchronized (arrayDeque) {
            arrayDeque.addLast(runnable);
            try {
                executor.execute(drainTask);
            } catch (RejectedExecutionException unused) {
                this.tasks.removeLast();
            }
        }
    }

    {
        // Instance initializers run before the constructor body, so drainTask exists before any
        // execute call.
        this.drainTask = new TaskRunnable(this, (byte) 15);
    }
}
