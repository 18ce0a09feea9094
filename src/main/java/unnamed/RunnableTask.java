/*
 * Runnable with two jobs chosen by kind. Kind 0 starts one retry round for a consent coordinator.
 * It requests a token and reloads consent info together, and hands both tasks, the delay and the
 * reduced attempt count to a RetryListener that runs on the coordinator's scheduler. Any other
 * kind sends an analytics event with code 1018, using the attempt field as its value, for the
 * player's current reading period.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class RunnableTask implements Runnable {

    public final int attempt;
    public final long delayMillis;
    public final byte kind;
    public final Object target;

    public RunnableTask(Object target, int attempt, long delayMillis, byte kind) {
        this.kind = kind;
        this.target = target;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final ConsentRetryCoordinator coordinator = (ConsentRetryCoordinator) target;
                final int remainingAttempts = attempt;
                final long delayMillis = this.delayMillis;
                // Holding the coordinator's monitor keeps retry rounds from interleaving while the
                // requests are issued.
                synchronized(coordinator) {
                    final int retryAttempt = remainingAttempts - 1;
                    final PendingTask tokenTask =
                            ((ComponentHolder)coordinator.tokenSource).requestToken(3 - retryAttempt);
                    final PendingTask consentInfoUpdateTask =
                            ((ConsentInfoLoader)coordinator.consentSource).load();
                    // The listener fires only after both tasks finish, then decides on further
                    // retries with the decremented count.
                    final PendingTask combined = TaskUtil.whenAll(tokenTask, consentInfoUpdateTask);
                    combined.addOnCompleteListener(
                            (ScheduledExecutorService) coordinator.scheduler,
                            new RetryListener(coordinator, tokenTask, consentInfoUpdateTask, delayMillis, retryAttempt));
                    return;
                }
            default:
                final TaggedHolder taggedHolder =
                        (TaggedHolder) target;
                // Outside kind 0 the attempt field carries an event time value, not a retry count.
                final int eventTime =
                        attempt;
                final String str =
                        PlayerLibraryInfo.TAG;
                final AnalyticsCollector collector =
                        ((PlayerHolder)taggedHolder.value).player.analyticsCollector;
                final PositionInfo parentMediaPeriodId =
                        collector.generateEventTime(
                                (MediaPeriodId) collector.periodQueue.readingPeriod);
                EventPayload payload = new EventPayload();
                payload.value = eventTime;
                collector.sendEvent(parentMediaPeriodId, 1018, payload);
        }
    }
}
