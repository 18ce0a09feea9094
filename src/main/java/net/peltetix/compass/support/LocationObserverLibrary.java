/*
 * Sets up two task chains on the default executor. The first removes the observer's updates from
 * the location client and hangs ErrorReporter continuations of kinds 19 and 21 and a completion
 * TaskListener on it. The second runs onResult after task2 and attaches TaskListeners for failure
 * and cancellation.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of LocationObserver as they were: code that no app path reaches, or
 * that the app now reaches through the library's public call. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class LocationObserverLibrary {
    void moved1() {
        TaskResult task = ((LocationClient) viewModel.client.getValue()).removeUpdates(innerObserver);
        ErrorReporter continuation = new ErrorReporter((byte) 19);
        TaskResult then = task.then(ExecutorHolder.DEFAULT, continuation);
        ErrorReporter continuation2 = new ErrorReporter((byte) 21);
        // The failure reporter is attached to the continued task, not to the removal task itself.
        then.addFailureListener(ExecutorHolder.DEFAULT, continuation2);
        then.addCompleteListener(new TaskListener(this));
    }
    void moved2() {
        TaskResult then = task2.then(ExecutorHolder.DEFAULT, onResult);
        TaskListener onError = new TaskListener(this);
        TaskExecutor executor = ExecutorHolder.DEFAULT;
        then.addFailureListener(executor, onError);
        TaskListener onCancel = new TaskListener(this);
        // Failure and cancellation each get their own new TaskListener over this.
        then.addCancelListener(executor, onCancel);
    }
}
