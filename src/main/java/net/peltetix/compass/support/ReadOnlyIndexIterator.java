/*
 * Walks a ReadOnlyList by position, reading size and element afresh on each call.
 */
package net.peltetix.compass.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a {@link ReadOnlyList} by index, from the element at {@link #index} on.
 */
public class ReadOnlyIndexIterator implements Iterator<Object> {
    public final ReadOnlyList list;
    /**
     * Starts at 0, and a caller may set it to begin later.
     */
    public int index;

    public ReadOnlyIndexIterator(ReadOnlyList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The read happens before the increment, so a throwing get leaves index advanced.
        return this.list.get(this.index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
