/*
 * Assembles one byte array of a requested length from chunks taken off the front of a deque.
 */
package net.peltetix.compass.support;

import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteDequeUtil {
    public static final int ZERO = 0;

    public static byte[] takeBytes(ArrayDeque arrayDeque, int i) {
        // An empty deque gives a zero-length array whatever length was asked for.
        if (arrayDeque.isEmpty()) {
            return new byte[0];
        }
        byte[] bArr = (byte[]) arrayDeque.remove();
        if (bArr.length == i) {
            return bArr;
        }
        // Example: with chunks of 3 and 4 bytes and i = 5, the first chunk is padded to 5 bytes,
        // then 2 bytes are copied from the second chunk. Both chunks leave the deque.
        int length = i - bArr.length;
        byte[] copyOf = Arrays.copyOf(bArr, i);
        while (length > 0) {
            byte[] bArr2 = (byte[]) arrayDeque.remove();
            int min = Math.min(length, bArr2.length);
            System.arraycopy(bArr2, ZERO, copyOf, i - length, min);
            length -= min;
        }
        return copyOf;
    }
}
