/*
 * Callback contract with two entry points: one for each orientation reading and one for changes of
 * the sensor accuracy.
 */
package net.peltetix.compass.support;

/**
 * Receives the compass orientation: azimuth in degrees, the smoothed magnetic field strength (µT,
 * null while unknown), the orientation angles (radians) and the inclination; and the sensor accuracy.
 */
public interface OrientationListener {

    /**
     * pitch is a boxed Float, so implementations must accept null, unlike the primitive arguments.
     */
    void onOrientationChanged(float azimuth, Float pitch, float[] rotationMatrix, float inclination);

    void onAccuracyChanged(int accuracy);
}
