package net.peltetix.compass.support;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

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
            case (0):
                CameraSessionManager forwarder = (CameraSessionManager) first;
                String eventName = (String) second;
                SessionSetup owner = (SessionSetup) third;
                UseCaseSettings sourceEvent = (UseCaseSettings) fourth;
                StreamSettings subscriber = (StreamSettings) fifth;
                List binders = (List) sixth;
                forwarder.logDebug("Use case " + eventName + " RESET");
                forwarder.attachState.updateUseCase(eventName, owner, sourceEvent, subscriber, binders);
                forwarder.resetSession();
                forwarder.updateSession();
                forwarder.updateConfigs();
                if (forwarder.state == 9) {
                    forwarder.reopen();
                }
                break;
            case (1):
                CompassWidgetProvider.LocationWorker worker = (CompassWidgetProvider.LocationWorker) first;
                LocationQuery t5Provider = (LocationQuery) second;
                HandlerThread thread = (HandlerThread) third;
                ResultReference listener = (ResultReference) fourth;
                CountDownLatch latch = (CountDownLatch) fifth;
                CompletionCallback capture = (CompletionCallback) sixth;
                LocationRequester locationSource = worker.locationSource;
                Looper looper = thread.getLooper();
                looper.getClass();
                locationSource.requestLocationUpdates(0, t5Provider, looper).addCompletionListener(new LocationCompleteListener(worker, listener, latch, capture));
                break;
            default:
                ((yl1) first).compareEntry((EntryView) second, (EntryView) third, (EntryCollector) fourth, (EntryCollector) fifth, (Map.Entry) sixth);
        }
    }

}
