/*
 * Pairs the gaid sync state with the location sync state; starting gives the state before any
 * sync.
 */
package com.elnezo.cuebiqsdk.models.consent

/** What the server was last told about the GAID and the location status. */
data class ServerSynchronizationStatus(
    val synchronizedGAID: SynchronizedGAID,
    val synchronizedLocationStatus: SynchronizedLocationStatus
) {
    companion object {
        /**
         * The first state: no gaid sent yet and no location status known.
         */
        fun starting(): ServerSynchronizationStatus =
            ServerSynchronizationStatus(SynchronizedGAID.NeverSent, SynchronizedLocationStatus.Unknown)
    }
}
