/*
 * Models the flush state in another stored format, tagged by subtype, and converts it to and from
 * FlushState.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

sealed class FlushStateRawV1 : JsonSerializable {
    /**
     * A class rather than an object, so converting back builds a new Ended instance each time.
     */
    class Ended : FlushStateRawV1() {
        override val subtype: String get() = "ended"
    }

    data class Pending(val since: Date) : FlushStateRawV1() {
        override val subtype: String get() = "pending"
    }

    data class Retrying(val attempt: Int) : FlushStateRawV1() {
        override val subtype: String get() = "retrying"
    }

    companion object {
        /**
         * Each case maps to the FlushState case of the same name, keeping since and attempt
         * unchanged.
         */
        val conversion = Conversion<FlushStateRawV1, FlushState>(
            { raw ->
                when (raw) {
                    is Ended -> FlushState.ended()
                    is Pending -> FlushState.Pending(raw.since)
                    is Retrying -> FlushState.Retrying(raw.attempt)
                }
            },
            { state ->
                when (state) {
                    // FlushState.Ended is an object, so it is matched by equality rather than with
                    // is.
                    FlushState.Ended -> Ended()
                    is FlushState.Pending -> Pending(state.since)
                    is FlushState.Retrying -> Retrying(state.attempt)
                }
            }
        )
    }
}
