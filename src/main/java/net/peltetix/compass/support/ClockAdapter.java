/*
 * Presents a camera capture result's timestamp as a TimeSource, reading it from the wrapped result
 * on each call.
 */
package net.peltetix.compass.support;

import androidx.camera.core.impl.CameraCaptureResult;

public final class ClockAdapter implements TimeSource {
    public final CameraCaptureResult clock;

    public ClockAdapter(CameraCaptureResult clock) {
        this.clock = clock;
    }

    @Override
    public final long currentTime() {
        return this.clock.getTimestamp();
    }
}
