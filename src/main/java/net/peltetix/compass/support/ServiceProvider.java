/*
 * Produces, on each invoke call, one location-related object for the host's context, chosen by the
 * mode byte. Nothing is cached here, so repeated calls repeat the lookup.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationServices;

import kotlin.jvm.functions.Function0;

/**
 * The mode byte picks what invoke returns: 0 and 1 give a geoid source (primary, secondary), 2
 * gives the fused location client,
 * and any other value gives the LocationManager.
 */
public final class ServiceProvider implements Function0<Object> {
    public final byte mode;

    public final LocationProvider host;

    public ServiceProvider(LocationProvider host, byte mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Config lazy = DefaultSettings.defaultConfig;
                // Modes 0 and 1 pass the application context, not the host context itself, to the
                // Config lookup. The getClass call throws if that context is null.
                Context applicationContext = this.host.context.getApplicationContext();
                applicationContext.getClass();
                return lazy.getInstance(applicationContext);
            }
            case 1: {
                Config lazy = ServiceLocator.instance;
                Context applicationContext = this.host.context.getApplicationContext();
                applicationContext.getClass();
                return lazy.getInstance(applicationContext);
            }
            case 2: {
                // Uses the host context directly, unlike modes 0 and 1.
                return LocationServices.getFusedLocationProviderClient(this.host.context);
            }
        }
        // The fallback for every mode other than 0, 1 and 2. "location" is the system service
        // name; a null result throws at getClass.
        Object systemService = this.host.context.getSystemService("location");
        systemService.getClass();
        return (LocationManager) systemService;
    }
}
