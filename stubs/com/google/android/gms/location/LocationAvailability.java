// Stand-in for Google Play services location (com.google.android.gms.location.LocationAvailability):
// the host has no Play services app. Reports whether android.location.LocationManager has an
// enabled provider.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
