package net.peltetix.compass

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import bc.RemoteConfigGate
import j5.AsyncRunner
import vb.CrashReporter

class CheckAltitudeWk(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): ListenableWorker.Result {
        // Failures are only reported; the work always ends as successful
        runCatching {
            AsyncRunner.runInScope { checkAltitude(applicationContext) }
        }.exceptionOrNull()?.let { CrashReporter.report(it) }
        // Runs after the check whether it threw or not, so the gate is always left disabled when
        // the work ends.
        RemoteConfigGate.enabled = false
        return Result.success()
    }
}
