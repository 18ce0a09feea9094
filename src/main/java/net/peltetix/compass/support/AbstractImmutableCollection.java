/*
 * Base for read-only collections. Every mutator is final and throws UnsupportedOperationException,
 * while subclasses supply iteration, size and copyTo. toArray sizes or reuses the caller's array
 * and then lets copyTo fill it. When a subclass exposes a backing array through getBackingArray
 * and its start and end offsets, toArray copies that slice directly instead.
 */
package net.peltetix.compass.support;

import com.google.common.collect.UnmodifiableIterator;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class AbstractImmutableCollection extends AbstractCollection implements Serializable {
    /**
     * Shared zero-length array. toArray() passes it so the typed toArray must always allocate a
     * fresh array of exactly size().
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract UnmodifiableIterator getIterator();

    public abstract boolean isPartial();

    public int getStartOffset() {
        throw new UnsupportedOperationException();
    }

    public int getEndOffset() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returning null tells toArray there is no backing array, so the offset getters, which throw
     * by default, are never reached. A subclass that returns an array must also override both
     * offsets.
     */
    public Object[] getBackingArray() {
        return null;
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public abstract int copyTo(Object[] objArr);

    @Override
    public final Spliterator spliterator() {
        // The flags 1296 combine Spliterator.ORDERED, NONNULL and IMMUTABLE (0x10 + 0x100 +
        // 0x400).
        return Spliterators.spliterator(this, 1296);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        // Calling getClass throws NullPointerException on a null array before any sizing happens.
        objArr.getClass();
        int size = size();
        int length = objArr.length;
        if (length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                // The slice copy is returned as the result, typed like the caller's array, and
                // copyTo is skipped.
                return Arrays.copyOfRange(backingArray, getStartOffset(), getEndOffset(), objArr.getClass());
            }
            // Truncating to length zero first makes the next copyOf yield an all-null array of the
            // same component type. For example, a caller array of length 2 with size 5 gives a new
            // empty length-5 array.
            if (length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // The slot just past the last element is nulled when the caller's array is larger. For
            // example, size 3 in a length-5 array clears index 3.
            objArr[size] = null;
        }
        copyTo(objArr);
        return objArr;
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }
}
