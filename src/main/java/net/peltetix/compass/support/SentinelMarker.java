/*
 * Every kind takes the default branch, so get always returns null whatever byte the constructor
 * received.
 */
package net.peltetix.compass.support;

/**
 * Small suppliers merged into one class; the kind picks the body.
 */
public final class SentinelMarker implements Supplier {
    public final byte kind;

    public SentinelMarker(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 5 stands for a value not yet set: it supplies nothing.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            default:
                return null;
        }
    }
}
