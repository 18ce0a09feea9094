package net.peltetix.compass.support;

import android.content.Context;
import android.location.LocationManager;

/**
 * The mode byte picks what invoke returns: 0 and 1 give a settings store, 2 gives request codes,
 * and any other value gives the LocationManager.
 */
public final class ServiceProvider implements Supplier3 {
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
                LazyHolder2 lazy = DefaultSettings.defaultConfig;
                Context applicationContext = this.host.context.getApplicationContext();
                // getClass() here only forces a NullPointerException if the application context is
                // null.
                applicationContext.getClass();
                return (SettingsStore) lazy.getValue(applicationContext);
            }
            case 1: {
                LazyHolder2 lazy = AuxiliarySettings.auxiliaryConfig;
                Context applicationContext = this.host.context.getApplicationContext();
                applicationContext.getClass();
                return (SettingsStore) lazy.getValue(applicationContext);
            }
            case 2: {
                return RequestCodes.from(this.host.context);
            }
        }
        // Every mode outside 0 to 2 ends up here.
        Object systemService = this.host.context.getSystemService("location");
        systemService.getClass();
        return (LocationManager) systemService;
    }
}
