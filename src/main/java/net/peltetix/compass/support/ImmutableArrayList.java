/*
 * Array-backed random-access list whose modifiable flag is handed to MutabilityAwareList. Every
 * mutator calls ensureMutable before it changes anything and increments modCount afterwards. The
 * backing array is replaced when full, and mutableCopyWithCapacity copies it with spare room.
 */
package net.peltetix.compass.support;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ImmutableArrayList extends MutabilityAwareList implements RandomAccess {

    /**
     * Only the first size slots are elements, and the rest of the array is spare capacity.
     */
    public Object[] array;
    public int size;

    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty list built on EMPTY_ARRAY with capacity 0 and created as not modifiable.
     */
    public static final ImmutableArrayList EMPTY_LIST = new ImmutableArrayList(EMPTY_ARRAY, 0, false);

    public ImmutableArrayList(Object[] array, int size, boolean modifiable) {
        super(modifiable);
        this.array = array;
        this.size = size;
    }

    @Override
    public void add(int index, Object obj) {
        ensureMutable();
        // Unlike get, set and remove, this allows index == size, which appends at the end.
        if (index < 0 || index > this.size) {
            Checks.indexOutOfBounds(OutlinedHelpers.concat("Index:", ", Size:", index, this.size));
            return;
        }
        int nextIndex = index + 1;
        Object[] objArr = this.array;
        int objLength = objArr.length;
        // There is spare room, so the tail [index, size) moves one slot right in place. For size 3
        // and index 1, two elements move from slots 1..2 to 2..3.
        if (this.size < objLength) {
            System.arraycopy(objArr, index, objArr, nextIndex, this.size - index);
        } else {
            // Backing array is full: copy into a larger one, leaving a gap at index
            int newCapacity = OutlinedHelpers.growCapacity(objLength, 3, 2, 1, 10);
            Object[] newObjArray = new Object[newCapacity];
            // The head [0, index) keeps its position, and the tail is written from index + 1, so
            // slot index is left empty for the new element.
            System.arraycopy(this.array, 0, newObjArray, 0, index);
            System.arraycopy(this.array, index, newObjArray, nextIndex, this.size - index);
            this.array = newObjArray;
        }
        // Both branches leave slot index free at this point, so the write cannot overwrite a live
        // element.
        this.array[index] = obj;
        this.size++;
        this.modCount = this.modCount + 1;
    }

    /**
     * Valid indexes are 0 to size - 1, so on an empty list every index fails.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            Checks.indexOutOfBounds(OutlinedHelpers.concat("Index:", ", Size:", index, this.size));
        }
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return this.array[index];
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int capacity) {
        // The copy is always modifiable, whatever this list's flag is. Because capacity must be at
        // least size, capacity 0 happens only for an empty list, and it reuses EMPTY_ARRAY instead
        // of allocating.
        if (capacity >= this.size) {
            Object[] newArray = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.array, capacity);
            return new ImmutableArrayList(newArray, this.size, true);
        }
        ErrorUtils.illegalArgument();
        return null;
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object obj = this.array[index];
        // Removing the last element needs no shift. Otherwise the tail moves left over the removed
        // slot: for size 4 and index 1, slots 2..3 move to 1..2.
        if (index < this.size - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, (this.size - index) - 1);
        }
        this.size--;
        this.modCount = this.modCount + 1;
        return obj;
    }

    @Override
    public Object set(int index, Object obj) {
        ensureMutable();
        checkIndex(index);
        Object obj2 = this.array[index];
        this.array[index] = obj;
        this.modCount = this.modCount + 1;
        return obj2;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public boolean add(Object obj) {
        ensureMutable();
        int size = this.size;
        Object[] objArr = this.array;
        int objLength = objArr.length;
        // The array is full, so it is copied into a larger one before writing at position size.
        if (size == objLength) {
            int newCapacity = OutlinedHelpers.growCapacity(objLength, 3, 2, 1, 10);
            objArr = Arrays.copyOf(this.array, newCapacity);
            this.array = objArr;
        }
        objArr[size] = obj;
        this.size++;
        this.modCount = this.modCount + 1;
        return true;
    }
}
