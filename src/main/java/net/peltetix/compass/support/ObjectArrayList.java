/*
 * Array-backed list whose mutators first call ensureMutable and then increment modCount. Slots
 * past size are spare capacity.
 */
package net.peltetix.compass.support;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList implements RandomAccess {

    public Object[] elements;

    public int size;

    /**
     * EMPTY is immutable with zero capacity, so any mutator called on it goes through
     * ensureMutable.
     */
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0, false);

    public ObjectArrayList(Object[] objArr, int i, boolean z) {
        this.mutable = z;
        this.elements = objArr;
        this.size = i;
    }

    @Override
    public void add(int i, Object obj) {
        ensureMutable();
        // Insertion accepts i == size, which appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(Bits.buildMessage("Index:", i, ", Size:").append(this.size).toString());
        }
        int i2 = this.size;
        Object[] objArr = this.elements;
        // When there is spare room, the tail [i, size) is shifted one slot to the right in place.
        if (i2 < objArr.length) {
            System.arraycopy(objArr, i, objArr, i + 1, i2 - i);
        } else {
            // When the array is full, a larger one of size*3/2+1 is allocated, for example 4 to 7.
            // The head before i and the tail after the gap are copied into it.
            Object[] objArr2 = new Object[(i2 * 3) / 2 + 1];
            System.arraycopy(objArr, 0, objArr2, 0, i);
            System.arraycopy(this.elements, i, objArr2, i + 1, this.size - i);
            this.elements = objArr2;
        }
        this.elements[i] = obj;
        this.size++;
        modCount++;
    }

    public void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(Bits.buildMessage("Index:", i, ", Size:").append(this.size).toString());
        }
    }

    public ObjectArrayList withCapacity(int i) {
        // A capacity below size is rejected through Failures.fail. Otherwise a new mutable copy
        // with the same size is returned, leaving this list unchanged.
        if (i < this.size) {
            Failures.fail();
            return null;
        }
        return new ObjectArrayList(Arrays.copyOf(this.elements, i), this.size, true);
    }

    @Override
    public Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj = objArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        this.size--;
        modCount++;
        return obj;
    }

    @Override
    public Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        modCount++;
        return obj2;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public boolean add(Object obj) {
        ensureMutable();
        int i = this.size;
        Object[] objArr = this.elements;
        // Growth happens only when the array is full, using the same size*3/2+1 rule, so an empty
        // array grows to 1.
        if (i == objArr.length) {
            this.elements = Arrays.copyOf(objArr, (i * 3) / 2 + 1);
        }
        Object[] objArr2 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        objArr2[i2] = obj;
        modCount++;
        return true;
    }
}
