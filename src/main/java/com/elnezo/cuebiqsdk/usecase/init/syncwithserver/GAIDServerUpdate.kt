/*
 * Pushes the device's GAID to the tracking server when the stored synchronization state says it is
 * pending, and records the outcome in the SDK status. updateServerIfNeeded reads the status once
 * and returns a failure through onComplete if the status cannot be read, no GAID is available or
 * the GAID is already marked as sent. Otherwise it starts one or two asynchronous calls through
 * send. Only after the last call succeeds does handleSynced mark the GAID as sent and report
 * success; a failed call reports its error and leaves storage unchanged.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncTrackingGAIDClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.updatingSyncedGAIDToSent
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

data class GAIDServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val trackingGAIDClient: AsyncTrackingGAIDClient
) {

    companion object {
        private fun ignoreResult(qt: QTry<Unit, ElnezoError>) = Unit
        /**
         * Wraps a bare ElnezoError in a failed QTry, so the client's error callback can feed the
         * same onComplete that receives success.
         */
        private fun reportFailure(onFailure: (QTry<Unit, ElnezoError>) -> Unit, e: ElnezoError) {
            onFailure(QTry.failure(e))
        }
        val standard by lazy {
            GAIDServerUpdate(
                sdkStatusAccessor = SDKStatusAccessor.standard,
                trackingGAIDClient = AsyncTrackingGAIDClient.standard
            )
        }
    }

    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = Companion::ignoreResult) {
        val sdkStatus: SDKStatus = sdkStatusAccessor.get().success() ?: run {
            onComplete(QTry.failure(ElnezoError.accessor()))
            return
        }
        val gaid: GAID = sdkStatus.consent.gaid

        if (gaid !is GAID.Available) {
            onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
            return
        }
        val synchronizedGAID = sdkStatus.consent.serverSynchronizationStatus.synchronizedGAID

        // Updates from it, the status modify supplies at write time, not from the earlier
        // snapshot, then reports success. It runs only after the last send in the chain succeeds.
        fun handleSynced(@Suppress("UNUSED_PARAMETER") unit: Unit) {
            sdkStatusAccessor.modify {
                it.copy(consent = updatingSyncedGAIDToSent(it.consent))
            }
            onComplete(QTry.success(Unit))
        }

        val onFailure: (ElnezoError) -> Unit = { error -> reportFailure(onComplete, error) }

        val sdkAppKey = sdkStatus.settings.appSettings.appKey

        when (synchronizedGAID) {
            is SynchronizedGAID.NeverSent, is SynchronizedGAID.CurrentShouldBeSend -> {
                send(
                    gaid = gaid,
                    onSuccess = ::handleSynced,
                    onFailure = onFailure,
                    appKey = sdkAppKey
                )
            }
            is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> {
                // once the current GAID is sent, the previous one is sent as disabled
                val previousGaidSender: (Unit) -> Unit = { _ ->
                    send(
                        gaid = GAID.Available(
                            gaid = synchronizedGAID.previousGaid,
                            status = GAID.Status.Disabled
                        ),
                        onSuccess = ::handleSynced,
                        onFailure = onFailure,
                        appKey = sdkAppKey
                    )
                }

                // The current GAID is sent first and the previous one only from its success
                // callback, so the two calls run in sequence. If the first fails, the previous
                // GAID is never sent and onComplete gets that error.
                send(
                    gaid = gaid,
                    onSuccess = previousGaidSender,
                    onFailure = onFailure,
                    appKey = sdkAppKey
                )
            }
            is SynchronizedGAID.Sent -> {
                onComplete(QTry.failure(ElnezoError.paramNotChanged("gaid")))
            }
        }
    }

    // private helpers
    private fun send(gaid: GAID.Available, onSuccess: (Unit) -> Unit, onFailure: (ElnezoError) -> Unit, appKey: String) {
        // onComplete hears about this call only through onSuccess or onFailure, which run in the
        // client's callback after send has returned.
        trackingGAIDClient.executeCall(gaid.gaid, gaid.status, appKey) { result ->
            result
                .onSuccess(onSuccess)
                .onFailure(onFailure)
        }
    }
}
