// Stand-in for Google Play services location: the FusedLocationProviderClient that
// LocationServices returns. It hands every request on to android.location.LocationManager (whose
// locations a Robolectric run sets through ShadowLocationManager) and answers with completed
// play-services-tasks Tasks. Not part of the real API.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocationManagerClient implements FusedLocationProviderClient {
    /** Registrations by LocationCallback or PendingIntent, shared by every client of the process. */
    private static final Map<Object, Registration> REGISTRATIONS = new HashMap<>();

    private final Context context;

    LocationManagerClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Providers that serve the priority: every enabled one but "passive", which only PASSIVE uses. */
    static List<String> providersFor(LocationManager manager, int priority) {
        List<String> providers = new ArrayList<>();
        if (manager == null) {
            return providers;
        }
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider) != (priority == Priority.PRIORITY_PASSIVE)) {
                continue;
            }
            providers.add(provider);
        }
        return providers;
    }

    static boolean isAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && !providersFor(manager, Priority.PRIORITY_HIGH_ACCURACY).isEmpty();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return register(callback, request, looper == null ? Looper.getMainLooper() : looper, new Deliverer() {
            @Override
            public void deliver(LocationResult result) {
                callback.onLocationResult(result);
            }

            @Override
            public void availability(boolean available) {
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        });
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        return register(pendingIntent, request, Looper.getMainLooper(), new Deliverer() {
            @Override
            public void deliver(LocationResult result) {
                Intent fillIn = new Intent();
                fillIn.putExtra(LocationResult.EXTRA_BYTES, result.toBytes());
                try {
                    pendingIntent.send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    removeLocationUpdates(pendingIntent);
                }
            }

            // PendingIntent requests never receive availability here, while Play services also
            // delivers a LocationAvailability through the intent.
            @Override
            public void availability(boolean available) {
            }
        });
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(callback);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        unregister(pendingIntent);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> flushLocations() {
        // In this stub the flush completes at once and delivers nothing, whereas Play services
        // first sends any batched locations to the registered listeners.
        return Tasks.forResult(null);
    }

    /** The newest last-known location of the enabled providers, or null. */
    @Override
    public Task<Location> getLastLocation() {
        LocationManager manager = manager();
        Location best = null;
        try {
            for (String provider : providersFor(manager, Priority.PRIORITY_HIGH_ACCURACY)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(best == null ? null : new Location(best));
    }

    private Task<Void> register(Object key, LocationRequest request, Looper looper, Deliverer deliverer) {
        unregister(key);
        LocationManager manager = manager();
        Registration registration = new Registration(key, request, deliverer);
        List<String> providers = providersFor(manager, request.getPriority());
        try {
            for (String provider : providers) {
                // Only the min update interval and distance reach LocationManager; intervalMillis
                // and durationMillis are ignored, so unlike Play services a registration never
                // expires after its duration.
                manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(),
                        request.getMinUpdateDistanceMeters(), registration, looper);
            }
        } catch (SecurityException e) {
            manager.removeUpdates(registration);
            return Tasks.forException(e);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(key, registration);
        }
        // As the fused provider does, availability is reported false at once when no provider can
        // serve the request, and true just before the first fix.
        if (providers.isEmpty()) {
            new Handler(looper).post(() -> {
                if (registration.active) {
                    deliverer.availability(false);
                }
            });
        }
        return Tasks.forResult(null);
    }

    private void unregister(Object key) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(key);
        }
        if (registration != null) {
            registration.active = false;
            LocationManager manager = manager();
            if (manager != null) {
                manager.removeUpdates(registration);
            }
        }
    }

    private interface Deliverer {
        void deliver(LocationResult result);

        void availability(boolean available);
    }

    /** One LocationManager listener for all the providers of a request; counts maxUpdates. */
    private final class Registration implements LocationListener {
        final Object key;
        final LocationRequest request;
        final Deliverer deliverer;
        volatile boolean active = true;
        int delivered;

        Registration(Object key, LocationRequest request, Deliverer deliverer) {
            this.key = key;
            this.request = request;
            this.deliverer = deliverer;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!active) {
                return;
            }
            delivered++;
            if (delivered >= request.getMaxUpdates()) {
                unregister(key);
            }
            if (delivered == 1) {
                deliverer.availability(true);
            }
            deliverer.deliver(LocationResult.create(Collections.singletonList(new Location(location))));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
