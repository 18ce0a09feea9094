/*
 * Stores SynchronizedGAID as a sealed type with four variants, two of which carry an id string
 * (previousGaid and gaid). toModel and fromModel map each variant to its namesake, so a round trip
 * keeps both the variant and its string.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

sealed class SyncGAIDRawV1 : JsonSerializable {
    class NeverSent : SyncGAIDRawV1() {
        override val subtype: String get() = "neverSent"
    }

    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SyncGAIDRawV1() {
        override val subtype: String get() = "previousAndCurrentShouldBeSend"
    }

    class CurrentShouldBeSend : SyncGAIDRawV1() {
        override val subtype: String get() = "currentShouldBeSend"
    }

    data class Sent(val gaid: String) : SyncGAIDRawV1() {
        override val subtype: String get() = "sent"
    }

    /**
     * The data-less raw variants are plain classes, so they are matched with is. The model's
     * data-less variants are single values, which fromModel matches by equality.
     */
    fun toModel(): SynchronizedGAID = when (this) {
        is NeverSent -> SynchronizedGAID.NeverSent
        is PreviousAndCurrentShouldBeSend -> SynchronizedGAID.PreviousAndCurrentShouldBeSend(previousGaid)
        is CurrentShouldBeSend -> SynchronizedGAID.CurrentShouldBeSend
        is Sent -> SynchronizedGAID.Sent(gaid)
    }

    companion object {
        fun fromModel(gaid: SynchronizedGAID): SyncGAIDRawV1 = when (gaid) {
            SynchronizedGAID.NeverSent -> NeverSent()
            is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> PreviousAndCurrentShouldBeSend(gaid.previousGaid)
            SynchronizedGAID.CurrentShouldBeSend -> CurrentShouldBeSend()
            is SynchronizedGAID.Sent -> Sent(gaid.gaid)
        }
    }
}
