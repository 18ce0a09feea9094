/*
 * Base for an immutable random-access List whose indexed add, addAll, remove and set all throw
 * UnsupportedOperationException. Factories build through ofArray, which returns the shared
 * ImmutableArray.EMPTY for length zero and otherwise wraps the array in an ImmutableArray. Several
 * factories first pass new arrays through ArrayChecks.checkNoNulls. Read methods rest only on
 * size() and get(i) from subclasses, and subList and reverse return wrapping views instead of
 * copies.
 */
package net.peltetix.compass.support;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList2 extends ImmutableCollectionBase implements List, RandomAccess {
    /**
     * Shared iterator that listIterator returns for any empty list, so empty lists allocate no
     * iterator.
     */
    public static final ListPositionIterator EMPTY_ITERATOR = new ListPositionIterator(ImmutableArray.EMPTY, 0);

    /**
     * Only the first i slots of objArr belong to the list; ofArray(0, arr) returns EMPTY whatever
     * arr holds.
     */
    public static ImmutableArray ofArray(int i, Object[] objArr) {
        return i == 0 ? ImmutableArray.EMPTY : new ImmutableArray(i, objArr);
    }

    /**
     * Returns a new ArrayCapacity started with 4, the same start copyOf uses for iterables with
     * several elements.
     */
    public static ArrayCapacity builder() {
        return new ArrayCapacity(4);
    }

    /**
     * Collections go to copyOfCollection; other iterables are read once. No elements gives EMPTY,
     * exactly one is null-checked and wrapped directly, and two or more are added to an
     * ArrayCapacity and built. For an iterator over a and b, a is read, hasNext is still true, so
     * a and then b are added.
     */
    public static ImmutableList2 copyOf(Iterable iterable) {
        ImmutableList2 immutableArray;
        if (iterable instanceof Collection) {
            return copyOfCollection((Collection) iterable);
        }
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            return ImmutableArray.EMPTY;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            Object[] objArr = {next};
            ArrayChecks.checkNoNulls(1, objArr);
            immutableArray = ofArray(1, objArr);
        } else {
            ArrayCapacity arrayCapacity = new ArrayCapacity(4);
            arrayCapacity.add(next);
            while (it.hasNext()) {
                arrayCapacity.add(it.next());
            }
            immutableArray = arrayCapacity.build();
        }
        return immutableArray;
    }

    /**
     * An ImmutableCollectionBase whose list view is not partial is returned as is; a partial view
     * is copied into a new array first. Any other collection is converted with toArray,
     * null-checked and wrapped.
     */
    public static ImmutableList2 copyOfCollection(Collection collection) {
        if (collection instanceof ImmutableCollectionBase) {
            ImmutableList2 asImmutableList = ((ImmutableCollectionBase) collection).asImmutableList();
            if (!asImmutableList.isPartialView()) {
                return asImmutableList;
            }
            // Passing the empty array makes toArray allocate a new array exactly size() long.
            Object[] array = asImmutableList.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
            return ofArray(array.length, array);
        }
        Object[] array2 = collection.toArray();
        ArrayChecks.checkNoNulls(array2.length, array2);
        return ofArray(array2.length, array2);
    }

    /**
     * Builds a two-element list; a null in either position fails checkNoNulls.
     */
    public static ImmutableArray of(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ArrayChecks.checkNoNulls(2, objArr);
        return ofArray(2, objArr);
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // net.peltetix.compass.support.ImmutableCollectionBase
    public final ImmutableList2 asImmutableList() {
        return this;
    }

    /**
     * Writes elements into objArr from index 0 and returns the count; objArr must have at least
     * size() slots or an ArrayIndexOutOfBoundsException is thrown.
     */
    @Override // net.peltetix.compass.support.ImmutableCollectionBase
    public int copyIntoArray(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override // java.util.Collection, java.util.List
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    /**
     * Equal to any List with the same elements in the same order, not only immutable ones.
     * Random-access lists are compared by index and others by walking both iterators, with
     * Objects.equal tolerating nulls in the other list. Leftover elements in the other list make
     * the result false.
     */
    @Override // java.util.List, java.util.Collection
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof List) {
                List list = (List) obj;
                int size = size();
                if (size == list.size()) {
                    if (list instanceof RandomAccess) {
                        for (int i = 0; i < size; i++) {
                            if (!Objects.equal(get(i), list.get(i))) {
                                return false;
                            }
                        }
                        return true;
                    }
                    Iterator iterator = iterator();
                    Iterator it = list.iterator();
                    while (iterator.hasNext()) {
                        if (!it.hasNext() || !Objects.equal(iterator.next(), it.next())) {
                            return false;
                        }
                    }
                    return !it.hasNext();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Follows the List contract formula: start at 1, then hash = 31 * hash + element hash for each
     * element. For [a] the result is 31 + a.hashCode(). The double ~ leaves the value unchanged,
     * int overflow wraps, and a null element would throw NullPointerException.
     */
    @Override // java.util.List, java.util.Collection
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = ~(~((i * 31) + get(i2).hashCode()));
        }
        return i;
    }

    @Override // net.peltetix.compass.support.ImmutableCollectionBase
    public final UnmodifiableIterator unmodifiableIterator() {
        return listIterator(0);
    }

    /**
     * A null argument returns -1 without searching; otherwise the result is the first index whose
     * element obj.equals.
     */
    @Override // java.util.List
    public int indexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.List
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so with duplicates the highest matching index is returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override // java.util.List
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * i may equal size(), a position after the last element; any value outside 0..size() throws
     * IndexOutOfBoundsException from Preconditions.
     */
    @Override // java.util.List
    public final ListPositionIterator listIterator(int i) {
        Preconditions.checkPositionIndex(i, size());
        return isEmpty() ? EMPTY_ITERATOR : new ListPositionIterator(this, i);
    }

    /**
     * Lists of zero or one element are their own reverse; larger ones get a ReversedList view.
     */
    public ImmutableList2 reverse() {
        return size() <= 1 ? this : new ReversedList(this);
    }

    /**
     * Requires 0 <= i <= i2 <= size(). A full range returns this and an empty range returns EMPTY;
     * otherwise the result is a SublistView starting at i of length i2 - i, so subList(1, 4) on
     * five elements views three elements from index 1.
     */
    @Override // java.util.List
    public ImmutableList2 subList(int i, int i2) {
        Preconditions.checkPositionIndexes(i, i2, size());
        int length = i2 - i;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ImmutableArray.EMPTY;
        }
        return new SublistView(this, i, length);
    }
}
