package net.peltetix.compass;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.peltetix.compass.support.CallbackHandler;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.JobBuilder;
import net.peltetix.compass.support.JobChain;
import net.peltetix.compass.support.JobLogger;
import net.peltetix.compass.support.JobManager;
import net.peltetix.compass.support.JobRequest;
import net.peltetix.compass.support.JobSpec;
import net.peltetix.compass.support.LongRanges;

/**
 * Queues the widget location job under one unique name.
 */
public final class LocationWorkScheduler {

    public static void enqueueLocationWork(@NonNull Context context,
                                           boolean expedited, boolean append) {
        // Nothing is queued without a placed widget.
        if (!WidgetUpdater.hasWidget(context)) {
            return;
        }

        CrashlyticsLogger.INSTANCE.getValue();
        CrashlyticsLogger.log("LocationService : enqueuing...", null);
        JobBuilder workBuilder = new JobBuilder(CompassWidgetProvider.LocationWorker.class);
        // Expedited work gets no initial delay. Appended work with append true and expedited false
        // gets none either.
        if (expedited) {
            JobSpec expeditedSpec = (JobSpec) workBuilder.spec;
            expeditedSpec.expedited = true;
            expeditedSpec.outOfQuotaPolicy = 1;
        } else if (!append) {
            // Initial delay of two seconds
            ((JobSpec) workBuilder.spec).initialDelay = 2000L;
            // Fails when now plus the delay would pass Long.MAX_VALUE. Then nothing is queued.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((JobSpec) workBuilder.spec).initialDelay) {
                CallbackHandler.fail(
                        "The given initial delay is too large and will cause an overflow!"
                );
                return;
            }
        }
        ((LinkedHashSet) workBuilder.tags).add("net.peltetix.compass.LocationWorker.TAG");
        workBuilder.backoffCriteriaSet = true;
        JobSpec backoffSpec = (JobSpec) workBuilder.spec;
        backoffSpec.backoffPolicy = 2;
        JobLogger.get();
        // Backoff comes from LongRanges.clamp over 5000, 10000 and 18000000 ms. 18000000 ms is
        // five hours.
        backoffSpec.backoffDelay = LongRanges.clamp(5000L, 10000L, 18000000L);
        JobRequest workRequest = workBuilder.build();
        JobManager workManager = JobManager.getInstance(context);
        // The same unique name means a new job is chained after, or replaces, the queued one,
        // based on append.
        int policy = append ? 1 : 2;
        List<JobRequest> requests = Collections.singletonList(workRequest);
        JobChain loc_work_continuation = new JobChain(workManager,
                "net.peltetix.compass.LocationWorker.NAME",
                policy,
                requests
        );
        loc_work_continuation.enqueue();

    }
}
