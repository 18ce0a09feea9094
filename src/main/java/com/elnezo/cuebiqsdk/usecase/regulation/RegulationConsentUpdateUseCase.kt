package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.updateRegulationConsent
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

/**
 * Helper class for easier handling of
 * consent update entry point
 */
internal data class RegulationConsentUpdateUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncWithServer: RegulationConsentServerUpdate,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator
) {

    /**
     * Default callback when one is not provided
     */
    private fun ignoreResult(qt: QTry<Unit, ElnezoError>) {}

    /**
     * This updates the user consent in the stored sdk status and initiates or stops
     * the data collection
     */
    fun updateRegulationConsent(
        regulationConsentEvent: RegulationConsentEvent,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit = ::ignoreResult
    ) {

        // onComplete only reports the server sync. The local consent update and the collection
        // change still happen when sending fails or is skipped.
        currentContextual.betaTestModeLogger().logInfo("Start RegulationConsentUpdateUseCase")

        // Update status
        sdkStatusAccessor.modify {
            // This must be stored first. updateServerIfNeeded reads the consent back from the
            // accessor, so syncing before this line would send the previous consent, or report
            // paramNotChanged.
            it.updateConsent(regulationConsentEvent)
        }

        // [GDPR] - Update data collection based on current regulation consent
        attachDetachReceiverOperator.startOrStopCollection()

        // [GDPR] - If a server call is possible send the consent to the server
        syncWithServer.updateServerIfNeeded(onComplete)
    }

    /**
     * Update the status after user consent change
     */
    private fun SDKStatus.updateConsent(regulationConsentEvent: RegulationConsentEvent): SDKStatus =
        copy(
            consent = consent.updateRegulationConsent(
                regulationConsentEvent.granted,
                regulationConsentEvent.consentFlow,
                regulationConsentEvent.consentText
            )
        )

    /**
     * Companion object
     */
    companion object {
        /**
         * Cached instance
         */
        val standard: RegulationConsentUpdateUseCase by lazy {
            // This is built once, on first access. It shares the cached
            // RegulationConsentServerUpdate.standard with UpdateServerInit.
            createStandard()
        }

        /**
         * Creates a new instance
         */
        private fun createStandard(): RegulationConsentUpdateUseCase =
            RegulationConsentUpdateUseCase(
                SDKStatusAccessor.standard,
                RegulationConsentServerUpdate.standard,
                AttachDetachReceiverOperator.standard
            )
    }
}
