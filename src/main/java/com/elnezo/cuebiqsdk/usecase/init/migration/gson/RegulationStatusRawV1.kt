/*
 * Stores RegulationStatus as a sealed type with two variants. Answered keeps granted, consentFlow
 * and consentText field for field, and NeverAnswered carries nothing, so toModel and fromModel are
 * exact inverses.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

sealed class RegulationStatusRawV1 : JsonSerializable {
    data class Answered(val granted: Boolean, val consentFlow: String, val consentText: String) : RegulationStatusRawV1() {
        override val subtype: String get() = "answered"
    }

    class NeverAnswered : RegulationStatusRawV1() {
        override val subtype: String get() = "neverAnswered"
    }

    fun toModel(): RegulationStatus = when (this) {
        is Answered -> RegulationStatus.Answered(granted, consentFlow, consentText)
        is NeverAnswered -> RegulationStatus.NeverAnswered
    }

    companion object {
        /**
         * Both when expressions are exhaustive over sealed types, so a new model variant fails to
         * compile here until it is mapped.
         */
        fun fromModel(status: RegulationStatus): RegulationStatusRawV1 = when (status) {
            is RegulationStatus.Answered -> Answered(status.granted, status.consentFlow, status.consentText)
            RegulationStatus.NeverAnswered -> NeverAnswered()
        }
    }
}
