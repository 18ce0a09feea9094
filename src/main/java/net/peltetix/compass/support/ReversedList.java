/*
 * Reads a wrapped list back to front without copying it; every call goes to the wrapped list, and
 * reversing again hands back that list itself.
 */
package net.peltetix.compass.support;

import com.google.common.base.Preconditions;

/**
 * A view of an {@link ImmutableList2} in reverse order.
 */
public final class ReversedList extends ImmutableList2 {
    public final transient ImmutableList2 forward;

    public ReversedList(ImmutableList2 forward) {
        this.forward = forward;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, size());
        // Mirrors the index: with size 5, index 0 reads forward element 4.
        return this.forward.get(size() - 1 - index);
    }

    @Override
    public final int size() {
        return this.forward.size();
    }

    @Override
    public final boolean isPartialView() {
        return this.forward.isPartialView();
    }

    @Override
    public final ImmutableList2 reverse() {
        return this.forward;
    }
}
