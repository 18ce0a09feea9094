/*
 * Abstract base that gives subclasses a single public, mutable long timestamp.
 */
package net.peltetix.compass.support;

public abstract class TimestampHolder {
    public long timestamp;
}
