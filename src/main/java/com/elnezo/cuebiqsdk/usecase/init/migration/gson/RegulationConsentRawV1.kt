/*
 * Wraps one RegulationStatusRawV1 in a Conversion to RegulationConsent. Each direction hands the
 * status to toModel or fromModel, so the consent adds no fields of its own.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.storage.Conversion

data class RegulationConsentRawV1(val status: RegulationStatusRawV1) {
    companion object {
        val conversion = Conversion<RegulationConsentRawV1, RegulationConsent>(
            { raw -> RegulationConsent(raw.status.toModel()) },
            { consent -> RegulationConsentRawV1(RegulationStatusRawV1.fromModel(consent.status)) }
        )
    }
}
