/*
 * Two-value enum; declaration order fixes the ordinals, RICH 0 and RESTRICTED 1.
 */
package net.peltetix.compass.support;

/**
 * How skins are coloured (stored as "pref_skin_color_mode"): RICH gives every skin its own
 * palette style, RESTRICTED keeps the user's colour theme on every skin.
 */
public enum SkinMode {
    RICH,
    RESTRICTED
}
