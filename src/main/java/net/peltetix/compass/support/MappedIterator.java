/*
 * Read-only iterator over a FileWalk that walks its ItemSequence and passes each element through
 * the walk's Converter before returning it.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

public final class MappedIterator implements Iterator, ReadOnlyMarker {
    public final FileWalk source;
    public final Iterator iterator;

    public MappedIterator(FileWalk fileWalk) {
        this.source = fileWalk;
        // The iterator is taken once here, so replacing fileWalk.sequence later does not affect
        // this iterator.
        this.iterator = ((ItemSequence) fileWalk.sequence).iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        // transform is read again on each call, so every element goes through the converter set at
        // that moment.
        return ((Converter) this.source.transform).invoke(this.iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
