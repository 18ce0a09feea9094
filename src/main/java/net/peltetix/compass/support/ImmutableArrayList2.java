/*
 * Read-only list over the first length slots of an array. The internal-array methods expose that
 * range, 0 to length, without copying, and a shared empty instance and its iterator are built once
 * at class load.
 */
package net.peltetix.compass.support;

import java.util.Objects;

public final class ImmutableArrayList2 extends ImmutableListBase {
    public static final ImmutableArrayList2 EMPTY;
    public static final IndexedListIterator EMPTY_ITERATOR;
    /**
     * Only slots 0 to length - 1 are ever read, so the array may be longer than the list.
     */
    public final transient Object[] elements;
    public final transient int length;

    static {
        EMPTY = new ImmutableArrayList2(0, new Object[0]);
        EMPTY_ITERATOR = new IndexedListIterator(ImmutableArrayList2.EMPTY, 0);
    }

    public ImmutableArrayList2(final int length, final Object[] elements) {
        super();
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int copyInto(final Object[] array) {
        final Object[] elements = this.elements;
        final int length = this.length;
        // Copies the first length elements to the start of array, which must hold at least that
        // many, and returns how many were copied.
        System.arraycopy(elements, 0, array, 0, length);
        return length;
    }

    @Override
    public final Object get(final int n) {
        // The index is checked against length, not the array size, so slots past length stay out
        // of reach. A null slot then fails requireNonNull.
        CameraUtils.checkElementIndex(n, this.length);
        Object value = this.elements[n];
        Objects.requireNonNull(value);
        return value;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
