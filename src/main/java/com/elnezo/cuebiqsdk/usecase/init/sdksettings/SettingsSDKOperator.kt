/*
 * Decides whether the stored SDK settings are due for a refresh and, if so, fetches them and
 * writes them back into the persisted SDK status. checkIfUpdateSettings reads the status once and
 * stops early with a specific ElnezoError in three cases: the pull time has not come, the app key
 * is empty, or no GAID is available. Otherwise it calls the sync client with the stored eTag. A
 * NewSDKSettingsToSave response is merged into the status through modify, and the caller gets only
 * Unit.
 */
package com.elnezo.cuebiqsdk.usecase.init.sdksettings

import com.elnezo.cuebiqsdk.api.concrete.sync.SDKSettingsResponseAction
import com.elnezo.cuebiqsdk.api.concrete.sync.SyncSDKSettingsClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.settings.isTimeToPullSDKSettings
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * Pulls the SDK settings from the server when it is time to do so
 * and stores the new ones in the SDK status.
 */
data class SettingsSDKOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncSDKSettingsClient: SyncSDKSettingsClient
) {

    companion object {
        /**
         * Used by map to turn a successful response into Unit, so callers only learn whether the
         * check succeeded.
         */
        private fun discardResponse(action: SDKSettingsResponseAction) = Unit

        val standard by lazy {
            SettingsSDKOperator(
                sdkStatusAccessor = SDKStatusAccessor.standard,
                syncSDKSettingsClient = SyncSDKSettingsClient.standard
            )
        }
    }

    fun checkIfUpdateSettings(): QTry<Unit, ElnezoError> {
        val sdkStatus = sdkStatusAccessor.get().success() ?: return QTry.failure(ElnezoError.accessor())
        val sdkSetting = sdkStatus.settings.sdkSettings

        if (!sdkSetting.isTimeToPullSDKSettings()) {
            return QTry.failure(ElnezoError.noNeedToPullSettings(sdkSetting.nextSettingsAPICallAt))
        }

        val appKey = sdkStatus.settings.appSettings.appKey
        if (appKey.isEmpty()) {
            return QTry.failure(ElnezoError.missingAppKey())
        }
        val gaid = sdkStatus.consent.gaid

        if (gaid !is GAID.Available) {
            return QTry.failure(ElnezoError.gaidUnavailable())
        }

        // The stored eTag goes with the request. Only a NewSDKSettingsToSave answer leads to a
        // write; any other successful action is returned as success without touching storage.
        return syncSDKSettingsClient.executeCall(
            applicationKey = appKey,
            gaid = gaid.gaid,
            eTag = sdkSetting.eTag
        )
            .onSuccess { newSettings ->
                saveNewSettings(sdkStatus, newSettings)
            }
            .map(::discardResponse)
    }

    private fun saveNewSettings(sdkStatus: SDKStatus, sdkSettingsAction: SDKSettingsResponseAction) {
        if (sdkSettingsAction is SDKSettingsResponseAction.NewSDKSettingsToSave) {
            sdkStatusAccessor.modify { applyNewSettings(sdkSettingsAction, sdkStatus, it) }
        }
    }

    private fun applyNewSettings(resultSettings: SDKSettingsResponseAction, old: SDKStatus, current: SDKStatus): SDKStatus {
        // Relies on saveNewSettings having checked the type first; any other action would make
        // this cast throw ClassCastException.
        resultSettings as SDKSettingsResponseAction.NewSDKSettingsToSave

        val updatedSDKSettings = current.settings.copy(
            sdkSettings = resultSettings.sdkSettings
        )

        // The comparison uses the snapshot read before the network call, while the result is built
        // on current, the value modify supplies. A change sets shouldAttachIfAllowed, and an
        // earlier true is never cleared by this step.
        val receiverParamAreChanged = old.settings.sdkSettings.collectionReceiverParams != resultSettings.sdkSettings.collectionReceiverParams
        return current.copy(
            settings = updatedSDKSettings,
            receiverStatus = CollectionReceiverStatus(
                shouldAttachIfAllowed = current.receiverStatus.shouldAttachIfAllowed || receiverParamAreChanged
            )
        )
    }
}
