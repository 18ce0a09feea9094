/*
 * Pairs a nanosecond timestamp with an int array, storing the caller's array itself rather than a
 * copy.
 */
package unnamed;

public final class TimestampedSamples {
    public final long timestampNanos;
    public final int[] valueIndices;

    public TimestampedSamples(long timestampNanos, int[] valueIndices) {
        this.timestampNanos = timestampNanos;
        this.valueIndices = valueIndices;
    }
}
