/*
 * Stores coverage as a flag plus a date, converting to and from the sealed Coverage.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

data class CoverageRawV2(val open: Boolean, val requestNextAt: Date) {
    companion object {
        /**
         * open is true only for Coverage.Open; the date is copied unchanged in both directions.
         */
        val conversion = Conversion<CoverageRawV2, Coverage>(
            { raw -> if (raw.open) Coverage.Open(raw.requestNextAt) else Coverage.Closed(raw.requestNextAt) },
            { coverage -> CoverageRawV2(coverage is Coverage.Open, coverage.requestNextAt) }
        )
    }
}
