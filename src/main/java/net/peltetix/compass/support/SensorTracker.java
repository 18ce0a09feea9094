/*
 * Registers with the system sensor service for a rotation-vector sensor, turns each event into a
 * rotation matrix and then into azimuth, pitch and roll, and passes that array to the listener
 * field. start and stop pair through the started flag, so repeated calls do nothing.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device orientation (azimuth, pitch, roll in radians, as SensorManager.getOrientation
 * gives them) for the skins that show a level bubble.
 */
public final class SensorTracker implements SensorEventListener {

    /** Receives each new orientation. */
    public interface Listener {
        void onOrientation(float[] orientation);
    }

    public final SensorManager sensorManager;
    public Listener listener;
    /**
     * Both arrays are reused on every event, and the listener receives the same orientation array
     * each time, so it must copy any values it keeps.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    public boolean started;

    public SensorTracker(Context context) {
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public final void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            // The game rotation vector leaves out the magnetometer, so with it azimuth is not tied
            // to north while pitch and roll still work.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        }
        if (sensor != null) {
            // started stays false when registration fails or no sensor exists, so a later start
            // tries again.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public final void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        Listener l = listener;
        if (l != null) {
            l.onOrientation(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
