/*
 * Builds one shared Config in the static initializer; its startup function makes a new
 * StartupFunction of kind 6 on every call and applies it to the given context.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function1;

/**
 * The geoid model loader, one per process: an io.reactivex.rxjava3.core.Single of GeoidModel made
 * by StartupFunction kind 6 from the application context. CompassService and LocationProvider's
 * secondary source subscribe to it.
 */
public final class ServiceLocator {
    public static final Config instance;

    static {
        Config config = new Config();
        config.startupFunction = (Function1) context -> new StartupFunction((byte) 6).invoke(context);
        instance = config;
    }

    private ServiceLocator() {
    }
}
