/*
 * Models the outcome of a scheduling request as a closed set: one shared Scheduled object, or
 * Ignored carrying a reason.
 */
package com.elnezo.cuebiqsdk

/** The outcome of scheduling a job: scheduled, or ignored with the reason. */
sealed class JobResult {
    data object Scheduled : JobResult()
    data class Ignored(val reason: String) : JobResult()

    companion object {
        val scheduled: JobResult = Scheduled
        fun ignored(reason: String): JobResult = Ignored(reason)
    }
}
