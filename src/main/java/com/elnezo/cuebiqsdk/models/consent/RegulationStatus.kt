/*
 * Models the consent answer as never answered, or answered with the grant and its context.
 */
package com.elnezo.cuebiqsdk.models.consent

sealed class RegulationStatus {

    /**
     * Stands for the state before any answer was recorded.
     */
    data object NeverAnswered : RegulationStatus()

    /** [consentFlow] is the name of the flow that asked; [consentText] the text shown. */
    data class Answered(val granted: Boolean, val consentFlow: String, val consentText: String) : RegulationStatus()
}
