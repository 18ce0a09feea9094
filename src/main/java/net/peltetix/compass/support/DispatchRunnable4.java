/*
 * Runnable that stores six untyped arguments and a kind code; run casts the arguments to the types
 * that kind expects and then performs the task. Only kind 1 has a task: it requests a location
 * from the worker's location provider on a handler thread's looper. A completion listener then
 * receives the outcome and shares a flag, a latch and a location holder with whoever created this
 * runnable. Any other kind does nothing.
 */
package net.peltetix.compass.support;

import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.peltetix.compass.CompassWidgetProvider;

/**
 * Runnable whose task is selected by {@link #kind}; the other fields hold the task's arguments.
 */
public final class DispatchRunnable4 implements Runnable {

    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * For kind 1 the arguments must be, in order, the worker, the location request, the handler
     * thread, the flag, the latch and the location holder; any other order fails in run with
     * ClassCastException.
     */
    public DispatchRunnable4(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case (1):
                CompassWidgetProvider.LocationWorker worker = (CompassWidgetProvider.LocationWorker) first;
                LocationRequest2 t5Provider = (LocationRequest2) second;
                HandlerThread thread = (HandlerThread) third;
                AtomicBoolean listener = (AtomicBoolean) fourth;
                CountDownLatch latch = (CountDownLatch) fifth;
                AtomicReference<Location> capture = (AtomicReference<Location>) sixth;
                LocationProvider locationSource = worker.locationSource;
                // getLooper waits until the started thread has prepared its looper and returns
                // null if the thread is not alive; getClass then throws NullPointerException
                // instead of passing null on.
                Looper looper = thread.getLooper();
                looper.getClass();
                // The task completes on this looper's thread, where the listener then runs.
                locationSource.requestLocation(0, t5Provider, looper).addOnCompleteListener(Runnable::run, new LocationCompleteListener(worker, listener, latch, capture));
                break;
        }
    }

}
