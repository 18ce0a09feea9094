/*
 * Forwards the last fix of each location result to CompassService.publishLocation, together with
 * the service's current geoid, whatever the kind. Only kind 0 reacts to availability changes, by
 * running a kind 1 LocationCallbackAction for the service.
 */
package net.peltetix.compass.support;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import net.peltetix.compass.CompassService;

/**
 * Location updates of CompassService. Kind 0 receives the time-based updates of startTracking and
 * also watches availability; kind 1 receives the distance-based updates requested once a fix is
 * known. Both publish each fix.
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final CompassService service;
    public final byte kind;

    public LocationUpdateCallback(CompassService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        // A batch may hold several fixes; only the newest is published, and an empty result
        // publishes nothing.
        Location location = result.getLastLocation();
        if (location != null) {
            service.publishLocation(location, service.geoid);
        }
    }

    @Override
    public final void onLocationAvailability(LocationAvailability availability) {
        if (kind == 0) {
            // A new action is built and invoked at once on each availability change.
            new LocationCallbackAction(service, (byte) 1).invoke(availability);
        }
    }
}
