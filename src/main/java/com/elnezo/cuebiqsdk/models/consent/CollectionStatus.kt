/*
 * Holds the publisher's collection switch, which starts on.
 */
package com.elnezo.cuebiqsdk.models.consent

/** The publisher's switch for data collection (ElnezoSDK.setDataCollectionEnabled). */
data class CollectionStatus(val enabledByPublisher: Boolean) {
    companion object {
        /** Collection is allowed until the publisher turns it off. */
        val default = CollectionStatus(true)
    }
}
