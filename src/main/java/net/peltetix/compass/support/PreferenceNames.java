/*
 * Builds the name of the app's default shared-preferences file and opens that file. Every name
 * method returns whatever getName returns. For a package net.example.app the name is
 * "net.example.app_preferences". getPreferences opens the file in MODE_PRIVATE, and getPrefs is an
 * alias of it.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Name of the app's shared preferences file: the one androidx.preference's PreferenceManager uses
 * by default (package name + "_preferences"), so the settings screen and the code read the same
 * file. The callers name the same lookup in several ways.
 */
public final class PreferenceNames {

    private PreferenceNames() {
    }

    public static String getName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static String getDefaultName(Context context) {
        return getName(context);
    }

    public static String fileName(Context context) {
        return getName(context);
    }

    public static String getPreferencesName(Context context) {
        return getName(context);
    }

    public static String getPrefsName(Context context) {
        return getName(context);
    }

    public static String getSharedPreferencesName(Context context) {
        return getName(context);
    }

    public static String of(Context context) {
        return getName(context);
    }

    public static String preferencesName(Context context) {
        return getName(context);
    }

    public static String sharedPreferencesName(Context context) {
        return getName(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        // Within one process the platform returns the same SharedPreferences object for the same
        // name, so every caller shares its in-memory values and registered listeners.
        return context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }
}
