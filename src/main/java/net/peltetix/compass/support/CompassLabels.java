/*
 * Static getters over one SharedPreferences file whose name comes from PreferenceNames. Each reads
 * one key with a default from resources or from code. For enum settings the stored name is parsed
 * with valueOf, and an unknown or null name falls back to the default. Many methods are aliases
 * that return another getter's result unchanged. The only reads outside the preferences are the
 * configuration's night-mode bits and PowerManager's battery-optimization exemption.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.PowerManager;

import net.peltetix.compass.R;

/**
 * Reads the app's display settings (units, coordinate system, skin, colours, direction labels)
 * from the shared preferences, with their defaults.
 */
public final class CompassLabels {

    private CompassLabels() {
    }

    /**
     * Looked up on every call, so a getter always sees the current stored values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferenceNames.getName(context), Context.MODE_PRIVATE);
    }

    // ---- units and coordinates

    public static AngleUnit getAngleUnit(Context context) {
        // A stored name that is not a constant, such as "foo", makes valueOf throw
        // IllegalArgumentException, and the default is used instead.
        final String name = prefs(context).getString("pref_unit_angle", context.getString(R.string.default_unit_angle));
        try {
            return AngleUnit.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            // The fallback also goes through valueOf, so a default string resource that names no
            // constant throws from here.
            return AngleUnit.valueOf(context.getString(R.string.default_unit_angle));
        }
    }

    public static AltitudeUnit getAltitudeUnit(Context context) {
        final String name = prefs(context).getString("pref_unit_altitude", context.getString(R.string.default_unit_altitude));
        try {
            return AltitudeUnit.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return AltitudeUnit.valueOf(context.getString(R.string.default_unit_altitude));
        }
    }

    public static AltitudeUnit getAltitudeFormat(Context context) {
        return getAltitudeUnit(context);
    }

    public static CoordinateSystem getCoordinateSystem(Context context) {
        // "dd" is the answer both when the key is unset and when the stored name fails to parse.
        final String name = prefs(context).getString("pref_coordinate_system", "dd");
        try {
            return CoordinateSystem.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return CoordinateSystem.dd;
        }
    }

    /** Direction letters for coordinates (N, E, S, W), translated or not as pref_translate says. */
    public static String[] getCoordinateFormat(Context context) {
        // Reads the same arrays as cardinalLabels, so both return the same four entries.
        return context.getResources().getStringArray(isTranslated(context) ? R.array.c4j_directions : R.array.directions_no_translate);
    }

    // ---- direction labels of the dials

    public static boolean isTranslated(Context context) {
        // The default comes from a boolean resource, so it can differ between resource
        // configurations.
        return prefs(context).getBoolean("pref_translate", context.getResources().getBoolean(R.bool.translate_option_default));
    }

    /** The four cardinal labels: N, E, S, W. */
    public static String[] cardinalLabels(Context context) {
        return context.getResources().getStringArray(isTranslated(context) ? R.array.c4j_directions : R.array.directions_no_translate);
    }

    /** The four intercardinal labels: NE, SE, SW, NW. */
    public static String[] intercardinalLabels(Context context) {
        return context.getResources().getStringArray(isTranslated(context) ? R.array.intercardinal_directions : R.array.intercardinal_directions_no_translate);
    }

    /**
     * cardinalNames, getCardinalLabels, loadCardinal and loadLabels all return cardinalLabels'
     * result unchanged.
     */
    public static String[] cardinalNames(Context context) {
        return cardinalLabels(context);
    }

    public static String[] getCardinalLabels(Context context) {
        return cardinalLabels(context);
    }

    public static String[] loadCardinal(Context context) {
        return cardinalLabels(context);
    }

    public static String[] loadLabels(Context context) {
        return cardinalLabels(context);
    }

    /**
     * intercardinalNames, intercardinals and loadDiagonal all return intercardinalLabels' result
     * unchanged.
     */
    public static String[] intercardinalNames(Context context) {
        return intercardinalLabels(context);
    }

    public static String[] intercardinals(Context context) {
        return intercardinalLabels(context);
    }

    public static String[] loadDiagonal(Context context) {
        return intercardinalLabels(context);
    }

    // ---- skin and colours

    public static CompassSkin2 getSkin(Context context) {
        // The default is the name of CompassSkin2.defaultSkin, so an unset key and an unparseable
        // name both give that skin.
        final String name = prefs(context).getString("pref_skins", CompassSkin2.defaultSkin.name());
        try {
            return CompassSkin2.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return CompassSkin2.defaultSkin;
        }
    }

    public static CompassSkin2 getRichSkin(Context context) {
        return getSkin(context);
    }

    public static SkinMode getSkinMode(Context context) {
        // RICH is the mode used both when the key is unset and when the stored name is unknown.
        final String name = prefs(context).getString("pref_skin_color_mode", SkinMode.RICH.name());
        try {
            return SkinMode.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return SkinMode.RICH;
        }
    }

    public static ColorTheme getColorTheme(Context context) {
        // For example, a stored "purple" makes valueOf throw and gives red, the same result as an
        // unset key.
        final String name = prefs(context).getString("pref_colors", "red");
        try {
            return ColorTheme.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return ColorTheme.valueOf("red");
        }
    }

    public static ColorTheme readColorTheme(Context context) {
        return getColorTheme(context);
    }

    /**
     * Returns the saved preset, the same value getColorTheme gives.
     */
    public static ColorTheme getFallbackTheme(Context context) {
        return getColorTheme(context);
    }

    public static boolean isCustomColorEnabled(Context context) {
        return prefs(context).getBoolean("pref_custom_color_key", false);
    }

    /**
     * isSkinCompatible and isAutoThemeEnabled both report the pref_custom_color_key flag, just as
     * isCustomColorEnabled does.
     */
    public static boolean isSkinCompatible(Context context) {
        return isCustomColorEnabled(context);
    }

    public static boolean isAutoThemeEnabled(Context context) {
        return isCustomColorEnabled(context);
    }

    public static boolean isMonochromeEnabled(Context context) {
        return prefs(context).getBoolean("pref_custom_monochrome", false);
    }

    /** The custom accent colour, or null when custom colours are off or none is stored. */
    public static Integer readCustomAccent(Context context) {
        final SharedPreferences preferences = prefs(context);
        // Both conditions matter. With custom colours off, a stored accent is ignored. With them
        // on but no accent stored, the result is null, never the 0 default of getInt.
        if (!preferences.getBoolean("pref_custom_color_key", false) || !preferences.contains("pref_custom_accent")) {
            return null;
        }
        // Boxed to Integer, so a stored accent of 0 comes back as 0, distinct from the null
        // returned above.
        return preferences.getInt("pref_custom_accent", 0);
    }

    public static Integer getCustomAccent(Context context) {
        return readCustomAccent(context);
    }

    public static Integer getSkinColor(Context context) {
        return readCustomAccent(context);
    }

    public static boolean isSystemNightMode(Context context) {
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isSystemNightMode(context);
    }

    // ---- tracking

    public static boolean isTrackingOptimized(Context context) {
        // Off unless the user has stored true.
        return prefs(context).getBoolean("pref_tracking_optimize", false);
    }

    /** Whether the app is exempt from battery optimizations. */
    public static boolean isBatteryUnrestricted(Context context) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager service counts as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
