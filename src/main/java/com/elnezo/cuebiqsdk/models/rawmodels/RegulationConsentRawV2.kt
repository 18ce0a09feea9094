/*
 * Stores the consent answer as three nullable fields, converting to and from RegulationConsent.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.storage.Conversion

/** A null [granted] stands for RegulationStatus.NeverAnswered. */
data class RegulationConsentRawV2(val granted: Boolean?, val consentFlow: String?, val consentText: String?) {
    companion object {
        /**
         * A non-null granted gives Answered, with a missing flow or text read as an empty string;
         * a null granted gives NeverAnswered whatever the other fields hold.
         */
        val conversion = Conversion<RegulationConsentRawV2, RegulationConsent>(
            { raw ->
                RegulationConsent(
                    raw.granted?.let { RegulationStatus.Answered(it, raw.consentFlow ?: "", raw.consentText ?: "") }
                        ?: RegulationStatus.NeverAnswered
                )
            },
            { consent ->
                when (val status = consent.status) {
                    // All three fields are null, so reading it back gives NeverAnswered again.
                    RegulationStatus.NeverAnswered -> RegulationConsentRawV2(null, null, null)
                    is RegulationStatus.Answered -> RegulationConsentRawV2(status.granted, status.consentFlow, status.consentText)
                }
            }
        )
    }
}
