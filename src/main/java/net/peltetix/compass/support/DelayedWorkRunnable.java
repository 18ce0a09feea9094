package net.peltetix.compass.support;

import java.util.Objects;

/**
 * Runs when a work item's timer expires: drops the timer's entry for the
 * item and, if a listener was registered for it, runs the listener's
 * callback on the listener's executor.
 */
public final class DelayedWorkRunnable implements Runnable {
    public final WorkKey workSpecId;
    public final WorkTimer timer;

    public DelayedWorkRunnable(WorkTimer timer, WorkKey workSpecId) {
        super();
        this.timer = timer;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        // The lock makes removing the runnable and the listener one step relative to other holders
        // of timer.lock.
        synchronized (timer.lock) {
            // A null here means no runnable entry remains for this key, and the listener map is
            // left unchanged.
            DelayedWorkRunnable runnableAlarm = (DelayedWorkRunnable) timer.runnables.remove(workSpecId);
            if (runnableAlarm != null) {
                WorkTimeoutListener listener = (WorkTimeoutListener) timer.listeners.remove(workSpecId);
                if (listener != null) {
                    WorkKey checkId = workSpecId;
                    TagFactory.get();
                    Objects.toString(checkId);
                    // The callback is handed to the listener's executor while the lock is still
                    // held.
                    listener.executor.execute(new AlarmCommandRunnable(listener, (byte)0));
                }
            } else {
                TagFactory.get();
                workSpecId.toString();
            }
        }
    }
}
