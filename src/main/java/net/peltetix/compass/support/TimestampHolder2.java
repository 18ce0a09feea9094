/*
 * Immutable holder for one timestamp in milliseconds.
 */
package net.peltetix.compass.support;

public final class TimestampHolder2 {

    public final long timestampMs;

    public TimestampHolder2(long timestampMs) {
        this.timestampMs = timestampMs;
    }
}
