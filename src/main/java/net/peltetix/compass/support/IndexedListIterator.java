package net.peltetix.compass.support;

import java.util.ListIterator;

/**
 * A read-only list iterator over the elements of an {@link IndexedList}.
 */
public final class IndexedListIterator extends ReadOnlyIterator implements ListIterator {
    public final int size;
    public int cursor;
    public final IndexedList list;

    /**
     * Creates an iterator, initializing the position to {@code position}, which must lie
     * between 0 and the list size.
     */
    public IndexedListIterator(final IndexedList list, final int position) {
        super((byte) 2);
        final int size = list.size();
        if (position < 0 || position > size) {
            Checks.throwIndexOutOfBounds(Messages.positionMessage(position, "index", size));
            throw null;
        }
        this.size = size;
        cursor = position;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        final int cursor = this.cursor;
        final boolean dis = cursor < size;
        return dis;
    }

    @Override
    public final boolean hasPrevious() {
        final boolean dis = cursor > 0;
        return dis;
    }

    @Override
    public final Object next() {
        Object r;
        if (hasNext()) {
            r = elementAt(cursor++);
        } else {
            Checks.throwNoSuchElement();
            r = null;
        }
        return r;
    }

    @Override
    public final int nextIndex() {
        final int cursor = this.cursor;
        return cursor;
    }

    @Override
    public final Object previous() {
        Object r;
        if (hasPrevious()) {
            r = elementAt(--cursor);
        } else {
            Checks.throwNoSuchElement();
            r = null;
        }
        return r;
    }

    @Override
    public final int previousIndex() {
        final int cursor = this.cursor - 1;
        return cursor;
    }

    @Override
    public final void add(final Object e)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(final Object e)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the element with the specified index. This method is called by {@link #next()} and
     * {@link #previous()}.
     */
    public final Object elementAt(final int index) {
        final Object atIndex = list.get(index);
        return atIndex;
    }
}
