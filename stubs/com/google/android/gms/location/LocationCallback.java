// Stand-in for Google Play services location (com.google.android.gms.location.LocationCallback):
// the host has no Play services app. FusedLocationProviderClient calls it with the locations that
// android.location.LocationManager reports.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
