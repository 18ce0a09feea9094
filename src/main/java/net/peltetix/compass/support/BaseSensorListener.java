/*
 * Registers the default sensor for each configured type, with the magnetic field sensor always
 * last, and turns their events into a compass heading for an attached CompassFragment. Sensor
 * events arrive at onSensorChanged. It keeps a smoothed field strength and a smoothed fifth
 * rotation-vector component. It then derives the heading from the matrix in rotationVectorHolder,
 * which updateRotationVector fills. start records the registered sensors in
 * ActivityTracker.properties, and stop unregisters them all. The fragment field may be null, in
 * which case accuracy and readings are still tracked but nothing is forwarded.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.peltetix.compass.fragment.CompassFragment;

public abstract class BaseSensorListener implements SensorEventListener {

    public final SensorManager sensorManager;
    public final List sensorTypes;
    /**
     * Display rotation in degrees: getRotation() returns 0 to 3, so ROTATION_90 (1) becomes 90.
     */
    public final int displayRotation;
    /**
     * Guards the read of rotationVectorHolder in onSensorChanged; a writer taking the same lock
     * cannot change the matrix mid-read.
     */
    public final Object lock;
    public final float[] orientation;
    public final Quaternion sensorData;
    public final MatrixF4x4 rotationVectorHolder;

    public CompassFragment compassFragment;
    public float[] rotationMatrix; /* 4-value copy of the rotation vector, used once a longer vector was rejected */
    public int accuracy;
    public float declination;
    /**
     * Null until the first magnetic reading, so that reading seeds the average instead of being
     * blended with zero.
     */
    public Float smoothedMagnitude;
    /**
     * Starts at 0 and moves toward the fifth rotation-vector value by 5% per event.
     */
    public float smoothedValue;

    public BaseSensorListener(Activity activity, List sensorTypes) {
        this.sensorTypes = sensorTypes;
        this.lock = new Object();
        this.rotationVectorHolder = new MatrixF4x4();
        this.sensorData = new Quaternion();
        // "sensor" is the Context.SENSOR_SERVICE name.
        Object systemService = activity.getApplicationContext().getSystemService("sensor");
        this.sensorManager = (SensorManager) systemService;
        this.displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        this.orientation = new float[3];
        // Assumed until a sensor reports its real accuracy.
        this.accuracy = SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;
        ActivityTracker.properties.addProperty("screenRotation", Integer.valueOf(this.displayRotation));
    }

    public void start() {
        // Pushes the current accuracy to the fragment before any event arrives.
        onAccuracyChanged(null, accuracy);
        JsonArray jsonSensors = new JsonArray();
        ArrayList otherTypes = new ArrayList<>();
        // Magnetic field entries are dropped here so the sensor is not listed twice; for types
        // [11, 2] this gives [11], then [11, 2] after concatenation.
        for (Object type : (Iterable) this.sensorTypes) {
            if (((Number) type).intValue() != Sensor.TYPE_MAGNETIC_FIELD) {
                otherTypes.add(type);
            }
        }
        // the magnetic field sensor is always requested, after all the others
        List magneticTypes = java.util.Collections.singletonList(Sensor.TYPE_MAGNETIC_FIELD);
        Iterable groups = (Iterable) java.util.Arrays.asList(new List[] {otherTypes, magneticTypes});
        ArrayList allTypes = new ArrayList<>();
        for (Object group : groups) {
            allTypes.addAll((List) group);
        }
        ArrayList<Sensor> supportedSensors = new ArrayList<>();
        for (Object type : allTypes) {
            int sensorType = ((Number) type).intValue();
            Sensor defaultSensor = this.sensorManager.getDefaultSensor(sensorType);
            // A type with no default sensor is logged and skipped, not treated as fatal, and it is
            // left out of the JSON list.
            if (defaultSensor == null) {
                String message = "Supported provider " + getClass().getSimpleName() + " has no default sensor";
                Exception ex = new Exception("No default sensor of type : " + sensorType + " for "
                        + getClass().getSimpleName());
                CrashlyticsLogger.log(message, ex);
                continue;
            }
            supportedSensors.add(defaultSensor);
        }
        for (Sensor next : supportedSensors) {
            // The same listener is registered once per sensor; onSensorChanged tells events apart
            // by sensor type.
            this.sensorManager.registerListener(this, next, SensorManager.SENSOR_DELAY_GAME);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("vendor", next.getVendor());
            jsonObject.addProperty("type", Integer.valueOf(next.getType()));
            jsonObject.addProperty("name", next.getName());
            jsonSensors.add(jsonObject);
        }
        ActivityTracker.properties.add("sensors", jsonSensors);
    }

    public void stop() {
        this.sensorManager.unregisterListener(this);
    }

    /**
     * Fills rotationVectorHolder.values from a rotation vector. The first call passes the full
     * vector. If the platform throws IllegalArgumentException, a 4-element buffer is created and
     * the same call falls through to the copy below, so the matrix is still filled for this event.
     * From then on only the first four components are used, which requires at least four values.
     */
    public final void updateRotationVector(float[] rotationVector) {
        if (this.rotationMatrix == null) {
            try {
                SensorManager.getRotationMatrixFromVector(this.rotationVectorHolder.values, rotationVector);
            } catch (IllegalArgumentException ex) {
                CrashlyticsLogger.log("Wrong length for rotation vector (" + rotationVector.length + ")", ex);
                this.rotationMatrix = new float[4];
            }
        }
        float[] rotationMatrix = this.rotationMatrix;
        if (rotationMatrix != null) {
            System.arraycopy(rotationVector, 0, rotationMatrix, 0, 4);
            SensorManager.getRotationMatrixFromVector(this.rotationVectorHolder.values, this.rotationMatrix);
        }
    }

    @Override // SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy is stored even with no fragment, so start can replay it later.
        this.accuracy = accuracy;
        CompassFragment fragment = this.compassFragment;
        if (fragment != null) {
            fragment.onAccuracyChanged(accuracy);
        }
    }

    @Override // SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Rotation-vector events only feed the average when a fifth value exists: new = 0.95 × old
        // + 0.05 × sample, so from 0 a sample of 1 gives 0.05.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR || sensorEvent.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
            float[] values = sensorEvent.values;
            if (values.length > 4) {
                this.smoothedValue = (this.smoothedValue * 0.95f) + ((1 - 0.95f) * values[4]);
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float[] values2 = sensorEvent.values;
            // Field strength is the vector length, so (30, 40, 0) gives 50. With a previous
            // average of 50, a new 60 gives 50.5.
            float sqrt = (float) Math.sqrt((values2[0] * values2[0]) + (values2[1] * values2[1]) + (values2[2] * values2[2]));
            Float f = this.smoothedMagnitude;
            if (f != null) {
                sqrt = (f.floatValue() * 0.95f) + sqrt * (1 - 0.95f);
            }
            this.smoothedMagnitude = sqrt;
        }

        // The heading is recomputed on every event of any type, from whatever matrix
        // updateRotationVector last left.
        CompassFragment fragment = this.compassFragment;
        if (fragment != null) {
            float[] fArr = this.orientation;

            synchronized (this.lock) {
                SensorManager.getOrientation(this.rotationVectorHolder.values, fArr);
            }

            // Azimuth converts from radians to degrees, then declination and display rotation are
            // added. Java's % keeps the sign, so 360 is added first: −30 + 5 + 90 + 360 = 425, and
            // 425 % 360 gives 65.
            float azimuth = ((float) Math.toDegrees(this.orientation[0]) + this.declination + this.displayRotation + 360) % 360;

            // A NaN heading becomes 0. Otherwise the result of computeShield is wrapped with the
            // double modulo, so −10 becomes 350 and any negative lands in [0, 360).
            float mod = Float.isNaN(azimuth) ? 0.0f : ((ShieldUtils.computeShield(azimuth, 35.0f) % 360) + 360) % 360;
            // The orientation array is shared and rewritten on the next event; smoothedMagnitude
            // is null if no magnetic reading has arrived yet.
            fragment.onOrientationChanged(mod, this.smoothedMagnitude, this.orientation, this.smoothedValue);
        }
    }

}
