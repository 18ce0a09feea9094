/*
 * Adapts SensorEventListener so that subclasses implement only handleSensorEvent: each reading is
 * forwarded there, and accuracy changes are ignored by a final no-op.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorEventHandler implements SensorEventListener {
    public abstract void handleSensorEvent(SensorEvent event);

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        handleSensorEvent(event);
    }
}
