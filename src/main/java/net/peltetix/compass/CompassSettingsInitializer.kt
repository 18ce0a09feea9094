/*
 * After consent setup, replays "pref_colors" and "pref_skins" through a new listener and registers
 * it on the default preferences. It also copies every stored preference into the crash logger.
 */
package net.peltetix.compass

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import net.peltetix.compass.support.CrashlyticsLogger
import net.peltetix.compass.support.PreferenceChangeListener2

class CompassSettingsInitializer : Initializer<PreferenceChangeListener2> {

    override fun dependencies() = listOf<Class<out Initializer<*>>>(
        CompassConsentInitializer::class.java,
    )

    override fun create(context: Context): PreferenceChangeListener2 {
        val listener = PreferenceChangeListener2(context, 1.toByte())
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        listener.onSharedPreferenceChanged(sharedPrefs, "pref_colors")
        listener.onSharedPreferenceChanged(sharedPrefs, "pref_skins")
        // SharedPreferences holds this listener only weakly, so something else must keep a
        // reference to it.
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
        val consentTrackingStore = CrashlyticsLogger.SANITIZER.get() as CrashlyticsLogger
        // Entries with null values are skipped, and setKeyValue takes the value before the key.
        sharedPrefs.all.forEach { consentTrackingStore.setKeyValue(it.value ?: return@forEach, it.key) }
        return listener
    }
}
