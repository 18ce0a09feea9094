/*
 * Adapts a Kotlin FileTreeWalk to a read-only Java Iterator. The walk's iterator is taken once in
 * the constructor, and hasNext and next are delegated to it. remove always throws
 * UnsupportedOperationException.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

import kotlin.io.FileTreeWalk;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class FileTreeIterator implements Iterator, KMappedMarker {
    public final Iterator files;
    public final FileTreeWalk walk;

    public FileTreeIterator(FileTreeWalk fileWalk) {
        this.walk = fileWalk;
        this.files = fileWalk.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.files.hasNext();
    }

    @Override
    public final Object next() {
        return this.files.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
