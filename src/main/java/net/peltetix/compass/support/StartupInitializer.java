/*
 * Runs three initializers in a fixed order through AppInitializer, which also runs first any
 * dependencies an initializer declares and hands back its cached result on a repeat request.
 */
package net.peltetix.compass.support;

import android.content.Context;

import androidx.startup.AppInitializer;

import net.peltetix.compass.CompassSettingsInitializer;

/**
 * The app's start-up initializers, run by the Application once Firebase has started, since they
 * read remote config and crash-reporting state: the chain config, consent, settings, and the
 * second config and settings pair. androidx.startup runs each one once per process: whichever of
 * this call and the manifest's InitializationProvider comes first runs them.
 */
public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void initialize(Context context) {
        AppInitializer initializer = AppInitializer.getInstance(context);
        initializer.initializeComponent(CompassSettingsInitializer.class);
        // Two classes share the simple name CompassSettingsInitializer; the fully qualified names
        // mark the init-package ones apart from the imported class.
        initializer.initializeComponent(net.peltetix.compass.init.CompassConfigInitializer.class);
        initializer.initializeComponent(net.peltetix.compass.init.CompassSettingsInitializer.class);
    }
}
