/*
 * Wraps an AudioTrack together with its sample rate and a clock, and keeps a state byte whose
 * value sets the timestamp refresh interval.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public long baseFrame;
    public final Clock clock;
    public long lastPosition;
    public long lastTimeNanos;
    public long lastUpdateMicros;
    public final int sampleRate;
    public byte state;
    public int timestampRefreshRateUs;
    public final TrackWrapper trackWrapper;

    public AudioTimestampTracker(AudioTrack audioTrack, Clock clock) {
        this.trackWrapper = new TrackWrapper(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.clock = clock;
        setState(0);
    }

    /**
     * States 0 and 1 use 10000, states 2 and 3 use 10000000, and any other state 500000. Only
     * state 0 also clears baseFrame, sets lastPosition to -1 and lastTimeNanos to Long.MIN_VALUE +
     * 1, and stamps lastUpdateMicros as System.nanoTime divided by 1000.
     */
    public final void setState(int i) {
        this.state = (byte) i;
        if (i != 0) {
            if (i != 1) {
                int shifted = 7 << 2;
                if (i != 2 && i != 3) {
                    this.timestampRefreshRateUs = 500000;
                    return;
                }
                this.timestampRefreshRateUs = 10000000;
                return;
            }
            this.timestampRefreshRateUs = 10000;
            return;
        }
        this.baseFrame = 0;
        this.lastPosition = -1;
        this.lastTimeNanos = -9223372036854775807L;
        this.lastUpdateMicros = System.nanoTime() / 1000;
        this.timestampRefreshRateUs = 10000;
    }
}
