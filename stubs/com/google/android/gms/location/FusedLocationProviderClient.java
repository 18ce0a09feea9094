// Stand-in for Google Play services location
// (com.google.android.gms.location.FusedLocationProviderClient): the host has no Play services
// app. LocationServices returns LocationManagerClient, which hands on to
// android.location.LocationManager. Only the members the app calls.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper);

    Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent);

    Task<Void> removeLocationUpdates(LocationCallback callback);

    Task<Void> removeLocationUpdates(PendingIntent pendingIntent);

    Task<Void> flushLocations();

    Task<android.location.Location> getLastLocation();
}
