/*
 * Wraps a closing throwable in an OrderedNode built with Integer.MAX_VALUE, the largest int.
 */
package net.peltetix.compass.support;

public final class ClosedFailure extends OrderedNode {

    public final Throwable cause;

    public ClosedFailure(Throwable cause) {
        super(Integer.MAX_VALUE);
        this.cause = cause;
    }
}
