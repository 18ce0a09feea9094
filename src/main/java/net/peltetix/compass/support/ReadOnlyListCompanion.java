/*
 * Holds static bounds checks that throw with the offending numbers in the message.
 */
package net.peltetix.compass.support;

/**
 * Index checks shared by {@link ReadOnlyList} and its iterators and views.
 */
public final class ReadOnlyListCompanion {

    /**
     * Valid element indexes are 0 to size − 1, so any index fails on an empty list.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Allows index == size, the position just past the end. Size 3 accepts 0 to 3.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Bounds are checked before order. (−1, 0, 5) throws IndexOutOfBounds, while (3, 2, 5) throws
     * IllegalArgument.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
