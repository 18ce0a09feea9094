/*
 * Runs location updates on a dedicated thread with its own looper. run prepares a looper,
 * publishes it through the worker so LocationObserver can later quit it, asks the worker's
 * location source for updates delivered on that looper, and attaches a listener to the returned
 * task. The thread then stays inside the loop until that looper is quit.
 */
package net.peltetix.compass;

import android.os.Handler;
import android.os.Looper;

import unnamed.LocationCallback;
import unnamed.LocationHolder;
import unnamed.LocationListenerHandler;
import unnamed.LocationRequestConfig;
import unnamed.LocationTask;

public final class LocationThread extends Thread {
    public final CompassWidgetProvider.LocationWorker worker;
    public final LocationRequestConfig request;
    public final LocationCallback callback;
    public final Handler handler;
    public final LocationHolder holder;

    public LocationThread(CompassWidgetProvider.LocationWorker worker, LocationRequestConfig request, LocationCallback callback, Handler handler,
                          LocationHolder holder) {
        this.worker = worker;
        this.request = request;
        this.callback = callback;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // This must come before requestUpdates, which reads the looper back from the worker.
        worker.setPendingLooper(Looper.myLooper());
        LocationTask task = worker.getLocationSource()
                .requestUpdates(0, request, worker.getPendingLooper());
        task.addListener(new LocationListenerHandler(worker, callback, handler, holder));
        // Blocks here; the thread ends only after quitSafely is called on this looper.
        Looper.loop();
    }
}
