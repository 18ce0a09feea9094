/*
 * Turns gravity and magnetometer events into a rotation matrix. Each event updates its own copy of
 * the last reading, and once both kinds have arrived, every later event recomputes the matrix into
 * the shared holder under the lock before the base listener runs. Subclasses may pick another
 * gravity sensor type, and only accelerometer readings are smoothed.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.Arrays;
import java.util.List;

/**
 * Orientation from the accelerometer (low-pass filtered into gravity) and the magnetometer.
 */
public class MagneticFieldProvider extends BaseSensorListener {

    public static final ProviderSpec SPEC = new ProviderSpec((byte) 0);
    public static final List<Integer> REQUIRED_SENSORS = Arrays.asList(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);

    /** Weight of the previous gravity estimate in the low-pass filter. */
    public static final float FILTER = 0.8f;

    public final int gravitySensorType;
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public boolean hasGravity;
    public boolean hasGeomagnetic;

    public MagneticFieldProvider(Activity activity, Object settings) {
        this(activity, REQUIRED_SENSORS, Sensor.TYPE_ACCELEROMETER);
    }

    protected MagneticFieldProvider(Activity activity, List sensorTypes, int gravitySensorType) {
        // The sensor list goes to the base listener; gravitySensorType decides which incoming
        // events feed gravity.
        super(activity, sensorTypes);
        this.gravitySensorType = gravitySensorType;
    }

    /** Smooths accelerometer readings; a gravity sensor is used as it comes. */
    protected void updateGravity(float[] values) {
        // The first reading is copied as it is to seed the filter, so smoothing does not start
        // from zeros; a sensor other than the accelerometer is never filtered.
        if (!this.hasGravity || this.gravitySensorType != Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(values, 0, this.gravity, 0, 3);
        } else {
            for (int i = 0; i < 3; i++) {
                // With FILTER 0.8, a previous 9.0 and a new 10.0 give 0.8 * 9.0 + 0.2 * 10.0 =
                // 9.2.
                this.gravity[i] = FILTER * this.gravity[i] + (1 - FILTER) * values[i];
            }
        }
        this.hasGravity = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int type = event.sensor.getType();
        if (type == this.gravitySensorType) {
            updateGravity(event.values);
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            // Magnetometer readings are used unfiltered.
            System.arraycopy(event.values, 0, this.geomagnetic, 0, 3);
            this.hasGeomagnetic = true;
        }
        if (this.hasGravity && this.hasGeomagnetic) {
            synchronized (this.lock) {
                // getRotationMatrix leaves the matrix untouched when it returns false, as in free
                // fall, and the inclination matrix is not requested.
                SensorManager.getRotationMatrix(this.rotationVectorHolder.values, null, this.gravity, this.geomagnetic);
            }
        }
        // The base handler runs last, so it sees the matrix from this event.
        super.onSensorChanged(event);
    }
}
