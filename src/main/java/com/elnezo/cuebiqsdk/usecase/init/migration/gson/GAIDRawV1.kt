/*
 * Models the advertising id in another stored format, tagged by subtype, and converts it to and
 * from GAID.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion

/** The first gaid format, written through SealedSerializer.forGAIDRawV1. */
sealed class GAIDRawV1 : JsonSerializable {
    /**
     * limitAdTracking true stands for GAID.Status.Disabled.
     */
    data class Available(val gaid: String, val limitAdTracking: Boolean) : GAIDRawV1() {
        override val subtype: String get() = "available"
    }

    class Unavailable : GAIDRawV1() {
        override val subtype: String get() = "unavailable"
    }

    companion object {
        /**
         * Reading maps limitAdTracking through getGaidStatus; writing stores true only for
         * Disabled, so status survives a round trip.
         */
        val conversion = Conversion<GAIDRawV1, GAID>(
            { raw ->
                when (raw) {
                    is Available -> GAID.available(raw.gaid, GAID.Status.getGaidStatus(raw.limitAdTracking))
                    is Unavailable -> GAID.unavailable()
                }
            },
            { gaid ->
                when (gaid) {
                    is GAID.Available -> Available(gaid.gaid, gaid.status == GAID.Status.Disabled)
                    // Unavailable carries no fields; a new instance is built on each conversion.
                    GAID.Unavailable -> Unavailable()
                }
            }
        )
    }
}
