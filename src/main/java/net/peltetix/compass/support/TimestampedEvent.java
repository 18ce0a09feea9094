/*
 * An EventBase carrying one mutable timestamp of type long.
 */
package net.peltetix.compass.support;

public final class TimestampedEvent extends EventBase {
    public long timestamp;
}
