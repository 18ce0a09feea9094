/*
 * Records whether the collection receiver should be attached, defaulting to attach.
 */
package com.elnezo.cuebiqsdk.models

/** Whether the collection receiver should be attached once consent and settings allow it. */
data class CollectionReceiverStatus(val shouldAttachIfAllowed: Boolean) {
    companion object {
        /**
         * Used when nothing is stored: attaching is wanted unless a stored value says otherwise.
         */
        val default = CollectionReceiverStatus(true)
    }
}
