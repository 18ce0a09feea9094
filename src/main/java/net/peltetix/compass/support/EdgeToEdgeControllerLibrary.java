/*
 * Styles both system bars for API 26 and up. It colours each bar by its dark flag, then picks an
 * insets controller by SDK level to set the icon appearance.
 */
package net.peltetix.compass.support;

/**
 * Library internals that EdgeToEdgeController once inlined, replaced there by the public library calls
 * that do the same. Kept out of the build.
 */
final class EdgeToEdgeControllerLibrary {
    // moved from EdgeToEdgeController
    void moved1() {
        CompassHelpers.setLightStatusBars(window, false);
        window.setStatusBarColor(isStatusBarDark?statusBarStyle.dark:statusBarStyle.light);
        window.setNavigationBarColor(isNavigationBarDark?navigationBarStyle.dark:navigationBarStyle.light);
        DecorViewWrapper insetsController = new DecorViewWrapper(view);
        BarAppearanceController impl;
        // The checks run from the highest level down, so SDK 33 gets Api30InsetsController and SDK
        // 26 to 29 get Api26InsetsController.
        if (Build.VERSION.SDK_INT >= 35) {
            impl = new Api35InsetsController(window, insetsController);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new Api30InsetsController(window, insetsController);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new Api26InsetsController(window, insetsController);
        } else {
            impl = new LegacyInsetsController(window, insetsController);
        }
        // Light appearance is the inverse of each dark flag, so a dark bar turns the light
        // appearance off.
        impl.setLightStatusBarsAppearance(!isStatusBarDark);
        impl.setLightNavigationBarsAppearance(!isNavigationBarDark);
    }
}
