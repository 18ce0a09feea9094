/*
 * Capture listener that routes each event by kind. Kind 0 records the event in a CaptureTracker.
 * Any other kind sends it to the repeating callbacks of every use case in a UseCaseSet.
 */
package net.peltetix.compass.support;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class EventDispatcher4 extends CaptureListener {

    public final byte kind;
    public final Object target;

    public EventDispatcher4(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards an event according to {@link #kind}.
     *
     * @param timerId the id passed along with the event
     * @param event the event
     */
	@Override
    public final void onEvent(int timerId, CaptureEvent event) {
        switch (kind) {
            case 0:
                CaptureTracker tracker = (CaptureTracker) target;
                // The tracker's lock covers both the closed check and the store, so once the
                // tracker is closed no result is recorded or announced.
                synchronized (tracker.lock) {
                    if (!tracker.closed) {
                        tracker.results.put(event.key(), new ClockAdapter(event));
                        tracker.notifyResults();
                    }
                }
                return;
            default:
                HashSet<UseCaseEntry> hashSet = ((UseCaseSet) target).useCases;
                Iterator<UseCaseEntry> it = hashSet.iterator();

                while (it.hasNext()) {
                    UseCaseEntry followingTargetInternal = it.next();
                    SessionSetup setup = followingTargetInternal.sessionSetup;
                    for (CaptureListener listener : (List<CaptureListener>) setup.repeatingConfig.callbacks) {
                        // Each callback gets its own TaggedCaptureEvent that wraps the event with
                        // that session's repeating tags and -1; timerId is passed through
                        // unchanged.
                        listener.onEvent(timerId, new TaggedCaptureEvent(event, setup.repeatingConfig.tags, -1L));
                    }
                }
        }
    }
}
