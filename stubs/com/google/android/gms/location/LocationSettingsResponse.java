// Stand-in for Google Play services location
// (com.google.android.gms.location.LocationSettingsResponse): the host has no Play services app.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
