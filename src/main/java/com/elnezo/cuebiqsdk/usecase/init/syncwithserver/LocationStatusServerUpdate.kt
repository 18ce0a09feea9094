/*
 * Reports the current location status to the server when it differs from the one last recorded as
 * synchronized, then stores the new value. updateServerIfNeeded reads the SDK status and gets the
 * location status from SynchronizedLocationStatus.current(). It stops with a failure through
 * onComplete if the status cannot be read, the location status is not Known, it equals the stored
 * one or no GAID is available. Otherwise it starts an asynchronous call whose result is handled
 * here: success writes the status through modify and failure is only logged.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncLocationStatusClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.models.consent.updateLocationStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class LocationStatusServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val asyncLocationStatusClient: AsyncLocationStatusClient
) {

    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = Companion::ignoreResult) {
        val sdkStatus: SDKStatus = sdkStatusAccessor.get().success() ?: run {
            onComplete(QTry.failure(ElnezoError.accessor()))
            return
        }
        val locationStatus = SynchronizedLocationStatus.current()

        current.internalLogger().info("LocationStatusServerUpdate -> locationStatus is: $locationStatus")

        if (locationStatus !is SynchronizedLocationStatus.Known) {
            onComplete(QTry.failure(ElnezoError.missingMandatoryParam("location status")))
            return
        }

        // Equality of the freshly computed status with the stored synchronized one is what
        // suppresses a repeat call; a different Known value always goes on to the GAID check.
        if (sdkStatus.consent.serverSynchronizationStatus.synchronizedLocationStatus == locationStatus) {
            onComplete(QTry.failure(ElnezoError.paramNotChanged("Location status")))
            return
        }

        when (val gaid: GAID = sdkStatus.consent.gaid) {
            is GAID.Available -> {
                val onResult: (QTry<Unit, ElnezoError>) -> Unit = { qTry ->
                    qTry
                        .onSuccess {
                            current.internalLogger().info("Modify saved LocationStatus: $locationStatus")

                            // Writes locationStatus, the value that was sent, into whatever
                            // consent is stored when the call returns.
                            sdkStatusAccessor.modify { status ->
                                status.copy(
                                    consent = updateLocationStatus(status.consent, locationStatus)
                                )
                            }
                        }
                        .onFailure { error ->
                            current.internalLogger().error("LocationStatusServerUpdate API call failed with: $error", error)
                        }
                }

                current.internalLogger().info("LocationStatus API call started")

                asyncLocationStatusClient.executeCall(
                    locationStatus = locationStatus,
                    gaid = gaid.gaid,
                    appKey = sdkStatus.settings.appSettings.appKey,
                    onResult = onResult
                )
            }
            else -> {
                onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
            }
        }
    }

    companion object {
        /**
         * Default for onComplete, so callers that do not care about the outcome can call
         * updateServerIfNeeded with no arguments.
         */
        private fun ignoreResult(qt: QTry<Unit, ElnezoError>) = Unit

        val standard: LocationStatusServerUpdate by lazy {
            LocationStatusServerUpdate(
                sdkStatusAccessor = SDKStatusAccessor.standard,
                asyncLocationStatusClient = AsyncLocationStatusClient.standard
            )
        }
    }
}
