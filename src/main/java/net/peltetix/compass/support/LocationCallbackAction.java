/*
 * Acts as three location callbacks for a CompassService, selected by kind: kind 0 stores a geoid
 * model, kind 1 reacts to availability events, and any other kind handles a fetched location. The
 * path runs from 1 to 2: an available-location event starts getLastLocation, and that call's
 * success creates a kind-2 callback. That callback either re-requests distance-based updates and
 * publishes RUNNING, or shuts the service down when the location is unusable.
 */
package net.peltetix.compass.support;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;

public final class LocationCallbackAction implements Function1<Object, Object> {
    public final byte kind;
    public final CompassService service;

    public LocationCallbackAction(CompassService compassService, byte i) {
        this.kind = i;
        this.service = compassService;
    }

    @Override
    public final Object invoke(Object object) {
        Object obj;
        switch (this.kind) {
            case 0: {
                GeoidModel it = (GeoidModel) object;
                // Replaces the service's geoid model; the return is always Unit.
                this.service.geoid = it;
                return Unit.INSTANCE;
            }
            case 1: {
                LocationAvailability locationAvailability = (LocationAvailability) object;
                int defaultCount = CompassService.defaultMode;
                // While location is available, the last known location is asked from the fused
                // client. Its success is handled by a kind-2 callback on the main thread.
                if (locationAvailability.isLocationAvailable()) {
                    CompassService compassService = this.service;
                    FusedLocationProviderClient queue = compassService.fusedClient;
                    if (queue == null) {
                        // An unset fusedClient raises UninitializedPropertyAccessException here,
                        // so the throw after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
                        throw null;
                    }
                    com.google.android.gms.tasks.Task<Location> flushTask = queue.getLastLocation();
                    LocationCallbackAction callback = new LocationCallbackAction(compassService, (byte) 2);
                    flushTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback::invoke);
                }
                return Unit.INSTANCE;
            }
            default: {
                Location location = (Location) object;
                int defaultCount2 = CompassService.defaultMode;
                // A location that LocationUtils.isValid rejects shuts the service down instead of
                // publishing RUNNING.
                if (LocationUtils.isValid(location)) {
                    // Updates are requested again only while the service is tracking. The request
                    // is distance-based, uses the service's updateCallback, and runs on the main
                    // looper so callbacks arrive on the main thread.
                    if (this.service.tracking) {
                        CompassService compassService = this.service;
                        FusedLocationProviderClient request = compassService.fusedClient;
                        if (request == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
                            throw null;
                        }
                        request.requestLocationUpdates(CompassHelpers.buildDistanceLocationRequest(compassService), compassService.updateCallback, compassService.getMainLooper());
                    }
                    // RUNNING is published for every valid location, whether or not updates were
                    // re-requested.
                    CompassApplication.sensorState.onNext(TrackingState.RUNNING);
                    obj = Unit.INSTANCE;
                } else {
                    this.service.shutdown();
                    obj = Unit.INSTANCE;
                }
                return obj;
            }
        }
    }
}
