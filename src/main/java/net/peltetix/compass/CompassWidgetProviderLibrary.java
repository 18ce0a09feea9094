/*
 * Subscribes an observer pair to an AsyncSource so that the source runs on a TaskScheduler. Two
 * InsetsListener callbacks wrap secondObserver and observer, and a CallbackObserver joins them;
 * that observer is stored in task and wrapped by a ForwardingObserver tied to the scheduler. A
 * SubscribeTask links this observer to the source and is handed to the scheduler. The disposable
 * that the scheduler returns is then placed into the task's slot through Disposables.replace.
 */
package net.peltetix.compass;

/**
 * Library internals moved out of CompassWidgetProvider as they were: code that no app path
 * reaches, or that the app now reaches through the library's public call. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class CompassWidgetProviderLibrary {
    void moved1() {
                            AsyncSource source = (AsyncSource) sourceHolder.obtain(applicationContext);
                            TaskScheduler scheduler = TaskSchedulers.DEFAULT;
                            // Calling getClass() on a null source throws NullPointerException, so
                            // a null source fails here, before any callback is built.
                            source.getClass();
                            ObjectChecks.requireNonNull(scheduler, "scheduler is null");
                            // The two callbacks are the same InsetsListener type and differ only
                            // in their byte kind (17 or 18) and in the observer each wraps.
                            InsetsListener subscribeCallback = new InsetsListener(secondObserver, (byte) 17);
                            InsetsListener errorCallback = new InsetsListener(observer, (byte) 18);
                            CallbackObserver singleSource = new CallbackObserver(subscribeCallback, errorCallback);
                            // task is assigned before the subscription is attempted, so it refers
                            // to the CallbackObserver even if a step below throws.
                            task = singleSource;
                            try {
                                ResultObserver first = new ForwardingObserver(singleSource, scheduler);
                                try {
                                    SubscribeTask scheduledSingle = new SubscribeTask(first, source);
                                    // onSubscribe runs before scheduling, so the observer holds
                                    // the subscription before the source can run on the scheduler
                                    // thread.
                                    first.onSubscribe(scheduledSingle);
                                    DisposableTask wrapper = scheduler.schedule(scheduledSingle);
                                    RunnableDisposable scheduledTask = scheduledSingle.task;
                                    // getClass() throws NullPointerException here if the
                                    // SubscribeTask has no inner task, before replace is reached.
                                    scheduledTask.getClass();
                                    Disposables.replace(scheduledTask, wrapper);
                                } catch (NullPointerException e) {
                                    // A NullPointerException passes through unchanged. Any other
                                    // Throwable is first checked by throwIfFatal, then wrapped in
                                    // a new NullPointerException with the original as its cause.
                                    throw e;
                                } catch (Throwable e) {
                                    CameraUtils.throwIfFatal(e);
                                    NullPointerException failure = new NullPointerException("subscribeActual failed");
                                    failure.initCause(e);
                                    throw failure;
                                }
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                CameraUtils.throwIfFatal(e);
                                NullPointerException failure = new NullPointerException("subscribeActual failed");
                                failure.initCause(e);
                                throw failure;
                            }
    }
}
