/*
 * Stores the publisher's collection switch as a flat raw record and converts it both ways.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.storage.Conversion

data class CollectionStatusRawV1(val enabledByPublisher: Boolean) {
    companion object {
        /**
         * Both directions copy the flag unchanged, so a round trip keeps it.
         */
        val conversion = Conversion<CollectionStatusRawV1, CollectionStatus>(
            { raw -> CollectionStatus(raw.enabledByPublisher) },
            { status -> CollectionStatusRawV1(status.enabledByPublisher) }
        )
    }
}
