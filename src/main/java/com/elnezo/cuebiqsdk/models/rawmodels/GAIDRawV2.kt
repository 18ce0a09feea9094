/*
 * Stores the advertising id as a nullable string plus a tracking flag, converting to and from
 * GAID.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.storage.Conversion

/** A null [gaid] stands for GAID.Unavailable. */
data class GAIDRawV2(val gaid: String?, val limitAdTracking: Boolean) {
    companion object {
        /**
         * A present id with limitAdTracking true gives Available with status Disabled; a null id
         * gives Unavailable whatever the flag says.
         */
        val conversion = Conversion<GAIDRawV2, GAID>(
            { raw -> raw.gaid?.let { GAID.available(it, GAID.Status.getGaidStatus(raw.limitAdTracking)) } ?: GAID.unavailable() },
            { gaid ->
                when (gaid) {
                    is GAID.Available -> GAIDRawV2(gaid.gaid, gaid.status == GAID.Status.Disabled)
                    // The flag is written as false here; reading ignores it when the id is null.
                    GAID.Unavailable -> GAIDRawV2(null, false)
                }
            }
        )
    }
}
