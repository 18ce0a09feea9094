/*
 * Static pass-throughs to androidx.core's ColorUtils, under both the library's names and shorter
 * names that return the same results. This class has the same simple name as the library class, so
 * every call names the library by its fully qualified name.
 */
package net.peltetix.compass.support;

/**
 * Colour helpers (alpha, luminance, blending) over androidx.core's ColorUtils.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with its alpha replaced by alpha (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        // Gives the same result as setAlphaComponent below.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int setAlphaComponent(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Relative luminance, 0 for black to 1 for white. */
    public static double calculateLuminance(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color);
    }

    public static double luminance(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color);
    }

    /**
     * Library order: color2 is the target and ratio comes last, so a ratio of 0 returns color1.
     */
    public static int blendARGB(int color1, int color2, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color1, color2, ratio);
    }

    /** Mixes color towards target: ratio 0 keeps color, 1 gives target. */
    public static int blend(int color, float ratio, int target) {
        // Reorders the arguments for blendARGB, so blend(c, r, t) equals blendARGB(c, t, r).
        return androidx.core.graphics.ColorUtils.blendARGB(color, target, ratio);
    }
}
