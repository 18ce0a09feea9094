/*
 * Immutable record of a start and end time, an active flag and a RecordState, all fixed at
 * construction.
 */
package net.peltetix.compass.support;

public final class SampleRecord {

    public final long startTime;
    public final long endTime;
    public final boolean active;
    public final RecordState state;

    public SampleRecord(long startTime, long endTime, boolean active, RecordState state) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.active = active;
        this.state = state;
    }
}
