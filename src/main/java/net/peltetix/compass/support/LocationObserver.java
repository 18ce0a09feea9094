package net.peltetix.compass.support;

import android.location.Location;
import android.os.Looper;

import java.util.Timer;

/**
 * Bridges location client callbacks to one subject for a single request. Timeout and attempt count
 * come from the request's settings.
 */
public final class LocationObserver implements StreamObserver {
    public final LocationRequest2 request;
    public final LocationProvider viewModel;
    public final LocationRequest2 settings;
    public final Looper looper;
    public final LocationSource locationSource;
    public final LocationSubject subject;
    public final LocationCallbackAdapter innerObserver;
    public Timer timer;
    public int remainingAttempts;
    public Location lastLocation;

    /**
     * Running while attempts remain and the subject has not terminated. A value of -1, used for
     * timeout-only requests, counts as running.
     */
    public final boolean isRunning() {
        return remainingAttempts != 0 && !subject.isTerminated();
    }

    @Override
    public void onSubscribe(StreamHandle handle) {
        subject.onSubscribe(handle);
    }

    /**
     * Ends the request: zeroes remainingAttempts so isRunning turns false, cancels any timeout
     * timer and removes updates from the client. Once the subject has terminated, it does none of
     * this.
     */
    public final void retry() {
        if (subject.isTerminated()) {
            MathUtil.ignore(InitializedMarker.INSTANCE);
            return;
        }
        remainingAttempts = 0;
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        TaskResult task = ((LocationClient) viewModel.client.getValue()).removeUpdates(innerObserver);
        ErrorReporter continuation = new ErrorReporter((byte) 19);
        TaskResult then = task.then(ExecutorHolder.DEFAULT, continuation);
        ErrorReporter continuation2 = new ErrorReporter((byte) 21);
        then.addFailureListener(ExecutorHolder.DEFAULT, continuation2);
        then.addCompleteListener(new TaskListener(this));
    }

    public LocationObserver(LocationRequest2 request, Looper looper, LocationSource locationSource, LocationProvider viewModel) {
        this.request = request;
        this.viewModel = viewModel;
        SimpleSubject subject = new SimpleSubject();
        locationSource.getClass();
        this.settings = request;
        this.looper = looper;
        this.locationSource = locationSource;
        this.subject = subject;
        Location location = request.lastLocation;
        this.lastLocation = location;
        // maxUpdates takes priority over timeoutMillis. A timeout alone gives -1, and neither
        // gives a single attempt.
        Integer count = request.maxUpdates;
        if (count != null) {
            this.remainingAttempts = count.intValue();
        } else {
            Long timeout = request.timeoutMillis;
            if (timeout != null) {
                this.remainingAttempts = -1;
            } else {
                this.remainingAttempts = 1;
            }
        }
        this.innerObserver = new LocationCallbackAdapter(this, (byte) 2);
    }

    @Override
    public void onComplete() {
        // Upstream completion ends the request the same way as retry.
        retry();
    }

    @Override
    public void onError(Throwable th) {
        // A null throwable fails here rather than inside the subject.
        th.getClass();
        subject.onError(th);
    }

    @Override
    public void onNext(Object obj) {
        Location extraLocation = (Location) obj;
        extraLocation.getClass();
        subject.onNext(extraLocation);
    }

    /**
     * The observer is attached before updates are requested, so no delivered location reaches the
     * subject ahead of it.
     */
    public final void subscribe(StreamObserver observer) {
        subject.subscribe(observer);
        Long timeout = this.settings.timeoutMillis;
        if (timeout != null) {
            // Stop waiting for locations once the request timeout elapses
            Timer timer = new Timer();
            TimeoutTask task = new TimeoutTask(this);
            timeout.getClass();
            timer.schedule(task, timeout.longValue());
            // Kept so retry can cancel the pending timeout.
            this.timer = timer;
        }
        TaskResult task2 = ((LocationClient) this.viewModel.client.getValue()).requestUpdates(this.request.toRequest(), this.innerObserver, this.looper);
        TaskListener onResult = new TaskListener(this);
        task2.getClass();
        TaskResult then = task2.then(ExecutorHolder.DEFAULT, onResult);
        TaskListener onError = new TaskListener(this);
        TaskExecutor executor = ExecutorHolder.DEFAULT;
        then.addFailureListener(executor, onError);
        TaskListener onCancel = new TaskListener(this);
        then.addCancelListener(executor, onCancel);
    }
}
