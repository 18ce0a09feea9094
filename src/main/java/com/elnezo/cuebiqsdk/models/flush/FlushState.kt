/*
 * Models the flush of the info buffer as ended, pending since a time, or retrying with an attempt
 * count.
 */
package com.elnezo.cuebiqsdk.models.flush

import java.util.Date

/** Where the upload of the buffered infos stands. */
sealed class FlushState {
    data object Ended : FlushState()
    /**
     * since is the time the flush first became pending.
     */
    data class Pending(val since: Date) : FlushState()
    /**
     * attempt counts the retries made so far.
     */
    data class Retrying(val attempt: Int) : FlushState()

    companion object {
        fun ended(): FlushState = Ended
    }
}
