/*
 * Runs a WorkManager Worker whose doWork logs a line and calls WidgetUpdater.refreshAutoUpdates
 * with the application context. schedule reads the interval from RemoteConfig, raises it to
 * WorkManager's minimum, and enqueues a unique periodic request under NAME.
 */
package net.peltetix.compass

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.peltetix.compass.support.CrashlyticsLogger
import net.peltetix.compass.support.RemoteConfig
import java.util.concurrent.TimeUnit

/**
 * Periodic background work, every `elevation_worker_frequency` minutes (remote config, 2 days by
 * default), scheduled again after each boot: re-arms the home-screen widget (daily alarm,
 * automatic updates) and queues a new location and elevation for it. Without a placed widget it
 * does nothing.
 */
class CompassWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    override fun doWork(): Result {
        CrashlyticsLogger.log("CompassWorker : refreshing widget", null)
        WidgetUpdater.refreshAutoUpdates(applicationContext)
        // Success is returned whatever the refresh did, so WorkManager does not retry the run. An
        // exception thrown from refreshAutoUpdates fails the run instead.
        return Result.success()
    }

    companion object {
        /**
         * NAME is the unique work name, so any code that queries or cancels this periodic work
         * must use the same string.
         */
        const val NAME = "net.peltetix.compass.CompassWorker.NAME"

        /** Keeps one periodic request; an existing one is left as it is. */
        @JvmStatic
        fun schedule(context: Context) {
            // The cast assumes defaultSettings holds a RemoteConfig; any other type throws
            // ClassCastException.
            val config = RemoteConfig.defaultSettings.get() as RemoteConfig
            // WorkManager's shortest period is 15 minutes.
            val minutes = maxOf(config.getLong("elevation_worker_frequency"), PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS / 60000L)
            // Example: a config value of 5 gives max(5, 15) = 15 minutes, while 2880 stays at 2880
            // minutes, which is two days.
            val request = PeriodicWorkRequest.Builder(CompassWorker::class.java, minutes, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
