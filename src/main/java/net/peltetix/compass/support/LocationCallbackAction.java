package net.peltetix.compass.support;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;

/**
 * A single callback type whose kind selects the action: 0 stores geoid data, 1 handles
 * availability, and any other value handles a location.
 */
public final class LocationCallbackAction implements Converter {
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
                GeoidData it = (GeoidData) object;
                this.service.geoid = it;
                return InitializedMarker.INSTANCE;
            }
            case 1: {
                LocationAvailability locationAvailability = (LocationAvailability) object;
                int defaultCount = CompassService.defaultMode;
                // When g is below 1000, a flush request goes to the fused client. Its success is
                // handled by a kind-2 callback on the main thread.
                if (locationAvailability.g < 1000) {
                    CompassService compassService = this.service;
                    RequestQueue queue = compassService.fusedClient;
                    // fusedClient must already be set by the service before any availability
                    // callback arrives.
                    if (queue == null) {
                        RuntimeChecks.throwUninitialized("fusedClient");
                        throw null;
                    }
                    RequestBuilder s = ScriptRecord.newEmptyRecord();
                    s.call = LocationCalls.FLUSH;
                    s.methodKey = 2414;
                    TaskResult flushTask = queue.submit(0, s.build());
                    LocationCallbackAction callback = new LocationCallbackAction(compassService, (byte) 2);
                    InsetsListener listener = new InsetsListener(callback, (byte) 12);
                    flushTask.getClass();
                    flushTask.addSuccessListener(MainExecutors.MAIN_THREAD, listener);
                }
                return InitializedMarker.INSTANCE;
            }
            default: {
                Location location = (Location) object;
                int defaultCount2 = CompassService.defaultMode;
                Location lastLocation = LocationStore.lastLocation;
                // A valid location restarts distance-based updates when tracking is on and marks
                // the sensor state as RUNNING. An invalid location shuts the service down.
                if (LocationUtils.isValid(location)) {
                    if (this.service.tracking) {
                        CompassService compassService = this.service;
                        LocationClient request = compassService.fusedClient;
                        if (request == null) {
                            RuntimeChecks.throwUninitialized("fusedClient");
                            throw null;
                        }
                        request.requestUpdates(CompassHelpers.buildDistanceLocationRequest(compassService), compassService.updateCallback, compassService.getMainLooper());
                    }
                    CompassApplication.sensorState.onNext(TrackingState.RUNNING);
                    obj = InitializedMarker.INSTANCE;
                } else {
                    this.service.shutdown();
                    obj = InitializedMarker.INSTANCE;
                }
                return obj;
            }
        }
    }
}
