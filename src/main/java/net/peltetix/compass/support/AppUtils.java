/*
 * Static wrappers with no logic of their own that pass each theme or resource query to
 * DimenResolver or ThemeUtils, so a caller needs only a Context and an id.
 */
package net.peltetix.compass.support;

import android.content.Context;

/**
 * Theme attribute look-ups shared by the screens and skins.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The colour a skin attribute resolves to (custom colours included, see DimenResolver), or 0
     * when the theme lacks it.
     */
    public static int resolveThemeColor(Context context, int attr) {
        return DimenResolver.resolveThemeColor(context, attr);
    }

    /**
     * This goes through ThemeUtils instead of DimenResolver, so it is a different look-up from
     * resolveThemeColor.
     */
    public static int resolveColor(Context context, int attr) {
        return ThemeUtils.resolveColorAttr(context, attr);
    }

    public static float getFloatResource(Context context, int resId) {
        return DimenResolver.getFloatResource(context, resId);
    }

    /**
     * This is the same call as getFloatResource, so both return whatever DimenResolver gives for
     * the id.
     */
    public static float getFloat(Context context, int resId) {
        return DimenResolver.getFloatResource(context, resId);
    }

    public static boolean isRichLayout(Context context) {
        return DimenResolver.isRichLayout(context);
    }
}
