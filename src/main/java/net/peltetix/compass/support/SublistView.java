/*
 * Presents a window of a backing list without copying it: reads are shifted by offset, the size is
 * length, and the view reports itself as partial.
 */
package net.peltetix.compass.support;

import com.google.common.base.Preconditions;

/**
 * A view of {@link #length} elements of an {@link ImmutableList2} starting at {@link #offset}.
 */
public final class SublistView extends ImmutableList2 {
    public final transient ImmutableList2 list;
    public final transient int offset;
    public final transient int length;

    public SublistView(ImmutableList2 list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the backing list; example: with offset 2 and
        // length 3, get(1) reads backing element 3 and get(3) throws.
        Preconditions.checkElementIndex(index, this.length);
        return this.list.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
