/*
 * checkNoNulls scans indices 0 to length-1 and throws NullPointerException naming the first null
 * index; otherwise it returns the same array for chaining.
 */
package net.peltetix.compass.support;

/**
 * Null checks over the first elements of an array.
 */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    public static Object[] checkNoNulls(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
