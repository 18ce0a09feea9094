// Stand-in for Google Play services activity recognition
// (com.google.android.gms.location.DetectedActivity): the host has no Play services app. Only
// the constants the app calls.
package com.google.android.gms.location;

public final class DetectedActivity {
    public static final int STILL = 3;

    private DetectedActivity() {
    }
}
