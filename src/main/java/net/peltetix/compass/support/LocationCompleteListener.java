/*
 * Runs when the task yielding a LocationObserver finishes. On failure it logs, flags location
 * unavailable and counts the latch down. On success it stores the fetch on the worker and
 * subscribes to it. The latch is also counted down by the first valid fix, by an error or by
 * completion, so the waiting worker is released whichever comes first. The flag, latch and
 * reference are shared with the worker that passed them in.
 */
package net.peltetix.compass.support;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.peltetix.compass.CompassWidgetProvider;

/**
 * The widget worker's one-fix fetch: deposits the first valid location and releases the worker's
 * latch. When the location settings can't be met (or the fetch fails) it marks location as
 * unavailable, so the worker gives up instead of retrying.
 */
public final class LocationCompleteListener implements OnCompleteListener<LocationObserver> {
    public final CompassWidgetProvider.LocationWorker worker;
    public final AtomicBoolean unavailable;
    public final CountDownLatch latch;
    public final AtomicReference<Location> deposited;

    public LocationCompleteListener(CompassWidgetProvider.LocationWorker worker, AtomicBoolean unavailable,
                                    CountDownLatch latch, AtomicReference<Location> deposited) {
        this.worker = worker;
        this.unavailable = unavailable;
        this.latch = latch;
        this.deposited = deposited;
    }

    @Override
    public final void onComplete(Task<LocationObserver> task) {
        if (!task.isSuccessful()) {
            CrashlyticsLogger.log("LocationWorker : no location available", task.getException());
            // The flag is set before countDown, so a thread released from await on the latch sees
            // it under Java's memory rules.
            unavailable.set(true);
            latch.countDown();
            return;
        }
        LocationObserver fetch = task.getResult();
        worker.elevationTask = fetch;
        fetch.subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription's disposable goes to the worker, which gives it a handle on
                // this subscription.
                worker.pendingDisposable = d;
            }

            @Override
            public void onNext(Object value) {
                Location location = (Location) value;
                // compareAndSet(null, ...) keeps only the first valid fix. Later fixes, and
                // placeholders that isValid rejects, leave both deposited and the latch untouched.
                if (LocationUtils.isValid(location) && deposited.compareAndSet(null, location)) {
                    fetch.retry();
                    latch.countDown();
                }
            }

            @Override
            public void onError(Throwable error) {
                // An error releases the worker without a fix, and unavailable stays false on this
                // path.
                latch.countDown();
            }

            @Override
            public void onComplete() {
                latch.countDown();
            }
        });
    }
}
