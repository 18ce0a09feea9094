/*
 * Runs first among these startup initializers because it declares no dependencies, and the consent
 * initializer waits for it. It turns crash logging off, sets the logger's package name, and then
 * loads default values into the shared RemoteConfig before starting its background fetch.
 */
package net.peltetix.compass

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import net.peltetix.compass.support.CrashlyticsLogger
import net.peltetix.compass.support.RemoteConfig

/**
 * Initializes application-wide remote config & crash reporting packages
 */
class CompassConfigInitializer : Initializer<Unit> {

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context) {
        CrashlyticsLogger.enabled = false
        CrashlyticsLogger.packageName = "net.peltetix.compass"

        // The cast throws ClassCastException if defaultSettings holds any other type.
        val config = RemoteConfig.defaultSettings.get() as RemoteConfig
        // Each value keeps its Kotlin type: the three timing entries are Long literals, and the
        // worker frequency is the Int 2880 (2 * 24 * 60).
        val up = hashMapOf<String, Any>(
            "startup_check_location" to true,
            "settings_threshold" to 2,
            "pixelprose_api_key" to "",
            "elevation_worker_frequency" to (2 * 24 * 60),
            "rate_use_star" to true,
            "rate_threshold" to 4,
            "rate_auto_threshold" to 5,
            "rate_install_days" to 7,
            "rate_launch_times" to 5,
            "rate_show_at_launch" to true,
            "rate_show_on_quit" to true,
            "rate_show_no" to true,
            "force_enable" to false,
            "chain_permission" to true,
            "elevation_interval" to 1000L,
            "elevation_expiration" to 10000L,
            "widget_elevation_expiration" to 600000L,
            "consent_msg_data" to "",
            "consent_msg_tos" to "",
            "consent_btn_purpose" to true,
            "consent_btn_optout" to true,
            "buy_all_skins" to true,
            "buyer_scope_elnezo" to true,
            "buyer_scope_tutela" to true,
            "buyer_scope_jungle" to true,
        )

        // The map has 25 distinct keys, so this warning only fires if more than 39 keys are added.
        if (up.size > 64) {
            Log.w(
                "CommonRemoteConfig",
                "More than 64 config static values. Config will not be tracked entirely by CrashReporting!"
            )
        }
        // putAll replaces any earlier default under the same key, and this happens before
        // the background refresh starts.
        config.userValues.putAll(up)
        config.fetchInBackground()
    }
}
