package net.peltetix.compass.support;

/**
 * Library internals moved out of LocationObserver as they were: code that no app path reaches, or that
 * the app now reaches through the library's public call. They are kept as text, so this file is
 * no part of the app's code.
 */
public final class LocationObserverLibrary {
    static final String MOVED = """
        TaskResult task = ((LocationClient) viewModel.client.getValue()).removeUpdates(innerObserver);
        ErrorReporter continuation = new ErrorReporter((byte) 19);
        TaskResult then = task.then(ExecutorHolder.DEFAULT, continuation);
        ErrorReporter continuation2 = new ErrorReporter((byte) 21);
        then.addFailureListener(ExecutorHolder.DEFAULT, continuation2);
        then.addCompleteListener(new TaskListener(this));
        TaskResult then = task2.then(ExecutorHolder.DEFAULT, onResult);
        TaskListener onError = new TaskListener(this);
        TaskExecutor executor = ExecutorHolder.DEFAULT;
        then.addFailureListener(executor, onError);
        TaskListener onCancel = new TaskListener(this);
        then.addCancelListener(executor, onCancel);
""";
}
