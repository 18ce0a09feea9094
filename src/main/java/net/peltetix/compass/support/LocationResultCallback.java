package net.peltetix.compass.support;

import com.google.android.gms.location.LocationResult;

/**
 * Used for receiving notifications about the device's current location.
 */
public abstract class LocationResultCallback {
    public abstract void onLocationResult(LocationResult locationResult);
}
