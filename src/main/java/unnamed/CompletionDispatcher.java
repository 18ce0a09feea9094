/*
 * Adapts task completion into listener calls that run on a given executor, with behavior selected
 * by kind. Kinds 0 to 3 each wrap one listener type and post a runnable only when the finished
 * task matches that kind's condition. Kind 4 takes a continuation and a target PendingTask;
 * onComplete posts the continuation step, and onSuccess, onFailure and onCanceled push the outcome
 * into that target task.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompletionDispatcher implements TaskCallback, SuccessListener, FailureListener, CanceledListener {
    public final Executor executor;
    public final Object lock;
    public final Object target;
    /**
     * 0 canceled listener, 1 complete listener, 2 failure listener, 3 success listener, 4
     * continuation.
     */
    public final byte kind;

    public CompletionDispatcher(Executor executor, CanceledListener listener) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        target = listener;
    }
    public CompletionDispatcher(Executor tor, CompleteListener listener) {
        kind = 1;
        lock = new Object();
        this.executor = tor;
        target = listener;
    }
    public CompletionDispatcher(Executor executor, FailureListener listener) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        target = listener;
    }

    public CompletionDispatcher(Executor executor, SuccessListener listener) {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        target = listener;
    }

    /**
     * Here lock holds the continuation and target the task to settle, so the lock-based branches
     * must not be used in this mode.
     */
    public CompletionDispatcher(Executor executor, ContinuationFn lock, PendingTask target) {
        super();
        kind = 4;
        this.executor = executor;
        this.lock = lock;
        this.target = target;
    }

    /**
     * Used by kind 3; it posts only when the task succeeded.
     */
    private final void dispatchCanceled(PendingTask task) {
        if (task.isSuccessful()) {
            synchronized(lock) {

            }

            executor.execute(new TaskRunnable(this, task, (byte) 17, false));
        }
    }

    /**
     * Used by kind 2; it posts only for a task that neither succeeded nor was canceled, so
     * cancellation does not count as failure.
     */
    private final void dispatchFailure(PendingTask task) {
        if (!task.isSuccessful()) {
            if (!task.canceled) {
                synchronized(lock) {

                }

                executor.execute(new TaskActionRunnable(this, task, (byte) 15, false));
            }
        }
    }

    /**
     * Used by kind 1; it posts for every finished task, whatever its outcome.
     */
    private final void dispatchSuccess(PendingTask result) {
        synchronized(lock) {

        }

        executor.execute(new TaskRunnable(this, result, (byte) 12, false));
    }
    @Override
    public final void onCanceled() {
        ((PendingTask)this.target).setCanceled();
    }

    @Override
    public final void onComplete(PendingTask task) {
        switch (kind) {
            // Kind 0 posts only for a canceled task; otherwise it returns without effect.
            case 0:
                if (task.canceled) {
                    synchronized(lock) {

                    }

                    executor.execute(new ListenerRunnable(this, (byte) 2));
                }
            return;
            case 1:
                dispatchSuccess(task);
                return;
            case 2:
                dispatchFailure(task);
                return;
            case 3:
                dispatchCanceled(task);
                return;
            // Kind 4, and any unknown kind, posts the continuation runnable unconditionally.
            default:
                TaskRunnable onCompleteRunnable = new TaskRunnable(
                        this, task, (byte) 19, false
                );
                executor.execute(onCompleteRunnable);
        }
    }

    /**
     * Meaningful only in kind 4, where target is a PendingTask; in other kinds the cast fails.
     */
    @Override
    public final void onSuccess(Object result) {
        ((PendingTask)target).setResult(result);
    }

    @Override
    public final void onFailure(Exception exception) {
        ((PendingTask)target).setException(exception);
    }
}
