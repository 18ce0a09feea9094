/*
 * Stores Settings as three flat fields. They are nested into AppSettings and SDKSettings on the
 * way in and flattened again on the way out.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.settings.AppSettings
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

data class SettingsRawV1(
    val appKey: String,
    val appVersionCode: Int,
    val nextSettingsAPICallAt: Date
) {
    companion object {
        /**
         * The first SDKSettings argument is always null on read, and nothing of it is written
         * back, so any value it held is lost in a round trip.
         */
        val conversion = Conversion<SettingsRawV1, Settings>(
            { raw -> Settings(AppSettings(raw.appKey, raw.appVersionCode), SDKSettings(null, raw.nextSettingsAPICallAt)) },
            { s -> SettingsRawV1(s.appSettings.appKey, s.appSettings.appVersionCode, s.sdkSettings.nextSettingsAPICallAt) }
        )
    }
}
