/*
 * Read-only list backed by an array prefix: the elements are the first size slots, index checks
 * use size rather than the array length, and bulk copies take only that prefix.
 */
package net.peltetix.compass.support;

import com.google.common.base.Preconditions;

/**
 * An {@link ImmutableList2} over the first {@link #size} slots of an array.
 */
public final class ImmutableArray extends ImmutableList2 {
    /**
     * A shared empty list over the shared zero-length array.
     */
    public static final ImmutableArray EMPTY = new ImmutableArray(0, ImmutableCollectionBase.EMPTY_ARRAY);

    public final transient int size;
    public final transient Object[] array;

    /**
     * The array is kept as passed, not copied, so its first size slots must not change afterwards;
     * later slots are never read.
     */
    public ImmutableArray(int size, Object[] array) {
        this.size = size;
        this.array = array;
    }

    @Override
    public final Object get(int index) {
        // Guava's checkElementIndex throws IndexOutOfBoundsException for an index below 0 or at or
        // above size, even when the array is longer.
        Preconditions.checkElementIndex(index, this.size);
        return this.array[index];
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        // objArr must hold at least size elements; the return value is the count written, for
        // example 3 for a three-element list.
        System.arraycopy(this.array, 0, objArr, 0, this.size);
        return this.size;
    }
}
