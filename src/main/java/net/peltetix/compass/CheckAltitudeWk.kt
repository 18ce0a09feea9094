/*
 * Runs one altitude check as a coroutine worker, sends any failure to the crash logger, then
 * clears CompassApplication.enabled and reports success.
 */
package net.peltetix.compass

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import net.peltetix.compass.support.CrashlyticsLogger

class CheckAltitudeWk(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): ListenableWorker.Result {
        // Failures are only reported; the work always ends as successful
        runCatching {
            // coroutineScope waits for every coroutine that checkAltitude starts, so a failure in
            // any of them is caught by runCatching.
            coroutineScope { checkAltitude(applicationContext) }
        }.exceptionOrNull()?.let { CrashlyticsLogger.log("CheckAltitudeWk : altitude check failed", it) }
        // This flag is cleared whether or not the check threw.
        CompassApplication.enabled = false
        return Result.success()
    }
}
