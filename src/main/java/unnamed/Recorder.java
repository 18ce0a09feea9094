/*
 * Supplies a Clock; implementers decide which clock timestamps start from.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

/**
 * Holds the clock that ElapsedTimestamp reads its start time from.
 */
public interface Recorder {
    Clock getClock();
}
