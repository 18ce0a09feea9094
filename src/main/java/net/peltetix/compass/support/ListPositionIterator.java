/*
 * Walks an ImmutableList2 in both directions with one cursor, position, that sits between
 * elements. next reads at the cursor and then moves it right; previous moves it left and then
 * reads. size is read once at construction, so the bounds assume the list never changes length.
 */
package net.peltetix.compass.support;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

/**
 * Read-only list iterator over an {@link ImmutableList2} by index, starting before the element at
 * the given position.
 */
public final class ListPositionIterator extends UnmodifiableListIterator {
    public final ImmutableList2 list;
    public final int size;
    public int position;

    public ListPositionIterator(ImmutableList2 list, int position) {
        this.list = list;
        this.size = list.size();
        // position is stored unchecked, so a sensible start lies in 0 to size.
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // With 3 elements and position 1, next returns element 1 and leaves position at 2; a
        // following previous returns element 1 again.
        return this.list.get(this.position++);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return this.list.get(--this.position);
    }

    @Override
    public final int previousIndex() {
        // At the start this gives -1, as the ListIterator contract requires.
        return this.position - 1;
    }
}
