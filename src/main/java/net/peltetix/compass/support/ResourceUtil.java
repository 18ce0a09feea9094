/*
 * Static helper with a private constructor that blocks instances. getFloat passes the lookup
 * straight to DimenResolver.
 */
package net.peltetix.compass.support;

import android.content.Context;

/**
 * Float resources of the skins.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** A float value resource (a dimen item of format float). */
    public static float getFloat(Context context, int resId) {
        return DimenResolver.getFloatResource(context, resId);
    }
}
