/*
 * Packs one of three deferred tasks into a Runnable. Each constructor fixes taskKind and stores
 * its arguments in target, payload and timestampMillis, whose meanings depend on the kind. run
 * switches on taskKind: kind 0 records a timestamp and a label on a timer's recorder, kind 1
 * dispatches a measurement event and then drives the measurement service, and any other kind logs
 * batch-fetch timing and counts.
 */
package net.peltetix.compass.support;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final long timestampMillis;
    public final Object payload;
    // selects which task run() performs
    public final byte taskKind;

    public DispatchRunnable(BatchLogger logger, long timestampMillis, BatchFetchResult result) {
        this.taskKind = 2;
        this.target = logger;
        this.timestampMillis = timestampMillis;
        this.payload = result;
    }

    /**
     * Unlike the other constructors, the holder goes into payload and the string into target.
     */
    public DispatchRunnable(TimerHolder holder, String str, long timestampMillis) {
        this.taskKind = 0;
        this.payload = holder;
        this.target = str;
        this.timestampMillis = timestampMillis;
    }

    public DispatchRunnable(MeasurementHost host, MeasurementEvent event, long timestampMillis) {
        this.taskKind = 1;
        this.target = event;
        this.timestampMillis = timestampMillis;
        // requireNonNull makes a null host fail here, at construction, rather than later when run
        // executes.
        this.payload = (Object) Objects.requireNonNull(host);
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                TimerHolder timer = (TimerHolder) this.payload;
                TimeRecorder recorder = timer.recorder;
                // The timestamp is recorded under the stored string before the holder's toString
                // is recorded as a label.
                recorder.recordTimestamp((String) this.target, this.timestampMillis);
                recorder.recordLabel(timer.toString());
                return;
            case 1:
                MeasurementHost eventHandler = (MeasurementHost) this.payload;
                // Dispatch happens before pendingEvent is cleared, and the service is connected
                // and flushed before the new ServiceTask is enqueued.
                eventHandler.dispatchEvent((MeasurementEvent) this.target, false, this.timestampMillis);
                eventHandler.pendingEvent = null;
                MeasurementService service = ((MeasurementDelegate) eventHandler.delegate).getService();
                service.connect();
                service.flush();
                service.enqueue(new ServiceTask(service, null));
                return;
            default:
                BatchLogger thisBatchLogger = (BatchLogger) this.target;
                long timestamp = this.timestampMillis;
                BatchFetchResult batchFetchResult = (BatchFetchResult) this.payload;
                // Timing is logged for every result, including a null one.
                thisBatchLogger.logTiming("fetch_sgtm_batches", timestamp);
                // A null result logs a count of 1 under sgtm_client_failed_fetch; a non-null
                // result logs its batch count, so 3 batches logs 3, and an empty list logs nothing
                // beyond the timing.
                if (batchFetchResult == null) {
                    thisBatchLogger.logEvent("bundles_count_scheduled_for_upload",
                            Collections.singletonMap("sgtm_client_failed_fetch", 1));
                } else {
                    List resultBatch = batchFetchResult.batches;
                    if (!resultBatch.isEmpty()) {
                        thisBatchLogger.logEvent("bundles_count_scheduled_for_upload",
                                Collections.singletonMap("sgtm_client_fetched_batches", resultBatch.size()));
                    }
                }
        }
    }
}
