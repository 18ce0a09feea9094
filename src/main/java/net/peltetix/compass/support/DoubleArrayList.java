/*
 * Presents a double array as a List of boxed Double values without copying it; lookups scan the
 * array comparing bit patterns, and size and emptiness come from the array length.
 */
package net.peltetix.compass.support;

import java.util.RandomAccess;

public final class DoubleArrayList extends kotlin.collections.AbstractList implements RandomAccess {
    /**
     * Stored as passed in, so later writes to the array show through the list.
     */
    public final double[] values;

    public DoubleArrayList(double[] dArr) {
        super();
        this.values = dArr;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only a Double can match; an Integer 1 returns false even when the array holds 1.0.
        if (!(obj instanceof Double)) {
            return false;
        }
        double doubleValue = ((Number) obj).doubleValue();
        for (double value : this.values) {
            // Comparing bits lets NaN find NaN, while 0.0 and -0.0 do not match each other.
            if (Double.doubleToLongBits(value) == Double.doubleToLongBits(doubleValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        // Boxes the element on each call; an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return Double.valueOf(this.values[i]);
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Double)) {
            return -1;
        }
        double doubleValue = ((Number) obj).doubleValue();
        int length = this.values.length;
        for (int i = 0; i < length; i++) {
            if (Double.doubleToLongBits(this.values[i]) == Double.doubleToLongBits(doubleValue)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return this.values.length == 0;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Double)) {
            return -1;
        }
        double doubleValue = ((Number) obj).doubleValue();
        // Scans from the end, so searching 1.0 in {1.0, 2.0, 1.0} gives 2 here but 0 from indexOf.
        for (int length = this.values.length - 1; length >= 0; length--) {
            if (Double.doubleToLongBits(this.values[length]) == Double.doubleToLongBits(doubleValue)) {
                return length;
            }
        }
        return -1;
    }
}
