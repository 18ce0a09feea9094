/*
 * Shuts down background location tracking and scheduled work, blocking the caller and reporting
 * SUCCEEDED or FAILED. shutdownForResult first removes location updates for the indefinite-updates
 * pending intent and waits on that task, logging its outcome but otherwise ignoring it. It then
 * cancels all work and checks that WorkManager holds none left under the queried tag. Only that
 * final check decides the status, and shutdown just passes the same result to a ShutdownCallback
 * on the calling thread.
 */
package io.vallelin.locs.work.workers.init

import android.content.Context
import androidx.work.WorkManager
import com.google.android.gms.tasks.Tasks
import io.vallelin.location.FallbackPendingIntentLocationProvider
import io.vallelin.locs.common.utils.tryCatchThrowable
import io.vallelin.locs.initialize.AndroidValleLinStatusHelper
import io.vallelin.locs.utils.FLPHelper
import io.vallelin.locs.utils.JobSchedulerUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.cancelAllValleLinWork
import io.vallelin.locs.utils.getSafely
import io.vallelin.locs.utils.workManagerIsInitialized
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.core.time.IDuration
import io.vallelin.utils.logging.xLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

object WorkUtils {


    /**
     * Stops FLP updates and cancels all scheduled work
     * & returns via callback whether successfully done so or not
     * */
    fun shutdown(

        context: Context,
        xLocationProvider: FallbackPendingIntentLocationProvider = FallbackPendingIntentLocationProvider(context, true),
        duration: IDuration = Duration(60, TimeUnit.SECONDS),
        callback: ShutdownCallback

    ) = callback.onShutdown(shutdownForResult(context, xLocationProvider, duration))


    /**
     * Stops FLP updates and cancels all scheduled work
     * & returns whether successfully done so or not
     * */
    fun shutdownForResult(

        context: Context,
        xLocationProvider: FallbackPendingIntentLocationProvider = FallbackPendingIntentLocationProvider(context, true),
        duration: IDuration = Duration(60, TimeUnit.SECONDS)

    ) = runBlocking {

        // The status starts as FAILED, so any path that never reaches the success branch reports
        // failure.
        var shutdownStatus: ShutdownCallback.Status = ShutdownCallback.Status.FAILED


        // The same duration bounds each wait separately: the task await, the cancellation and the
        // work query. With the 60-second default, the whole call can block for well over a minute.
        FLPHelper.getPendingIntentForIndefiniteLocationUpdates(context)
            .also { pendingIntent ->

                xLocationProvider.removeLocationUpdates(pendingIntent)
                    .also { task ->

                        runCatching {
                            // Tasks.await throws on timeout or task failure, and runCatching keeps
                            // that from stopping the shutdown, which goes on to cancel work either
                            // way.
                            Tasks.await(
                                task,
                                duration.duration,
                                duration.timeUnit
                            )
                        }
                            .also { result ->
                                result
                                    .onSuccess {
                                        xLog.i("successfully stopped location updates")
                                    }
                            }

                            .onFailure {
                                xLog.w("awaiting task threw exception = $it")
                            }

                    } //END TASK


                // If anything in here throws before a branch assigns the status, SUCCEEDED is
                // never set.
                tryCatchThrowable {

                    cancelAllValleLinWork(
                            context             = context,
                            sharedPreferences   = SharedPrefsHolder(context),
                            jobSchedulerTags    = JobSchedulerUtil.provideAllTags(),
                            waitForResultDuration = duration
                        )

                    // When WorkManager is not initialized, the tag query is skipped and the
                    // shutdown is reported as failed.
                    if (workManagerIsInitialized()) {

                        // orEmpty makes a null result from getSafely count as no work left, so
                        // that case also reports success.
                        if (WorkManager.getInstance()

                            .getWorkInfosByTag(
                                "xworkInfoTag")

                            .getSafely(
                                duration.duration,
                                duration.timeUnit)


                            .orEmpty()
                            .isEmpty()) {

                            AndroidValleLinStatusHelper.sucessfullyShutdown()
                            shutdownStatus = ShutdownCallback.Status.SUCCEEDED

                        } else {

                            AndroidValleLinStatusHelper
                                .failedToShutdown(

                                    ", there are still Workers " +
                                            "scheduled after cancelling them synchronously.")

                            shutdownStatus = ShutdownCallback.Status.FAILED
                        }

                    } else {

                        AndroidValleLinStatusHelper
                            .failedToShutdown(
                                ", WorkManager is somehow not initialized, even though we're in a Worker right now.")

                        shutdownStatus = ShutdownCallback.Status.FAILED
                    }
                }

            } //END PENDING INTENT

        // runBlocking returns this last expression, which becomes the result of shutdownForResult.
        shutdownStatus
    }
}
