package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.api.concrete.async.AsyncConsentClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.changeRegulationSentStatusIfPossibleTo
import com.elnezo.cuebiqsdk.models.consent.regulationConsentToSend
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * Will update server gdpr consent state.
 *
 * If anything has to be updated.
 */
internal data class RegulationConsentServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val asyncConsentClient: AsyncConsentClient
) {

    /**
     * Updates the state of the server if needed.
     * Reports an error through onComplete if anything is missing or sending fails.
     */
    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = ::ignoreResult) {
        // If the stored status can't be read, the caller gets an accessor error and nothing is
        // sent.
        sdkStatusAccessor.get().success()?.let { sdkStatus ->

            val apiKey = sdkStatus.settings.appSettings.appKey

            // Null means no consent change is waiting to be sent.
            val toSend = sdkStatus.consent.regulationConsentToSend()
            when {

                // The order of these checks decides which single error is reported. A missing app
                // key comes before an unchanged consent, which comes before an unavailable GAID.
                // So an unchanged consent reports paramNotChanged even if the GAID is also
                // missing.
                apiKey.isEmpty() -> {
                    onComplete(QTry.failure(ElnezoError.missingAppKey()))
                }
                toSend == null -> {
                    onComplete(QTry.failure(ElnezoError.paramNotChanged("Regulation consent")))
                }
                sdkStatus.consent.gaid !is GAID.Available -> {
                    onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
                }

                else -> {
                    current.internalLogger().debug(
                            "consent updateServerIfNeeded -> sending consent"
                    )

                    // The cast holds because the branch above already ruled out any GAID that is
                    // not Available.
                    asyncConsentClient.executeCall(
                            toSend,
                            (sdkStatus.consent.gaid as GAID.Available).gaid,
                            apiKey
                    ) { handleUpdateResult(onComplete, it) }
                }
            }
        } ?: run {
            onComplete(QTry.failure(ElnezoError.accessor()))
        }
    }

    /**
     * Handles the result of consent with the server
     */
    private fun handleUpdateResult(
        onComplete: (QTry<Unit, ElnezoError>) -> Unit,
        qt: QTry<Unit, ElnezoError>
    ) {
        // On success, the consent is marked as sent before the log line and before onComplete
        // runs. The caller therefore sees the stored status already updated. On failure, the
        // stored status is not touched. The same result is passed to onComplete in both cases.
        onComplete(
                qt.onSuccess(::markSentOnSuccess)
                        .onSuccess(::onConsentSynced)
                        .onFailure(::onUpdateFailure)
        )
    }

    /**
     * Before exit on success marks as sent
     */
    private fun markSentOnSuccess(unit: Unit) {
        // This writes through the accessor, so the sent flag is stored, not only held on this
        // copy.
        sdkStatusAccessor.modify { it.markConsentSent() }
    }

    /**
     * Fired when consent is sync with server
     */
    private fun onConsentSynced(unit: Unit) {
        current.internalLogger().debug(
            "consent updateServerIfNeeded -> consent is sync with server"
        )
    }

    /**
     * Fired when the update fails
     */
    private fun onUpdateFailure(e: ElnezoError) {
        current.internalLogger().debug("updateServerIfNeeded ends with error: $e")
    }

    /**
     * Marks the regulation consent as sent to the server, if possible
     */
    private fun SDKStatus.markConsentSent(): SDKStatus = copy(
        consent = consent.changeRegulationSentStatusIfPossibleTo(
            true
        )
    )

    /**
     * Ignore result: usage -> when callback is not needed
     */
    private fun ignoreResult(qt: QTry<Unit, ElnezoError>) {}

    /**
     * Companion object
     */
    companion object {
        /**
         * Cached instance
         */
        val standard: RegulationConsentServerUpdate by lazy { createStandard() }

        /**
         * Creates a server update for regulation consent
         */
        private fun createStandard(): RegulationConsentServerUpdate =
            RegulationConsentServerUpdate(
                sdkStatusAccessor = SDKStatusAccessor.standard,
                asyncConsentClient = AsyncConsentClient.standard
            )
    }
}
