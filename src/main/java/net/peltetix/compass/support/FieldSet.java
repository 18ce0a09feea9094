/*
 * Holds parallel arrays of tags and values, together with a cached size and a mutable flag. EMPTY
 * is a single shared instance with zero-length arrays and mutable set to false.
 */
package net.peltetix.compass.support;

public final class FieldSet {
    public static final FieldSet EMPTY = new FieldSet(new int[0], new Object[0], false);

    public final int[] tags;
    public final Object[] values;
    /**
     * Every constructor call sets this to -1. Nothing in this class computes or stores a size
     * here.
     */
    public int memoizedSize;
    /**
     * EMPTY starts with this false. The field is not final, so any holder of an instance can
     * change it.
     */
    public boolean mutable;

    public FieldSet(int[] tags, Object[] values, boolean mutable) {
        this.memoizedSize = -1;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o == null) {
                return false;
            } else if (o instanceof FieldSet) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return 506991;
    }
}
