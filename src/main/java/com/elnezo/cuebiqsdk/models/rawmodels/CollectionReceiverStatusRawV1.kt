/*
 * Stores the receiver status as a flat raw record with the same single flag and converts it both
 * ways.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.storage.Conversion

data class CollectionReceiverStatusRawV1(val shouldAttachIfAllowed: Boolean) {
    companion object {
        /**
         * Both directions copy the one flag unchanged, so a round trip keeps the value.
         */
        val conversion = Conversion<CollectionReceiverStatusRawV1, CollectionReceiverStatus>(
            { raw -> CollectionReceiverStatus(raw.shouldAttachIfAllowed) },
            { status -> CollectionReceiverStatusRawV1(status.shouldAttachIfAllowed) }
        )
    }
}
