/*
 * Takes the device GAID from the current contextual source and, when it is available, saves it
 * into the persisted SDK consent. retrieveAndUpdate turns a missing or non-Available GAID into a
 * gaidUnavailable failure. Otherwise it logs and writes the value through the status accessor,
 * then returns Unit.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.filterIsInstanceOf
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.updatingGAIDIfNeeded
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class RetrieveAndUpdateGAID(
    private val sdkStatusAccessor: SDKStatusAccessor
) {
    companion object {
        /**
         * Lazily built shared instance using the standard status accessor.
         */
        val standard: RetrieveAndUpdateGAID by lazy { standard() }

        private fun standard(): RetrieveAndUpdateGAID {
            return RetrieveAndUpdateGAID(
                SDKStatusAccessor.standard
            )
        }

        private fun GAID.Available.discard() { }

        private fun updateStoredGaid(
            operator: RetrieveAndUpdateGAID,
            gaid: GAID.Available
        ) {
            current.internalLogger().info("UpdateRegulationConsentInit -> saving new GAID and check if GAID is modified")
            operator.sdkStatusAccessor.modify { withGaid(gaid, it) }
        }

        /**
         * Whether the stored GAID actually changes is left to updatingGAIDIfNeeded; only the
         * consent part of the status is replaced.
         */
        private fun withGaid(gaid: GAID.Available, status: SDKStatus) = status.copy(
            consent = status.consent.updatingGAIDIfNeeded(gaid)
        )
    }

    fun retrieveAndUpdate(): QTry<Unit, ElnezoError> {
        // Any GAID that is not GAID.Available ends up as null here, so it takes the failure branch
        // below.
        val gaid = currentContextual.gaid()
            .filterIsInstanceOf(GAID.Available::class)
        val result: QTry<GAID.Available, ElnezoError> =
            if (gaid != null) QTry.success(gaid) else QTry.failure(ElnezoError.gaidUnavailable())
        return result
            .onSuccess { updateStoredGaid(this, it) }
            .map { it.discard() }
    }
}
