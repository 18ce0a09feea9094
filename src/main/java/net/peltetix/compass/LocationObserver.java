/*
 * Receives a stream of location values and keeps the latest one in the shared LocationHolder for
 * other code to read. When the stream ends, by completion or by error, it stops the worker's
 * pending looper if one has been set and then the handler's looper, so threads blocked in
 * Looper.loop() can return. quitSafely lets messages that are already due run before the loop
 * exits.
 */
package net.peltetix.compass;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import unnamed.LocationHolder;
import unnamed.StreamObserver;
import unnamed.Subscription;

public final class LocationObserver implements StreamObserver {
    public final LocationHolder holder;
    public final CompassWidgetProvider.LocationWorker worker;
    public final Handler handler;

    public LocationObserver(LocationHolder holder, CompassWidgetProvider.LocationWorker worker, Handler handler) {
        this.holder = holder;
        this.worker = worker;
        this.handler = handler;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
    }

    @Override
    public final void onComplete() {
        // The pending looper stays null until LocationThread has prepared and published it, so a
        // stream that ends early skips it.
        Looper pendingLooper = worker.getPendingLooper();
        if (pendingLooper != null) {
            pendingLooper.quitSafely();
        }
        handler.getLooper().quitSafely();
    }

    @Override
    public final void onError(Throwable throwable) {
        Looper pendingLooper = worker.getPendingLooper();
        if (pendingLooper != null) {
            pendingLooper.quitSafely();
        }
        handler.getLooper().quitSafely();
    }

    /**
     * Each value overwrites the previous one; a value that is not a Location throws
     * ClassCastException.
     */
    @Override
    public final void onNext(Object value) {
        // Keeps the latest received location
        holder.location = (Location) value;
    }

}
