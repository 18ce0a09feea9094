/*
 * Subclasses supply these four operations, and AbstractCollection builds its remaining read
 * methods on size and iterator.
 */
package net.peltetix.compass.support;

import com.google.common.collect.UnmodifiableIterator;

import java.io.Serializable;
import java.util.AbstractCollection;

/**
 * Base of the read-only collections of {@link ImmutableList2}: a list view of the collection,
 * whether it is a partial view of a larger array, a bulk copy into an array, and an iterator
 * without remove.
 */
public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable {
    /**
     * Shared zero-length array; ImmutableArray.EMPTY is built on it.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract ImmutableList2 asImmutableList();

    public abstract boolean isPartialView();

    /**
     * Returns how many elements were written; ImmutableArray returns its size.
     */
    public abstract int copyIntoArray(Object[] objArr);

    /**
     * Guava's UnmodifiableIterator rejects remove with UnsupportedOperationException.
     */
    public abstract UnmodifiableIterator unmodifiableIterator();
}
