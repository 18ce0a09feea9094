/*
 * Turns rotation-vector sensor events into orientation data. Each matching event first updates the
 * rotation vector, then sets sensorData from the resulting matrix, and only after that does the
 * base listener handle the event.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.List;

public class RotationSensorListener extends BaseSensorListener {
    public static final ProviderSpec SPEC = new ProviderSpec((byte) 3);
    /**
     * Type 11 is Sensor.TYPE_ROTATION_VECTOR. The handlers also accept 20,
     * TYPE_GEOMAGNETIC_ROTATION_VECTOR, although only 11 is requested.
     */
    public static final List<Integer> REQUIRED_SENSORS = java.util.Collections.singletonList(11);

    public RotationSensorListener(Activity activity, Object settings) {
        super(activity, REQUIRED_SENSORS);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        if (sensor != null && (sensor.getType() == 11 || sensor.getType() == 20)) {
            // The base class receives a null sensor, so it gets no hint of which of the two types
            // changed; accuracy changes from any other sensor are ignored.
            super.onAccuracyChanged(null, i);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        event.getClass();
        if (event.sensor.getType() == 11 || event.sensor.getType() == 20) {
            float[] rotationVector = event.values;
            rotationVector.getClass();
            updateRotationVector(rotationVector);
            float[] matrix = this.rotationVectorHolder.values;
            this.sensorData.setFromMatrix(matrix);
        }
        // Runs for every event, matching or not, and after the matrix update.
        super.onSensorChanged(event);
    }
}
