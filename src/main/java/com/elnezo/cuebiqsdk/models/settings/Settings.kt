/*
 * Pairs app and SDK settings, and exposes a shared default instance.
 */
package com.elnezo.cuebiqsdk.models.settings

data class Settings(
    val appSettings: AppSettings,
    val sdkSettings: SDKSettings

) {
    companion object {
        val default = Settings(AppSettings("", 0), SDKSettings.default)
    }
}
