/*
 * Chooses an insets controller by SDK level, newest first. It asks for light status bars only when
 * isDarkTheme is false, and for light navigation bars only when navigationBarIsDark is false.
 */
package net.peltetix.compass.support;

/**
 * Library internals that WindowBarsStyler once inlined, replaced there by the public library calls
 * that do the same. Kept out of the build.
 */
final class WindowBarsStylerLibrary {
    // moved from WindowBarsStyler
    void moved1() {
        ViewCompat viewCompat = new ViewCompat(view);
        final MathUtils2 mathUtils2;
        // Example: SDK 33 fails the 35 check and takes the 30 branch, and below 26 the legacy
        // controller is used.
        if (Build.VERSION.SDK_INT >= 35) {
            mathUtils2 = new Api35InsetsController(window, viewCompat);
        } else if (Build.VERSION.SDK_INT >= 30) {
            mathUtils2 = new Api30InsetsController(window, viewCompat);
        } else if (Build.VERSION.SDK_INT >= 26) {
            mathUtils2 = new Api26InsetsController(window, viewCompat);
        } else {
            mathUtils2 = new LegacyInsetsController(window, viewCompat);
        }
        mathUtils2.setLightStatusBars(!isDarkTheme);
        mathUtils2.setLightNavigationBars(!navigationBarIsDark);
    }
}
