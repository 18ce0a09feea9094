/*
 * Copies each rotation-vector event into a shared buffer while holding that buffer's lock.
 * updateRotationMatrix later turns the latest buffer into a matrix, remaps its axes for the
 * display rotation, rotates it into the overlay's world and, when asked, turns it by the
 * declination. Nothing here registers the listener. It has to be registered with sensorManager for
 * rotationSensor before readings arrive, and until then updateRotationMatrix returns false.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Surface;

/**
 * The AR compass's orientation source: the rotation-vector sensor, turned into the world-to-screen
 * rotation for the current display rotation, optionally turned to true north by the declination.
 */
public final class CompassSensorHelper implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor rotationSensor;
    /** False when the device has no rotation-vector sensor; the AR compass can't run then. */
    public final boolean available;
    /**
     * Volatile so that a write from another thread reaches updateRotationMatrix without taking the
     * lock.
     */
    public volatile boolean useGeoNorth;
    public volatile boolean hasReading;
    /** Magnetic declination in degrees (east positive), NaN while unknown. */
    public volatile float declination = Float.NaN;
    /**
     * Five slots hold the rotation vector's values, and events with fewer values leave the tail
     * zeroed. The array also serves as the lock that keeps a half-copied vector from being
     * converted.
     */
    public final float[] rotationVector = new float[5];
    /**
     * Scratch matrix written by getRotationMatrixFromVector; because the array has 16 slots, that
     * call fills a 4x4 matrix.
     */
    public final float[] deviceMatrix = new float[16];

    public CompassSensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
        available = rotationSensor != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (rotationVector) {
            // Copies at most five values. For example, a four-value event fills slots 0 to 3, and
            // the loop zeroes slot 4 so that no stale value remains.
            int count = Math.min(event.values.length, rotationVector.length);
            System.arraycopy(event.values, 0, rotationVector, 0, count);
            for (int i = count; i < rotationVector.length; i++) {
                rotationVector[i] = 0f;
            }
            // Set inside the lock after the copy, so a reader that sees true finds a complete
            // vector once it takes the lock.
            hasReading = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Writes the world-to-screen rotation (a column-major GL matrix) for the given display rotation
     * into out. The world is the overlay's: x east, y up, z south (north is -z). Returns false
     * while no reading came in.
     */
    public final boolean updateRotationMatrix(int displayRotation, float[] out) {
        // Checked without the lock; in this class the flag only ever changes from false to true.
        if (!hasReading) {
            return false;
        }
        synchronized (rotationVector) {
            // Only the conversion from the shared vector needs the lock; the rest of the method
            // works on deviceMatrix and out.
            SensorManager.getRotationMatrixFromVector(deviceMatrix, rotationVector);
        }
        int axisX;
        int axisY;
        // Remaps the axes so the screen's x and y follow the rotated display. For example, at
        // ROTATION_90 the screen's x runs along the device's y axis and the screen's y along the
        // device's negative x.
        switch (displayRotation) {
            case Surface.ROTATION_90:
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
                break;
            // ROTATION_0 and any unrecognised value keep the device's own axes.
            default:
                axisX = SensorManager.AXIS_X;
                axisY = SensorManager.AXIS_Y;
                break;
        }
        // The sensor's row-major screen-to-world matrix read as a column-major GL matrix is its
        // transpose, the world-to-screen rotation.
        SensorManager.remapCoordinateSystem(deviceMatrix, axisX, axisY, out);
        // The sensor's world has z up and y north: turning the overlay's world 90 degrees about
        // x (y up to z up, -z north to y north) lines the two up.
        Matrix.rotateM(out, 0, 90f, 1f, 0f, 0f);
        // Read once into a local, so the NaN check and the rotation use the same value even if
        // another thread updates the field in between.
        float decl = declination;
        if (useGeoNorth && !Float.isNaN(decl)) {
            // A point at true azimuth a sits at magnetic azimuth a - declination.
            Matrix.rotateM(out, 0, decl, 0f, 1f, 0f);
        }
        return true;
    }
}
