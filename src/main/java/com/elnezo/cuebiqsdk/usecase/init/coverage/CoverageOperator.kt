/*
 * Requests coverage for an app key and stores the result in the persisted SDK status.
 * updateCoverageIfPossible reads the status and stops early when coverage need not be requested or
 * no GAID is available. Otherwise it calls the sync coverage client and writes the returned
 * Coverage back through modify.
 */
package com.elnezo.cuebiqsdk.usecase.init.coverage

import com.elnezo.cuebiqsdk.api.concrete.sync.SyncCoverageClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.shouldRequest
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class CoverageOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncCoverageClient: SyncCoverageClient
) {
    companion object {
        /**
         * Shared instance built on first access from the standard accessor and client.
         */
        val standard: CoverageOperator by lazy { standard() }

        private fun standard(): CoverageOperator {
            return CoverageOperator(
                SDKStatusAccessor.standard,
                SyncCoverageClient.standard
            )
        }

        /**
         * Drops the Coverage value so the public result is QTry<Unit, ElnezoError>.
         */
        private fun Coverage.discard() { }

        private fun updateSdkStatusCoverage(coverageOperator: CoverageOperator, coverage: Coverage) {
            coverageOperator.sdkStatusAccessor.modify {
                withCoverage(coverage, it)
            }
        }

        /**
         * Replaces only consent.coverage; every other field of the status and consent is carried
         * over by copy.
         */
        private fun withCoverage(coverage: Coverage, sdkStatus: SDKStatus): SDKStatus {
            return sdkStatus.copy(consent = sdkStatus.consent.copy(coverage = coverage))
        }
    }

    fun updateCoverageIfPossible(appKey: String): QTry<Unit, ElnezoError> {
        // Any failure reading the status becomes a generic accessor error; the accessor's own
        // error is not passed on.
        val status = sdkStatusAccessor.get().success()
            ?: return QTry.failure(ElnezoError.accessor())

        status.run {

            if (!consent.coverage.shouldRequest()) {
                return QTry.failure(ElnezoError.paramNotChanged("Coverage"))
            }

            // Copied to a local val so the is-check below can smart cast it to GAID.Available for
            // executeCall.
            val gaid = consent.gaid
            if (gaid !is GAID.Available) {
                return QTry.failure(ElnezoError.gaidUnavailable())
            }

            // Status is modified only when the call succeeds; the returned Coverage is then
            // dropped so callers see Unit.
            return syncCoverageClient.executeCall(appKey, gaid).onSuccess {
                updateSdkStatusCoverage(this@CoverageOperator, it)
            }.map { it.discard() }
        }
    }
}
