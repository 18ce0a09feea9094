/*
 * Preference listener whose kind picks the behaviour. Kind 0 treats target as a CompassFragment:
 * while it is resumed, appearance keys reload the skin and the north key resends the current
 * heading value. Any other kind records the skins value in the tracker properties.
 */
package net.peltetix.compass.support;

import android.content.SharedPreferences;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.fragment.CompassFragment;

/**
 * Shared-preference listeners. Kind 0 (compass screen): a change of an appearance setting rebuilds
 * the skin, and pref_geo_north re-applies the declination. Kind 1 (application): the chosen skin
 * is recorded in the diagnostic properties.
 */
public final class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final Object target;
    public final byte kind;

    public PreferenceChangeListener2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // A null key is ignored; recent Android versions pass null when the preferences are
        // cleared.
        if (key == null) {
            return;
        }
        if (this.kind == 0) {
            final CompassFragment fragment = (CompassFragment) this.target;
            // A fragment that is not resumed ignores changes, so no skin is loaded while it is off
            // screen.
            if (!fragment.isResumed()) {
                return;
            }
            switch (key) {
                case "pref_skins":
                case "pref_colors":
                case "pref_unit_angle":
                case "pref_translate":
                case "pref_skin_color_mode":
                case "pref_custom_accent":
                case "pref_custom_color_key":
                case "pref_custom_monochrome": {
                    // The old skin is kept for comparison: start runs only when loadSkin produced
                    // a different, non-null skin, so an unchanged skin is not started twice.
                    final Formats previous = fragment.skin;
                    fragment.loadSkin(false);
                    if (fragment.skin != null && fragment.skin != previous) {
                        fragment.skin.start();
                    }
                    break;
                }
                case "pref_geo_north": {
                    // A null value means there is no heading yet, so nothing is sent.
                    final Object declination = CompassApplication.heading.getValue();
                    if (declination != null) {
                        fragment.sensorListener.accept(declination);
                    }
                    break;
                }
                default:
                    break;
            }
            return;
        }
        if ("pref_skins".equals(key)) {
            // Falls back to the default skin's name when no value is stored.
            ActivityTracker.properties.addProperty("skin", preferences.getString(key, CompassSkin2.defaultSkin.name()));
        }
    }
}
