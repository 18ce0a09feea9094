package net.peltetix.compass;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import net.peltetix.compass.support.CrashlyticsLogger;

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

        CrashlyticsLogger.log("LocationService : enqueuing...", null);
        OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(CompassWidgetProvider.LocationWorker.class);
        // Expedited work gets no initial delay. Appended work with append true and expedited false
        // gets none either.
        if (expedited) {
            workBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        } else if (!append) {
            // Initial delay of two seconds
            // Fails when now plus the delay would pass Long.MAX_VALUE. Then nothing is queued.
            workBuilder.setInitialDelay(2000L, TimeUnit.MILLISECONDS);
        }
        workBuilder.addTag("net.peltetix.compass.LocationWorker.TAG");
        // The builder clamps the 5000 ms backoff into WorkManager's range, 10000 to 18000000 ms
        // (five hours).
        workBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 5000L, TimeUnit.MILLISECONDS);
        OneTimeWorkRequest workRequest = workBuilder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        // The same unique name means a new job replaces the queued one when append is set, and is
        // dropped while one is unfinished otherwise.
        ExistingWorkPolicy policy = append ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP;
        workManager.enqueueUniqueWork("net.peltetix.compass.LocationWorker.NAME", policy, workRequest);

    }
}
