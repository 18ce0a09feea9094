/*
 * Drives a preview with synthetic readings. start reports the current accuracy, raises running and
 * posts the tick runnable on the decor view. stop only clears running; it does not remove a
 * runnable already posted.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.view.View;

import java.util.Collections;

/**
 * Feeds a skin preview with made-up readings instead of sensors: DispatchRunnable3 kind 8 runs
 * every 16 ms on the activity's window while running is set, and moves the heading, pitch and roll.
 */
public final class PreviewSensorProvider extends BaseSensorListener {

    public final View view;
    public boolean running;
    public float phase;

    public PreviewSensorProvider(Activity activity) {
        super(activity, Collections.emptyList());
        this.view = activity.getWindow().getDecorView();
    }

    @Override
    public final void start() {
        // The accuracy is reported before the first tick, with a null sensor because no real
        // sensor is involved.
        onAccuracyChanged(null, this.accuracy);
        this.running = true;
        // running is set before the post, so the first tick already sees it raised.
        this.view.post(new DispatchRunnable3(this, (byte) 8));
    }

    @Override
    public final void stop() {
        this.running = false;
    }
}
