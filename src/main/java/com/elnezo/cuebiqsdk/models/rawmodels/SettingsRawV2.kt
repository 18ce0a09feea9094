/*
 * Stores settings without an ETag field and converts to and from Settings.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.AppSettings
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

/** The format before V3: no ETag. */
data class SettingsRawV2(
    val appKey: String,
    val appVersionCode: Int,
    val nextSettingsAPICallAt: Date
) {
    companion object {
        /**
         * Reading sets eTag to null; writing drops the ETag, so a round trip through this record
         * always loses it.
         */
        val conversion = Conversion<SettingsRawV2, Settings>(
            { raw -> Settings(AppSettings(raw.appKey, raw.appVersionCode), SDKSettings(null, raw.nextSettingsAPICallAt)) },
            { s -> SettingsRawV2(s.appSettings.appKey, s.appSettings.appVersionCode, s.sdkSettings.nextSettingsAPICallAt) }
        )
    }
}
