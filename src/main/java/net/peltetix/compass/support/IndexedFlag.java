/*
 * Immutable value holding a kind, an index and an enabled flag.
 */
package net.peltetix.compass.support;

public final class IndexedFlag {
    public final boolean enabled;
    public final byte index;
    public final byte kind;

    public IndexedFlag(int index, boolean flag) {
        // The two-argument constructor always uses kind 2.
        this.kind = (byte) 2;
        // Narrowing to byte wraps values outside -128 to 127, so 200 becomes -56.
        this.index = (byte) index;
        this.enabled = flag;
    }

    public IndexedFlag(int kind, int index, boolean flag) {
        this.kind = (byte) kind;
        this.index = (byte) index;
        this.enabled = flag;
    }
}
