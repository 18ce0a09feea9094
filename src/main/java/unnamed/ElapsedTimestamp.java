/*
 * Pairs a name with SystemClock.elapsedRealtime milliseconds captured at construction, a clock
 * that keeps counting through deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedTimestamp {
    public final String name;
    public final long startMillis;

    public ElapsedTimestamp(Recorder recorder, String str) {
        this.name = str;
        recorder.getClock();
        this.startMillis = SystemClock.elapsedRealtime();
    }
}
