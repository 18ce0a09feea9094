/*
 * Holds a lock object, a last timestamp starting at Long.MIN_VALUE, and a pending flag.
 */
package net.peltetix.compass.support;

public final class TimedLock {
    public long lastTimestamp = Long.MIN_VALUE;
    public final Object lock = new Object();
    public boolean pending;
}
