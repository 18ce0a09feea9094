/*
 * Drives a compass from Android sensors: registerSensors subscribes to the requested types plus
 * the magnetic field sensor and records them in a JSON report. onSensorChanged smooths the
 * incoming values and turns the rotation matrix held by rotationVectorHolder into an azimuth
 * pushed to the attached CompassFragment. updateRotationMatrix fills that matrix from a rotation
 * vector. Accuracy changes are kept and forwarded to the fragment whenever one is set.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.peltetix.compass.fragment.CompassFragment;

public abstract class OrientationSensorListener implements SensorEventListener {
    public final List<Integer> sensorTypes;
    public final Object lock = new Object();
    public final RotationVectorHolder rotationVectorHolder = new RotationVectorHolder((byte) 1);
    public final OrientationState orientationState = new OrientationState();
    public final SensorManager sensorManager;
    public final int screenRotation;

    public CompassFragment compassFragment;
    public float declination;

    /** Copy of the first four rotation vector values, used once the full vector was rejected. */
    public float[] rotationMatrix;

    public Float smoothedMagnitude;
    public float smoothedRoll;
    public final float[] orientationAngles;
    public int accuracy;

    public OrientationSensorListener(Activity activity, List<Integer> sensorTypes) {
        this.sensorTypes = sensorTypes;
        sensorManager =
                (SensorManager) activity.getApplicationContext().getSystemService("sensor");

        // Display.getRotation returns a quarter-turn index from 0 to 3, so this gives 0, 90, 180
        // or 270 degrees, added to every azimuth.
        screenRotation =
                activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        orientationAngles = new float[3];
        accuracy = SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;
        SensorReport.root.addProperty("screenRotation", screenRotation);
    }

    public void registerSensors() {
        // Pushes the stored accuracy to the fragment first, if one is attached.
        onAccuracyChanged(null, accuracy);
        JsonArray sensors = new JsonArray();
        List<Integer> otherTypes = new ArrayList<>();
        Iterator<Integer> iterator = sensorTypes.iterator();
        while (iterator.hasNext()) {
            Integer type = iterator.next();
            // Magnetic field types are dropped here and appended once below, so that type appears
            // exactly once in allTypes even if the list already holds it.
            if (type != Sensor.TYPE_MAGNETIC_FIELD) {
                otherTypes.add(type);
            }
        }
        // The magnetic field sensor is always requested, after the other sensor types
        List magneticTypes = SingleElementLists.listOf(Sensor.TYPE_MAGNETIC_FIELD);
        Iterable groups = VarargLists.listOf(new List[] {otherTypes, magneticTypes});
        List<Integer> allTypes = new ArrayList<>();
        for (Iterable group : (Iterable<Iterable>) groups) {
            CollectionAdditions.addAll(allTypes, group);
        }
        List<Sensor> defaultSensors = new ArrayList<>();
        for (int type : allTypes) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(type);
            // Types with no default sensor are logged and skipped, so registration goes on with
            // the rest.
            if (defaultSensor == null) {
                ((ErrorReporter) ErrorReporter.instance.get()).log("Supported provider " + getClass().getSimpleName() + " has no default sensor", new Exception("No default sensor of type : " + type + " for " + getClass().getSimpleName()));
                continue;
            }
            defaultSensors.add(defaultSensor);
        }
        for (Sensor sensor : defaultSensors) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("vendor", sensor.getVendor());
            jsonObject.addProperty("type", sensor.getType());
            jsonObject.addProperty("name", sensor.getName());
            sensors.add(jsonObject);
        }
        SensorReport.root.add("sensors", sensors);
    }

    public void unregisterSensors() {
        sensorManager.unregisterListener(this);
    }

    public final void updateRotationMatrix(float[] rotationVector) {
        // While rotationMatrix is null the full vector is tried; after one rejection every later
        // call goes straight to the four-value copy.
        if (rotationMatrix == null) {
            try {
                SensorManager.getRotationMatrixFromVector((float[]) rotationVectorHolder.vector, rotationVector);
            } catch (IllegalArgumentException e) {
                ((ErrorReporter) ErrorReporter.instance.get()).log("Wrong length for rotation vector (" + rotationVector.length + ")", e);
                rotationMatrix = new float[4];
            }
        }
        // Once the full vector was rejected, only its first four values are used
        if (rotationMatrix != null) {
            // The copy needs rotationVector to hold at least four values.
            System.arraycopy(rotationVector, 0, rotationMatrix, 0, 4);
            SensorManager.getRotationMatrixFromVector((float[]) rotationVectorHolder.vector, rotationMatrix);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
        if (compassFragment != null) {
            compassFragment.updateAccuracy(accuracy);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Exponential smoothing with a weight of 0.95 on the previous value
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR
                || event.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
            // Only events with a fifth value update it; for example a previous 0.40 and a new 0.50
            // give 0.50 × 0.05 + 0.40 × 0.95 = 0.405.
            if (event.values.length > 4) {
                smoothedRoll =
                        event.values[4] * 0.050000012F + smoothedRoll * 0.95F;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Magnitude of the three-axis field, e.g. (30, 40, 0) gives 50; the first reading
            // seeds the average directly because smoothedMagnitude starts null.
            float magnitude = (float) Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
            smoothedMagnitude = smoothedMagnitude != null ? magnitude * 0.050000012F + smoothedMagnitude * 0.95F : magnitude;
        }
        if (compassFragment != null) {
            float azimuth;
            synchronized (lock) {
                // getOrientation writes azimuth, pitch and roll in radians into orientationAngles.
                SensorManager.getOrientation((float[]) rotationVectorHolder.vector, orientationAngles);
            }
            // Example: an azimuth of -30 degrees, declination 2 and screen rotation 90 give (-30 +
            // 2 + 90 + 360) % 360 = 62; adding 360 keeps the sum non-negative for the usual
            // ranges, and a NaN result is reported as 0.
            azimuth = ((float) Math.toDegrees(orientationAngles[0]) + declination + screenRotation + 360.0F) % 360.0F;
            compassFragment.updateOrientation(Float.isNaN(azimuth) ? 0.0F : azimuth, smoothedMagnitude, orientationAngles, smoothedRoll);
        }
    }
}
