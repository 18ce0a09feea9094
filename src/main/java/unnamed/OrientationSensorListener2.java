/*
 * Turns sensor events into azimuth, pitch and roll in degrees and passes them to a callback,
 * handling at most one event per 16 ms. Accelerometer readings (type 1) are smoothed by a low-pass
 * filter and gravity readings (type 9) are used raw, and both are turned into angles from the
 * normalized vector. Any other event is treated as a rotation vector, converted to a matrix,
 * remapped and read with SensorManager.getOrientation. The constructor keeps the first candidate
 * sensor type the device has sensors for, or null.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Collection;
import java.util.Iterator;

public final class OrientationSensorListener2 implements SensorEventListener {
    public final Context context;
    public OrientationCallback callback;
    /**
     * Time of the last handled event, used to drop events that arrive less than 16 ms after it.
     */
    public long lastUpdateMillis;
    public final Integer sensorType;
    public SensorManager sensorManager;
    public Sensor rotationSensor;
    /**
     * Holds the first four rotation-vector values when an event carries more than four.
     */
    public final float[] quaternionBuffer;
    public final float[] rotationMatrix;
    public final float[] remappedMatrix;
    public final float[] orientationAngles;
    /**
     * Filtered accelerometer vector, seeded from the first raw reading once lowPassInitialized is
     * set.
     */
    public final float[] lowPassValues;
    public boolean lowPassInitialized;
    public float azimuth;
    public float pitch;
    public float roll;
    public boolean registered;

    public OrientationSensorListener2(Context context) {
        Object systemService = context.getSystemService("sensor");
        // getClass throws NullPointerException at once if the sensor service is missing.
        systemService.getClass();
        this.context = context;
        this.sensorManager = (SensorManager) systemService;
        this.quaternionBuffer = new float[4];
        this.rotationMatrix = new float[16];
        this.remappedMatrix = new float[16];
        this.orientationAngles = new float[3];
        this.lowPassValues = new float[3];
        Iterable candidateTypes = CollectionUtil.listOf(new Integer[]{});
        Iterator iterator = candidateTypes.iterator();
        // Keeps the first type with at least one sensor; if none qualifies, sensorType ends up
        // null.
        while (iterator.hasNext()) {
            int type = ((Number) iterator.next()).intValue();
            Collection sensorList = this.sensorManager.getSensorList(type);
            sensorList.getClass();
            if (!sensorList.isEmpty()) {
                this.sensorType = Integer.valueOf(type);
                return;
            }
        }
        this.sensorType = null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        sensorEvent.getClass();
        // Without a callback the event is dropped before the timestamp updates, so the throttle
        // counts only handled events.
        if (this.callback == null) return;

        long now = System.currentTimeMillis();
        // For example, if the last event was handled at 1000 ms, one at 1010 is skipped and one at
        // 1016 is processed.
        if (now - this.lastUpdateMillis < 16L) return;
        this.lastUpdateMillis = now;

        int sensorDeviceType = sensorEvent.sensor.getType();
        if (sensorDeviceType == 1 || sensorDeviceType == 9) {
            // Accelerometer / gravity sensor
            if (sensorEvent.sensor.getType() == 1) {
                // The first reading seeds the filter, so it does not ramp up from zero.
                if (!this.lowPassInitialized) {
                    float[] lv = this.lowPassValues;
                    float[] vals = sensorEvent.values;
                    lv[0] = vals[0];
                    lv[1] = vals[1];
                    lv[2] = vals[2];
                    this.lowPassInitialized = true;
                } else {
                    // Exponential smoothing keeps 85% of the old value and takes 15% of the new
                    // one; for example, old 0 and new 10 give 1.5.
                    this.lowPassValues[0] = (this.lowPassValues[0] * 0.85f) + (sensorEvent.values[0] * (1.0f - 0.85f));
                    this.lowPassValues[1] = (this.lowPassValues[1] * 0.85f) + (sensorEvent.values[1] * (1.0f - 0.85f));
                    this.lowPassValues[2] = (this.lowPassValues[2] * 0.85f) + (sensorEvent.values[2] * (1.0f - 0.85f));
                }
            }

            // Gravity events use their raw values; the filtered copy applies only to the
            // accelerometer.
            float x = sensorDeviceType == 1 ? this.lowPassValues[0] : sensorEvent.values[0];
            float y = sensorDeviceType == 1 ? this.lowPassValues[1] : sensorEvent.values[1];
            float z = sensorDeviceType == 1 ? this.lowPassValues[2] : sensorEvent.values[2];
            float norm = (float) Math.sqrt(x * x + y * y + z * z);
            // A zero vector would divide by zero, so the angles and callback are skipped for it.
            if (norm > 0) {
                // Clamping keeps asin's argument within [-1, 1] when float rounding pushes a ratio
                // slightly outside.
                this.azimuth = (float) (-Math.toDegrees(Math.asin(MathUtil.clampToUnit(y / norm))));
                this.pitch = (float) (-Math.toDegrees(Math.asin(MathUtil.clampToUnit(x / norm))));
                // For example, x 0 and y 1 give a roll of 0 degrees, and x 1 and y 0 give 90.
                this.roll = (float) (Math.toDegrees(Math.atan2(x / norm, y / norm)));
                OrientationCallback callback = this.callback;
                if (callback != null) {
                    callback.onOrientation(this.azimuth, this.pitch, this.roll);
                }
            }
            return;
        }

        float[] vals = sensorEvent.values;
        int length = vals.length;
        // Only the first four rotation vector components are used.
        if (length > 4) {
            System.arraycopy(vals, 0, this.quaternionBuffer, 0, 4);
            SensorManager.getRotationMatrixFromVector(this.rotationMatrix, this.quaternionBuffer);
        } else {
            SensorManager.getRotationMatrixFromVector(this.rotationMatrix, vals);
        }

        // Axes 1 and 2 are SensorManager.AXIS_X and AXIS_Y, so this remap keeps the device axes as
        // they are.
        SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 2, this.remappedMatrix);
        SensorManager.getOrientation(this.remappedMatrix, this.orientationAngles);

        // Elements 8 and 9 are the first two entries of the third row of the row-major 4x4 matrix;
        // if their length is zero, rollRatio stays 0 instead of dividing by zero.
        float horizontalComponent = this.remappedMatrix[8] * this.remappedMatrix[8] + this.remappedMatrix[9] * this.remappedMatrix[9];
        float rollRatio = (float) Math.sqrt((float) horizontalComponent);
        if (rollRatio == 0) rollRatio = 0;
        else rollRatio = this.remappedMatrix[8] / rollRatio;

        // Azimuth and pitch take orientation angles 1 and 2 from getOrientation, which are radians
        // and are converted here, not angle 0.
        this.azimuth = (float) (Math.toDegrees(this.orientationAngles[1]));
        this.pitch = (float) (-Math.toDegrees(this.orientationAngles[2]));
        // For example, elements 8 and 9 both 0.5 give a ratio of 0.5 / 0.707, about 0.707, and a
        // roll of 45 degrees.
        this.roll = (float) (Math.toDegrees(Math.asin(MathUtil.clampToUnit(rollRatio))));

        OrientationCallback callback = this.callback;
        if (callback != null) {
            callback.onOrientation(this.azimuth, this.pitch, this.roll);
        }
    }
}
