package net.peltetix.compass

import android.content.Context
import androidx.preference.PreferenceManager
import a1.AppInitializer
import b9.TrackingStore
import ha.PrefsChangeListener

class CompassSettingsInitializer : AppInitializer<PrefsChangeListener> {

    override fun dependencies() = listOf<Class<out AppInitializer<*>>>(
        CompassConsentInitializer::class.java,
    )

    override fun create(context: Context): PrefsChangeListener {
        val listener = PrefsChangeListener(context)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Applies the stored colour and skin prefs once at startup, because the listener only
        // fires on later changes.
        listener.onSharedPreferenceChanged(sharedPrefs, "pref_colors")
        listener.onSharedPreferenceChanged(sharedPrefs, "pref_skins")
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
        val consentTrackingStore = TrackingStore.get()
        // Null values are skipped, and every other pref is copied into the tracking store.
        sharedPrefs.all.forEach { consentTrackingStore.put(it.key, it.value ?: return@forEach) }
        return listener
    }
}
