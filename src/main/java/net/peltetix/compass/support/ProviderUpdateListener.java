/*
 * Pushes magnetic-model values into a CompassFragment. Kind 0 sets the fragment's minAngle and
 * maxAngle; any other kind sets the declination of its sensor provider. A value that is not a
 * Number throws ClassCastException.
 */
package net.peltetix.compass.support;

import io.reactivex.rxjava3.functions.Consumer;

import net.peltetix.compass.fragment.CompassFragment;

/**
 * Consumer of the application's magnetic-model streams for the compass screen.
 * Kind 0: the expected field strength (µT, NaN when unknown) centres the range of plausible
 * readings. Kind 1: the declination (degrees, NaN when unknown) turns magnetic into true north when
 * pref_geo_north is on.
 */
public final class ProviderUpdateListener implements Consumer {

    /** Half the width of the plausible field range around the expected strength, in µT. */
    public static final float FIELD_MARGIN = 25f;

    public final CompassFragment fragment;
    public final byte kind;

    public ProviderUpdateListener(CompassFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        final float reading = ((Number) value).floatValue();
        if (this.kind == 0) {
            if (!Float.isNaN(reading)) {
                // For example, 48 µT gives a range from 23 to 73, and a NaN reading keeps the
                // previous range.
                this.fragment.minAngle = reading - FIELD_MARGIN;
                this.fragment.maxAngle = reading + FIELD_MARGIN;
            }
            return;
        }
        final BaseSensorListener provider = this.fragment.sensorProvider;
        // A missing provider or a detached fragment stops here, before requireContext could throw.
        if (provider == null || this.fragment.getContext() == null) {
            return;
        }
        final boolean geoNorth = PreferenceNames.getPreferences(this.fragment.requireContext()).getBoolean("pref_geo_north", false);
        // Example: 4.5 is kept only when pref_geo_north is on. With the preference off, or with a
        // NaN reading, the declination resets to 0.
        provider.declination = geoNorth && !Float.isNaN(reading) ? reading : 0f;
    }
}
