package net.peltetix.compass.support;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;

/**
 * Feeds a skin preview with made-up readings instead of sensors: the needle swings slowly around
 * north, the field strength stays in range and the accuracy is high.
 */
public final class PreviewSensorProvider extends BaseSensorListener implements Runnable {

    /** Update period, in milliseconds. */
    public static final long PERIOD = 40L;
    /** Half the swing of the needle, in degrees, and its period in milliseconds. */
    public static final float AMPLITUDE = 25f;
    public static final double SWING_PERIOD = 6000.0;
    /** A field strength inside the normal range, in microtesla. */
    public static final float FIELD = 45f;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startTime;
    public boolean running;

    public PreviewSensorProvider(Activity activity) {
        super(activity, Collections.emptyList());
    }

    @Override
    public final void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        this.startTime = SystemClock.uptimeMillis();
        onAccuracyChanged(null, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        this.handler.post(this);
    }

    @Override
    public final void stop() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (!this.running) {
            return;
        }
        final double t = (SystemClock.uptimeMillis() - this.startTime) / SWING_PERIOD;
        final float azimuth = (float) ((AMPLITUDE * Math.sin(2.0 * Math.PI * t) + 360.0) % 360.0);
        this.orientation[0] = (float) Math.toRadians(azimuth);
        this.orientation[1] = 0f;
        this.orientation[2] = 0f;
        if (this.compassFragment != null) {
            this.compassFragment.onOrientationChanged(azimuth, FIELD, this.orientation, 0f);
        }
        this.handler.postDelayed(this, PERIOD);
    }
}
