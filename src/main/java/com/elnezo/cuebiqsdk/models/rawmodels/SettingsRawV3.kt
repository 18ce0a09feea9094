/*
 * Stores settings with an optional ETag and converts to and from Settings.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.AppSettings
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

/**
 * Same fields as SettingsRawV2 plus a nullable eTag.
 */
data class SettingsRawV3(
    val appKey: String,
    val appVersionCode: Int,
    val eTag: String?,
    val nextSettingsAPICallAt: Date
) {
    companion object {
        /**
         * Every field maps one to one in both directions, so a round trip keeps the ETag, null
         * included.
         */
        val conversion = Conversion<SettingsRawV3, Settings>(
            { raw -> Settings(AppSettings(raw.appKey, raw.appVersionCode), SDKSettings(raw.eTag, raw.nextSettingsAPICallAt)) },
            { s -> SettingsRawV3(s.appSettings.appKey, s.appSettings.appVersionCode, s.sdkSettings.eTag, s.sdkSettings.nextSettingsAPICallAt) }
        )
    }
}
