/*
 * Static colour helpers that pass straight through to androidx.core's ColorUtils. blend takes
 * color, ratio, target instead of the library's color, target, ratio order.
 */
package net.peltetix.compass.support;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers of the skin painters.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour with its alpha replaced by alpha (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Mixes color towards target: ratio 0 keeps color, 1 gives target; alpha included. */
    public static int blend(int color, float ratio, int target) {
        // The arguments are reordered for the library. For example, blend(black, 0.5f, white)
        // gives 127 in each colour channel, because blendARGB truncates 127.5.
        return ColorUtils.blendARGB(color, target, ratio);
    }

    /** Relative luminance, 0 for black to 1 for white. */
    public static double luminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}
