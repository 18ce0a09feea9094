/*
 * Mutable pair of a long value and a flag telling whether it has been set.
 */
package net.peltetix.compass.support;

public final class PendingState {
    public boolean isSet;
    public long value;
}
