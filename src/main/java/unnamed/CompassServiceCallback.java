/*
 * Acts as a location callback whose behaviour depends on kind: kind 0 handles a
 * LocationAvailability, and any other kind handles a Location. The availability branch may start
 * an API call and registers a kind-1 instance of this class as its success listener. That routes
 * the call's result into the location branch, which either requests periodic location updates and
 * publishes RUNNING, or stops updates. Both branches return the shared unit value.
 */
package unnamed;

import android.location.Location;
import android.os.WorkSource;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;
import net.peltetix.compass.R;

public final class CompassServiceCallback implements ValueFunction {
    public final byte kind;
    public final CompassService service;

    public CompassServiceCallback(CompassService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object o) {
        UnitValue unit = UnitValue.INSTANCE;
        CompassService service = this.service;
        switch (kind) {
            case 0: {
                LocationAvailability availability = (LocationAvailability) o;
                // The follow-up call is made only when the availability's t field is below 1000.
                if (availability.t < 1000) {
                    ApiClient client = service.fusedClient;
                    if (client == null) {
                        Preconditions.throwUninitialized("fusedClient");
                        throw null;
                    }
                    ApiCallBuilder call = ApiCallBuilder.create();
                    call.features = ApiFeatures.LOCATION;
                    call.methodKey = 2414;
                    ServiceTask task = client.execute(0, call.build());
                    // The kind-1 callback receives the call's result, so the outcome is handled by
                    // the default branch of this same method.
                    CompassServiceCallback next = new CompassServiceCallback(service, (byte) 1);
                    ListenerAdapter listener = new ListenerAdapter(next, (byte) 6);
                    task.addSuccessListener(ExecutorHolder.DEFAULT, listener);
                }
                return unit;
            }
            default: {
                Location location = (Location) o;
                if (LocationChecks.isValid(location)) {
                    LocationClient client = service.fusedClient;
                    if (client == null) {
                        Preconditions.throwUninitialized("fusedClient");
                        throw null;
                    }
                    // The tracking interval must be non-negative, or checkArgument rejects it
                    // before any request is built.
                    long intervalMillis = TrackingSettings.getIntervalMillis(service);
                    Checks.checkArgument("intervalMillis must be greater than or equal to 0", intervalMillis >= 0L);
                    PriorityChecks.validate(100);
                    int range = service.getSharedPreferences(PreferenceNames.defaultName(service), 0)
                            .getInt("pref_tracking_range",
                            service.getResources().getInteger(R.integer.tracking_range_default));
                    int minRange = service.getResources().getInteger(R.integer.tracking_range_min);
                    // The stored tracking range is raised to the resource minimum, so a stored 5
                    // with a minimum of 10 gives a distance of 10.0.
                    float distance = range < minRange ? minRange : range;
                    Checks.checkArgument("minUpdateDistanceMeters must be greater than or equal to 0", distance >= 0.0F);
                    // Priority 100, checked just above, is used with the interval in several
                    // timing slots and the clamped distance as the minimum update distance;
                    // updates go to the service's callback on the main looper.
                    client.requestLocationUpdates(new LocationRequest(100, intervalMillis, intervalMillis,
                            Math.max(0L, intervalMillis), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, distance,
                            true, intervalMillis, 0, 0, false, new WorkSource(null), null), service.locationCallback,
                            service.getMainLooper());
                    CompassApplication.stateSubject.onNext(ServiceState.RUNNING);
                } else {
                    // An invalid location stops updates instead of requesting them.
                    service.stopUpdates();
                }
                return unit;
            }
        }
    }
}
