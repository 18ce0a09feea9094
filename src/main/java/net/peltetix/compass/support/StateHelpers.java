/*
 * Two static checks that only forward the context to CompassLabels; nothing is cached, so each
 * call reads the current settings.
 */
package net.peltetix.compass.support;

import android.content.Context;

/**
 * The two settings that turn on the on-accent outline outside the rich skin mode, as
 * ThemeUtils.styleButton reads them: a compatible skin, and the dark theme.
 */
public final class StateHelpers {

    private StateHelpers() {
    }

    public static boolean isOptionAvailable(Context context) {
        return CompassLabels.isSkinCompatible(context);
    }

    public static boolean isOptionEnabled(Context context) {
        return CompassLabels.isDarkTheme(context);
    }
}
