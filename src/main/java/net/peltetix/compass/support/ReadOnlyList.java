/*
 * Abstract read-only List built on Kotlin's AbstractCollection. Every positional mutator throws
 * UnsupportedOperationException, while equals, hashCode, indexOf and lastIndexOf walk the elements
 * through iterator() and listIterator(), so their results follow whatever those iterators yield.
 * subList and the iterators are views constructed over this list.
 */
package net.peltetix.compass.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.AbstractCollection;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ReadOnlyListIterator;

public abstract class ReadOnlyList
        extends AbstractCollection
        implements List {
    private static final int maxArraySize = 2147483639;
    public static final ReadOnlyListCompanion Companion = new ReadOnlyListCompanion();

    public ReadOnlyList() {
    }

    @Override
    public void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut that skips the element walk.
        if (obj == this) {
            return true;
        }
        // Any List may compare equal, not only another ReadOnlyList, which matches the List
        // contract.
        if (!(obj instanceof List)) {
            return false;
        }
        Collection other = (Collection) obj;
        // Sizes are checked first, so the loop below never advances the other iterator past its
        // end.
        if (size() != other.size()) {
            return false;
        }
        Iterator thisIterator = iterator();
        Iterator otherIterator = other.iterator();
        while (thisIterator.hasNext()) {
            // Intrinsics.areEqual is null-safe, so two null elements count as equal.
            if (!Intrinsics.areEqual(thisIterator.next(), otherIterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Iterator iterator = iterator();
        int hash = 1;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Uses the List.hashCode formula, so it agrees with other lists; for [1, 2] the hash
            // goes 1 → 32 → 994.
            hash = (hash * 31) + (next != null ? next.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public int indexOf(Object obj) {
        Iterator iterator = iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next(), obj)) {
                return i;
            }
            i++;
        }
        // Returns -1 when no element matches, including for an empty list.
        return -1;
    }

    @Override
    public Iterator<Object> iterator() {
        return new ReadOnlyIndexIterator(this);
    }

    @Override
    public int lastIndexOf(Object obj) {
        // Starts after the last element and walks backwards, so the first match found is the last
        // one.
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Intrinsics.areEqual(listIterator.previous(), obj)) {
                // After previous(), nextIndex() equals the index of the element just returned, so
                // a match at index 2 returns 2.
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public ListIterator<Object> listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        // The bounds are passed through as given, and the view refers back to this list.
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    /**
     * The int argument is ignored; it builds the same empty base as the no-argument constructor.
     */
    public ReadOnlyList(int i) {
    }
}
