package net.peltetix.compass.support;

import android.location.Location;

/**
 * A geoid height model (EGM2008): the height of the geoid above the WGS84 ellipsoid, subtracted
 * from a GPS altitude to give the height above sea level.
 */
public interface GeoidModel {
    /** Geoid height in meters at the location, or NaN where the model has no value. */
    double heightAt(Location location);
}
