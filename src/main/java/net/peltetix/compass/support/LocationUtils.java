/*
 * Static helpers over Location. isValid, and its alias isUsable, filter out null and
 * LocationProvider's placeholder objects by identity. setVerticalAccuracy writes only where the
 * API allows it. cellKey and cellHash expose the altitude parts used to tell locations apart.
 */
package net.peltetix.compass.support;

import android.location.Location;
import android.os.Build;

/** Checks and small edits on Location objects. */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * A real fix: not null and not one of the placeholders LocationProvider publishes while no
     * fix is known (UNKNOWN_LOCATION, PENDING_LOCATION, AWAITING_LOCATION).
     */
    public static boolean isValid(Location location) {
        // Identity comparison: a separate Location whose fields equal a placeholder's still counts
        // as valid.
        return location != null
                && location != LocationProvider.UNKNOWN_LOCATION
                && location != LocationProvider.PENDING_LOCATION
                && location != LocationProvider.AWAITING_LOCATION;
    }

    public static boolean isUsable(Location location) {
        return isValid(location);
    }

    /** Vertical accuracy exists from API 26; older systems have nowhere to keep it. */
    public static void setVerticalAccuracy(Location location, float meters) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Below API 26 the value is dropped without notice.
            location.setVerticalAccuracyMeters(meters);
        }
    }

    /** With cellHash, the altitude part of a location's identity: whether it has one. */
    public static boolean cellKey(Location location) {
        // A fix without altitude gives false here, and cellHash then reads 0.0.
        return location.hasAltitude();
    }

    /** The altitude, compared bit for bit by the location comparator. */
    public static double cellHash(Location location) {
        return location.getAltitude();
    }
}
