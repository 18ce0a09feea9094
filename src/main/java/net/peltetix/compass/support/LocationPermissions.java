/*
 * Answers permission questions through ContextCompat.checkSelfPermission, so each answer reflects
 * the grant at the moment of the call and nothing is cached. The many public names reduce to four
 * checks (fine, coarse, background and activity recognition) plus the system location switch. The
 * background and activity-recognition checks branch on API 29, where those became separate runtime
 * permissions.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.location.LocationManagerCompat;

/**
 * Location permission and location-setting checks. Callers name the same check in several ways
 * (foreground, location permission; precise, fine), so each name answers the same question.
 */
public final class LocationPermissions {

    private LocationPermissions() {
    }

    private static boolean granted(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED, such as a denial, returns false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFineLocation(Context context) {
        return granted(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean hasCoarseLocation(Context context) {
        return granted(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static boolean isCoarseLocationGranted(Context context) {
        // Same check as hasCoarseLocation under another name.
        return hasCoarseLocation(context);
    }

    /** Fine or coarse location: enough to get a fix while the app is in the foreground. */
    public static boolean hasLocationPermission(Context context) {
        // Either grant passes; a user who allowed only coarse location still counts.
        return hasFineLocation(context) || hasCoarseLocation(context);
    }

    public static boolean hasForegroundLocation(Context context) {
        // Same answer as hasLocationPermission: fine or coarse counts as foreground access.
        return hasLocationPermission(context);
    }

    /** Precise location is the fine permission; from Android 12 the user may grant only coarse. */
    public static boolean hasPreciseLocation(Context context) {
        return hasFineLocation(context);
    }

    public static boolean hasPreciseLocationPermission(Context context) {
        // hasPreciseLocation, hasPreciseLocationPermission and hasPrecisePermission are one check,
        // so a change to one belongs in all three.
        return hasFineLocation(context);
    }

    public static boolean hasPrecisePermission(Context context) {
        return hasFineLocation(context);
    }

    /** From Android 10 background access is a permission of its own; before, location implies it. */
    public static boolean hasBackgroundLocation(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later only the background grant is read here, not the foreground ones.
            return granted(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return hasLocationPermission(context);
    }

    public static boolean hasBackgroundPermission(Context context) {
        // hasBackgroundPermission and hasBackgroundLocationPermission share the API 29 split of
        // hasBackgroundLocation.
        return hasBackgroundLocation(context);
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        return hasBackgroundLocation(context);
    }

    /** From Android 10 activity recognition is a runtime permission; before, it is granted. */
    public static boolean hasActivityRecognition(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return granted(context, "android.permission.ACTIVITY_RECOGNITION");
        }
        // Below API 29 this is true even when no other permission is held.
        return true;
    }

    /** Whether location is switched on in the system settings. */
    public static boolean isLocationEnabled(Context context) {
        Object service = context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService may return null; the instanceof test turns that into false instead of
        // an exception.
        return service instanceof LocationManager && LocationManagerCompat.isLocationEnabled((LocationManager) service);
    }
}
