/*
 * Stores the server sync state flat: a tag string for the gaid state, an optional id, and the
 * location permission and service as enum names. Reading maps the tag to a SynchronizedGAID case
 * and rebuilds the location pair. Writing picks the tag from the case and writes the location
 * names only when the status is Known. Both directions use the same tag strings and enum names, so
 * a written value reads back to an equal status.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.storage.Conversion

/**
 * [gaidState] is "neverSent", "previousAndCurrentShouldBeSend" (with [gaid] the previous one),
 * "currentShouldBeSend" or "sent" (with [gaid]); null location fields stand for Unknown.
 */
data class ServerSynchronizationStatusRawV2(
    val gaidState: String,
    val gaid: String?,
    val locationPermission: String?,
    val locationService: String?
) {
    companion object {
        /**
         * Any tag not matched below, including "neverSent", gives NeverSent; a "sent" or
         * "previousAndCurrentShouldBeSend" tag with a null gaid keeps the case and uses an empty
         * string as the id.
         */
        val conversion = Conversion<ServerSynchronizationStatusRawV2, ServerSynchronizationStatus>(
            { raw ->
                ServerSynchronizationStatus(
                    when (raw.gaidState) {
                        "previousAndCurrentShouldBeSend" -> SynchronizedGAID.PreviousAndCurrentShouldBeSend(raw.gaid ?: "")
                        "currentShouldBeSend" -> SynchronizedGAID.CurrentShouldBeSend
                        "sent" -> SynchronizedGAID.Sent(raw.gaid ?: "")
                        else -> SynchronizedGAID.NeverSent
                    },
                    if (raw.locationPermission != null && raw.locationService != null) {
                        // Both names must be present; if either is null the pair is read as
                        // Unknown. valueOf needs the exact constant name, such as "ALWAYS" or
                        // "OFF", and throws IllegalArgumentException for any other text, which
                        // forward does not catch.
                        SynchronizedLocationStatus.Known(
                            LocationPermissionStatus.valueOf(raw.locationPermission),
                            LocationServiceStatus.valueOf(raw.locationService)
                        )
                    } else {
                        // Reached when at least one of the two location names is missing.
                        SynchronizedLocationStatus.Unknown
                    }
                )
            },
            { status ->
                val location = status.synchronizedLocationStatus as? SynchronizedLocationStatus.Known
                // The location names are computed once above and shared by every branch; Unknown
                // gives null for both.
                when (val gaid = status.synchronizedGAID) {
                    // No id accompanies NeverSent, so gaid is written as null.
                    SynchronizedGAID.NeverSent -> ServerSynchronizationStatusRawV2("neverSent", null, location?.permission?.name, location?.service?.name)
                    is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> ServerSynchronizationStatusRawV2("previousAndCurrentShouldBeSend", gaid.previousGaid, location?.permission?.name, location?.service?.name)
                    // No id accompanies CurrentShouldBeSend, so gaid is written as null; reading
                    // this tag ignores the field.
                    SynchronizedGAID.CurrentShouldBeSend -> ServerSynchronizationStatusRawV2("currentShouldBeSend", null, location?.permission?.name, location?.service?.name)
                    is SynchronizedGAID.Sent -> ServerSynchronizationStatusRawV2("sent", gaid.gaid, location?.permission?.name, location?.service?.name)
                }
            }
        )
    }
}
