/*
 * Reacts to shared-preference changes in one of two ways, chosen by kind. With kind 0, first must
 * be the CrashlyticsLogger and second the String key prefix. With any other kind, first and second
 * must both be change listeners, and they are called in that order.
 */
package net.peltetix.compass.support;

import android.content.SharedPreferences;

/**
 * Preference listeners of the settings initializer. Kind 0 copies each changed preference, under
 * its prefix, into the crash logger's keys (refused keys and removed values are skipped). Kind 1
 * hands every change to two listeners in turn.
 */
public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public PreferenceListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (kind == 0) {
            // A null key names no preference to look up, so the call does nothing.
            if (key == null) {
                return;
            }
            Object value = preferences.getAll().get(key);
            // The key is logged as prefix followed by key: with second "pref." and key "units",
            // the logged name is "pref.units".
            if (value != null && PreferenceFilter.accepts(value, key)) {
                ((CrashlyticsLogger) first).setKeyValue(value, ((String) second).concat(key));
            }
            return;
        }
        ((SharedPreferences.OnSharedPreferenceChangeListener) first).onSharedPreferenceChanged(preferences, key);
        ((SharedPreferences.OnSharedPreferenceChangeListener) second).onSharedPreferenceChanged(preferences, key);
    }
}
