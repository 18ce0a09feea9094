/*
 * Lists six presets, each pairing a style overlay resource with the colour resource painted on its
 * swatch. The constant names are what gets stored and later parsed back with valueOf, so renaming
 * a constant makes saved values fall back to the default.
 */
package net.peltetix.compass.support;

import net.peltetix.compass.R;

/**
 * The preset colour themes of the colours sheet, stored by name as "pref_colors". Each names a
 * theme overlay that sets the accent colours.
 */
public enum ColorTheme {
    red(R.style.Compass_Color_Red, R.color.color_theme_red),
    blue(R.style.Compass_Color_Blue, R.color.color_theme_blue),
    green(R.style.Compass_Color_Green, R.color.color_theme_green),
    sand(R.style.Compass_Color_Sand, R.color.color_theme_sand),
    white(R.style.Compass_Color_White, R.color.color_theme_white),
    black(R.style.Compass_Color_Black, R.color.color_theme_black);

    /** The theme helpers, reached through the enum's companion. */
    public static final ThemeUtils UTILS = new ThemeUtils();
    /**
     * Companion and instance are aliases of UTILS, so all three names reach one shared ThemeUtils
     * object.
     */
    public static final ThemeUtils Companion = UTILS;
    public static final ThemeUtils instance = UTILS;

    public final int styleResId;
    public final int colorResId;

    ColorTheme(int styleResId, int colorResId) {
        this.styleResId = styleResId;
        this.colorResId = colorResId;
    }
}
