/*
 * Models coverage in another stored format, tagged by subtype, and converts it to and from
 * Coverage.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

sealed class CoverageRawV1 : JsonSerializable {
    /**
     * Same date meaning as Coverage.Closed.requestNextAt.
     */
    data class Closed(val requestNextAt: Date) : CoverageRawV1() {
        override val subtype: String get() = "closed"
    }

    data class Open(val requestNextAt: Date) : CoverageRawV1() {
        override val subtype: String get() = "open"
    }

    companion object {
        /**
         * The two cases map one to one onto Coverage's with the date copied, so a round trip gives
         * an equal value.
         */
        val conversion = Conversion<CoverageRawV1, Coverage>(
            { raw ->
                when (raw) {
                    is Closed -> Coverage.Closed(raw.requestNextAt)
                    is Open -> Coverage.Open(raw.requestNextAt)
                }
            },
            { coverage ->
                when (coverage) {
                    is Coverage.Closed -> Closed(coverage.requestNextAt)
                    is Coverage.Open -> Open(coverage.requestNextAt)
                }
            }
        )
    }
}
