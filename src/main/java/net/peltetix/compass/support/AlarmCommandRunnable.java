/*
 * Runs one of two steps for a WorkCommandHandler, chosen by mode: 0 stops the work and any other
 * value starts it. The handler's state field orders the steps (0 before start, 1 after start, 2
 * after stop). Each path checks state before acting, so a repeated or late call does nothing.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

import java.util.Objects;

public final class AlarmCommandRunnable implements Runnable {
    public final byte mode;
    public final WorkCommandHandler work;

    public AlarmCommandRunnable(WorkCommandHandler handler, byte mode) {
        this.mode = mode;
        this.work = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WorkCommandHandler stopHandler = work;
                int startId = stopHandler.startId;
                TaskExecutor executor = stopHandler.executor;
                Context context = stopHandler.context;
                AlarmDispatcher dispatcher = stopHandler.dispatcher;
                WorkId workId = stopHandler.workId;
                // Stop runs once: a state below 2 moves to 2, and a second stop falls through to
                // the final return without sending intents.
                if (stopHandler.state < 2) {
                    stopHandler.state = 2;
                    TagFactory.get().getClass();
                    Intent intent = new Intent(context, SystemAlarmService.class);
                    intent.setAction("ACTION_STOP_WORK");
                    IntentExtras.putWorkId(intent, workId);
                    // The stop intent is queued before the enqueued check, so a still-enqueued
                    // work spec gets a stop followed by a schedule intent, both carrying the same
                    // startId.
                    executor.execute(new DispatchRunnable(dispatcher, intent, startId, (byte) 2));
                    // Reschedule the work if it is still enqueued
                    if (dispatcher.processor.isEnqueued(workId.workSpecId)) {
                        TagFactory.get().getClass();
                        intent = new Intent(context, SystemAlarmService.class);
                        intent.setAction("ACTION_SCHEDULE_WORK");
                        IntentExtras.putWorkId(intent, workId);
                        executor.execute(new DispatchRunnable(dispatcher, intent, startId, (byte) 2));
                        return;
                    }
                    TagFactory.get().getClass();
                    return;
                }
                TagFactory.get().getClass();
                return;
            default:
                WorkCommandHandler startHandler = work;
                // Start only leaves state 0, so a start after a stop or a second start goes
                // straight to the final return.
                if (startHandler.state == 0) {
                    startHandler.state = 1;
                    TagFactory logger = TagFactory.get();
                    Objects.toString(startHandler.workId);
                    logger.getClass();
                    // If the processor refuses to start the work, the handler's cleanUp runs and
                    // no timer is armed.
                    if (startHandler.dispatcher.processor.startWork(startHandler.startToken, null)) {
                        WorkTimer workTimer = startHandler.dispatcher.workTimer;
                        WorkId timedWorkId = startHandler.workId;
                        Object lock = workTimer.lock;
                        // Under the timer's lock, stopTimer runs before the new runnable goes into
                        // timers and the handler into listeners, so both maps and the post change
                        // together; the delay is 600000 ms, ten minutes.
                        synchronized (lock) {
                            TagFactory logger2 = TagFactory.get();
                            Objects.toString(timedWorkId);
                            logger2.getClass();
                            workTimer.stopTimer(timedWorkId);
                            DelayedWorkRunnable delayedWorkRunnable = new DelayedWorkRunnable(workTimer, timedWorkId);
                            workTimer.timers.put(timedWorkId, delayedWorkRunnable);
                            workTimer.listeners.put(timedWorkId, startHandler);
                            ((Handler) workTimer.runnableScheduler.handler).postDelayed(delayedWorkRunnable, 600000L);
                        }
                        return;
                    }
                    startHandler.cleanUp();
                    return;
                }
                TagFactory logger3 = TagFactory.get();
                Objects.toString(startHandler.workId);
                logger3.getClass();
                return;
        }
    }
}
