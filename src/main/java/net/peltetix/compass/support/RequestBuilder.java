/*
 * Plain mutable settings with no checks, filled in by callers before building.
 */
package net.peltetix.compass.support;

/**
 * Settings gathered for a remote call before it is built: its method key and its two options.
 */
public final class RequestBuilder {
    public boolean compressed;
    public boolean extraFlag;
    public int index;
}
