/*
 * Grows contents by about half plus one whenever it fills, copying into a new array. build hands
 * ImmutableList2 a copy trimmed to size, so the builder's own array is never passed on and the
 * builder can keep adding.
 */
package net.peltetix.compass.support;

import java.util.Arrays;

/**
 * Builder of an {@link ImmutableList2}: collects non-null elements in a growing array.
 */
public final class ArrayCapacity {
    public Object[] contents;
    public int size;

    public ArrayCapacity(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    /** The capacity to grow an array of oldCapacity to so that it holds minCapacity elements. */
    public static int expand(int oldCapacity, int minCapacity) {
        // A negative minCapacity means size + 1 overflowed past Integer.MAX_VALUE.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // For example, 4 slots needing 5 grow to 4+2+1 = 7, while 10 slots needing 100 jump to
        // highestOneBit(99)<<1 = 128, the next power of two.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // A sum past Integer.MAX_VALUE wraps negative and is capped at MAX_VALUE.
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }

    public final ArrayCapacity add(Object element) {
        // A null element throws NullPointerException here, so the array stays free of nulls.
        element.getClass();
        int minCapacity = this.size + 1;
        if (this.contents.length < minCapacity) {
            this.contents = Arrays.copyOf(this.contents, expand(this.contents.length, minCapacity));
        }
        this.contents[this.size++] = element;
        return this;
    }

    public final ImmutableList2 build() {
        return ImmutableList2.ofArray(this.size, Arrays.copyOf(this.contents, this.size));
    }
}
