/*
 * Runs a scheduled flush as an Android job. Inside current.executeOperation it initializes the
 * SDK, logs the start and runs the flush, then reports the job finished without asking for a
 * reschedule.
 */
package com.elnezo.cuebiqsdk.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.usecase.flush.FlushUseCase

class FlushService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        current.executeOperation {
            ElnezoSDK.initialize(this)
            currentContextual.betaTestModeLogger().logInfo("Flush job started")
            FlushUseCase.standard.executeScheduledFlush()
            jobFinished(params, false)
        }

        // True keeps the job running until jobFinished is called at the end of the operation
        // block.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        /* service killed by android OS: fun to run at service kill */

        return false
    }

    companion object {

        val jobId: Int = 101
    }

}
