/*
 * Holds a byte array compared by content: construction and toByteArray each copy, so arrays passed
 * in or handed back never share storage with the held one, while equals and hashCode use Arrays
 * contents and toString prints lowercase hex.
 */
package net.peltetix.compass.support;

import java.util.Arrays;

public final class ByteArrayWrapper {

    public final byte[] bytes;

    /**
     * Keeps the first i bytes; a negative i fails at the allocation and an i beyond bytes.length
     * fails in System.arraycopy.
     */
    public ByteArrayWrapper(byte[] bytes, int i) {
        byte[] copy = new byte[i];
        this.bytes = copy;
        System.arraycopy(bytes, 0, copy, 0, i);
    }

    public static ByteArrayWrapper copyOf(byte[] data) {
        if (data != null) {
            int length = data.length;
            // length was just read from data, so i is always data.length and the whole array is
            // copied.
            int i = length > data.length ? data.length : length;
            return new ByteArrayWrapper(data, i);
        }
        throw new NullPointerException("data must be non-null");
    }

    public final byte[] toByteArray() {
        byte[] source = this.bytes;
        byte[] copy = new byte[source.length];
        System.arraycopy(source, 0, copy, 0, source.length);
        return copy;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof ByteArrayWrapper)) {
            return false;
        }
        return Arrays.equals(((ByteArrayWrapper) o).bytes, this.bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public final String toString() {
        byte[] source = this.bytes;
        // Two hex digits per byte, so the builder starts at twice the byte count; e.g. {10, -1}
        // gives Bytes(0aff), since masking with 255 turns -1 into 255.
        StringBuilder sb = new StringBuilder(source.length << 1);
        for (byte b : source) {
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return "Bytes(" + sb.toString() + ")";
    }
}
