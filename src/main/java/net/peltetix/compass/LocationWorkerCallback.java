/*
 * Passes a location stream's events to a location worker. It hands the stream's disposable to the
 * worker, keeps the latest location in the shared holder, and counts the latch down on completion
 * or error, so a thread waiting on it is released either way.
 */
package net.peltetix.compass;

import android.location.Location;

import java.util.concurrent.CountDownLatch;

import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.DisposableTask;
import net.peltetix.compass.support.LocationStreamObserver;
import net.peltetix.compass.support.ValueHolder;

public final class LocationWorkerCallback implements LocationStreamObserver {
    public final CompassWidgetProvider.LocationWorker worker;
    public final ValueHolder holder;
    public final CountDownLatch latch;

    public LocationWorkerCallback(CompassWidgetProvider.LocationWorker worker, ValueHolder holder, CountDownLatch latch) {
        this.worker = worker;
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public final void onSubscribe(DisposableTask disposable) {
        // Stored on the worker so the worker can dispose of the subscription later.
        this.worker.pendingDisposable = disposable;
    }

    @Override
    public final void onComplete() {
        this.latch.countDown();
    }

    @Override
    public final void onError(Throwable throwable) {
        CrashlyticsLogger.INSTANCE.getValue();
        CrashlyticsLogger.log("LocationWorker : error receiving location", throwable);
        this.latch.countDown();
    }

    @Override
    public final void onNext(Object value) {
        // Every value is cast to Location, so any other type throws ClassCastException; each call
        // overwrites the holder, so only the last location remains.
        Location location = (Location) value;
        this.holder.value = location;
    }
}
