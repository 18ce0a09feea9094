/*
 * Turns fused location updates into an RxJava stream backed by a PublishSubject. The constructor
 * works out how many fixes to accept from the request. subscribe attaches the observer, starts an
 * optional timeout timer and then requests updates on the given looper. Each fix spends one
 * attempt and is passed to LambdaDispatcher. retry stops everything: it zeroes the attempts,
 * cancels the timer, removes the updates and completes the subject. The timer, a cancelled request
 * and an upstream onComplete all end up in retry.
 */
package net.peltetix.compass.support;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

public final class LocationObserver implements Observer<Object> {
    /** Task listeners run on the thread that completes the task. */
    private static final Executor DIRECT = Runnable::run;

    public final LocationRequest2 request;
    public final LocationProvider viewModel;
    public final LocationRequest2 settings;
    public final Looper looper;
    public final Object locationSource;
    public final PublishSubject<Object> subject;
    public final LocationCallback innerObserver;
    /**
     * Set only by subscribe, and only when the request has a timeout. retry cancels it.
     */
    public Timer timer;
    /**
     * A positive value counts the fixes still accepted, and 0 means stopped. -1 means no limit
     * until the timeout or a stop, because it is decremented only while it is positive and so
     * never reaches 0 by counting.
     */
    public int remainingAttempts;
    public Location lastLocation;

    /**
     * This is still true for the unlimited value -1, as long as the subject has neither completed
     * nor failed.
     */
    public final boolean isRunning() {
        return remainingAttempts != 0 && !isTerminated();
    }

    @Override
    public void onSubscribe(Disposable handle) {
        subject.onSubscribe(handle);
    }

    /**
     * This does nothing once the stream has ended. Attempts are zeroed first so that fixes already
     * queued for onLocationResult are dropped before the removal finishes.
     */
    public final void retry() {
        if (isTerminated()) {
            return;
        }
        remainingAttempts = 0;
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        Task<Void> task = ((FusedLocationProviderClient) viewModel.lazyFirst.getValue()).removeLocationUpdates(innerObserver);
        // Once the updates are removed the stream completes, whether the removal worked or not.
        task.addOnFailureListener(DIRECT, error -> CrashlyticsLogger.log("Failed to remove location updates", error));
        task.addOnCompleteListener(DIRECT, removed -> {
            // This checks again because the stream may have failed through onError while the
            // removal was pending.
            if (!isTerminated()) {
                subject.onComplete();
            }
        });
    }

    /** The stream has completed or failed. */
    public final boolean isTerminated() {
        return subject.hasComplete() || subject.hasThrowable();
    }

    public LocationObserver(LocationRequest2 request, Looper looper, Object locationSource, LocationProvider viewModel) {
        this.request = request;
        this.viewModel = viewModel;
        PublishSubject<Object> subject = PublishSubject.create();
        // Throws NullPointerException if locationSource is null.
        locationSource.getClass();
        this.settings = request;
        this.looper = looper;
        this.locationSource = locationSource;
        this.subject = subject;
        Location location = request.lastLocation;
        this.lastLocation = location;
        Integer count = request.maxUpdates;
        // For example, maxUpdates 5 gives 5 fixes. With no maxUpdates but a timeout, the value is
        // -1, so fixes are taken until the timer fires. With neither, only 1 fix is taken.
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
        // Each fix of the fused client counts one attempt and goes through LambdaDispatcher kind 3
        // on the request's looper.
        this.innerObserver = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                for (Location location : result.getLocations()) {
                    // This is checked for each location because one result can carry several
                    // fixes. With 1 attempt left and a batch of 3, the first is dispatched, the
                    // count drops to 0, and the loop returns on the second.
                    if (!isRunning()) {
                        return;
                    }
                    if (remainingAttempts > 0) {
                        remainingAttempts--;
                    }
                    new LambdaDispatcher(LocationObserver.this, (byte) 3).invoke(location);
                }
            }
        };
    }

    @Override
    public void onComplete() {
        // Upstream completion is handled like the timeout: the updates are removed and the stream
        // completes.
        retry();
    }

    @Override
    public void onError(Throwable th) {
        // Throws NullPointerException on a null error before it reaches the subject.
        th.getClass();
        subject.onError(th);
    }

    @Override
    public void onNext(Object obj) {
        // Throws ClassCastException for anything that is not a Location, and NullPointerException
        // on the next line for null.
        Location extraLocation = (Location) obj;
        extraLocation.getClass();
        subject.onNext(extraLocation);
    }

    /**
     * The observer subscribes before any request is made, so it sees every fix. Each call
     * schedules a new timer and a new updates request, and the stored timer reference now points
     * to the latest one.
     */
    public final void subscribe(Observer<Object> observer) {
        subject.subscribe(observer);
        Long timeout = this.settings.timeoutMillis;
        if (timeout != null) {
            // Stop waiting for locations once the request timeout elapses
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    retry();
                }
            };
            timeout.getClass();
            // The delay is in milliseconds. When it elapses, retry runs on the Timer's own thread.
            timer.schedule(task, timeout.longValue());
            this.timer = timer;
        }
        Task<Void> task2 = ((FusedLocationProviderClient) this.viewModel.lazyFirst.getValue()).requestLocationUpdates(this.request.toRequest(), this.innerObserver, this.looper);
        task2.getClass();
        // A refused request fails the stream; a cancelled one ends it.
        task2.addOnFailureListener(DIRECT, error -> {
            // Zeroing first makes fixes that arrive late be ignored. The check keeps a stream that
            // has already ended from being failed again.
            remainingAttempts = 0;
            if (!isTerminated()) {
                onError(error);
            }
        });
        // A cancelled request goes through the normal stop path, so the stream completes rather
        // than fails.
        task2.addOnCanceledListener(DIRECT, this::retry);
    }
}
