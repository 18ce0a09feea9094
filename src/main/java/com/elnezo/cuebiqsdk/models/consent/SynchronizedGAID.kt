/*
 * Tracks which advertising ids still have to be sent, or which one was last sent.
 */
package com.elnezo.cuebiqsdk.models.consent

sealed class SynchronizedGAID {
    data object NeverSent : SynchronizedGAID()
    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SynchronizedGAID()
    data object CurrentShouldBeSend : SynchronizedGAID()
    data class Sent(val gaid: String) : SynchronizedGAID()
}
