package com.elnezo.cuebiqsdk.models.consent

/** The user's GDPR answer as the SDK stores it. */
data class RegulationConsent(val status: RegulationStatus)
