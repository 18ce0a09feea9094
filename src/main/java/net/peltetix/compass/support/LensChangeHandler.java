/*
 * Feeds magnetic declination into the AR compass's sensor helper from two streams. Kind 0 takes a
 * published number and skips NaN, so the value set earlier stays. Any other kind computes the
 * declination from a Location with Android's GeomagneticField. Both paths write the helper's
 * declination field directly, so the latest event from either stream wins.
 */
package net.peltetix.compass.support;

import android.hardware.GeomagneticField;
import android.location.Location;

import io.reactivex.rxjava3.functions.Consumer;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * The AR compass's subscriptions to the app's streams. Kind 0 takes the declination the app
 * publishes (NaN while unknown); kind 1 works the declination out from a new location fix.
 */
public final class LensChangeHandler implements Consumer<Object> {
    public final ArCompassActivity activity;
    public final byte kind;

    public LensChangeHandler(ArCompassActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                // value must be a Number; null throws NullPointerException here.
                float declination = ((Number) value).floatValue();
                if (!Float.isNaN(declination)) {
                    activity.getSensorHelper().declination = declination;
                }
                return;
            }
            case 1:
            default: {
                // Anything that is not a Location, null included, is ignored.
                if (!(value instanceof Location)) {
                    return;
                }
                Location location = (Location) value;
                // The app's placeholders for "no fix yet" give no declination.
                if (location == LocationProvider.UNKNOWN_LOCATION || location == LocationProvider.PENDING_LOCATION) {
                    return;
                }
                // A time of 0 is treated as no timestamp, and the current clock then dates the
                // field model; a fix with no altitude reports 0 here, which is used as given.
                GeomagneticField field = new GeomagneticField((float) location.getLatitude(),
                        (float) location.getLongitude(), (float) location.getAltitude(), location.getTime() != 0L ? location.getTime() : System.currentTimeMillis());
                activity.getSensorHelper().declination = field.getDeclination();
                return;
            }
        }
    }
}
