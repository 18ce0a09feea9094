/*
 * Stores the flush state as a tag string with optional fields, converting to and from the sealed
 * FlushState.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

/** [state] is "ended", "pending" (with [since]) or "retrying" (with [attempt]). */
data class FlushStateRawV2(val state: String, val since: Date?, val attempt: Int?) {
    companion object {
        /**
         * Reading tolerates gaps: "pending" with no since becomes Pending(epoch), "retrying" with
         * no attempt becomes Retrying(0), and any other tag, including "ended", gives Ended.
         */
        val conversion = Conversion<FlushStateRawV2, FlushState>(
            { raw ->
                when (raw.state) {
                    "pending" -> FlushState.Pending(raw.since ?: Date(0L))
                    "retrying" -> FlushState.Retrying(raw.attempt ?: 0)
                    else -> FlushState.ended()
                }
            },
            { state ->
                when (state) {
                    // Writing sets only the field the case uses and leaves the other null, so each
                    // tag carries just its own value.
                    FlushState.Ended -> FlushStateRawV2("ended", null, null)
                    is FlushState.Pending -> FlushStateRawV2("pending", state.since, null)
                    is FlushState.Retrying -> FlushStateRawV2("retrying", null, state.attempt)
                }
            }
        )
    }
}
