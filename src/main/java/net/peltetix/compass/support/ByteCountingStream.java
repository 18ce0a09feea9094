/*
 * An OutputStream that keeps none of the bytes it is given and only adds the size of each write to
 * the public count, so a caller can measure output length.
 */
package net.peltetix.compass.support;

import java.io.OutputStream;

// Discards written bytes and only counts them.
public final class ByteCountingStream extends OutputStream {
    public long count;

    public final void write(byte[] bArr, int i, int i2) {
        // Checks bounds like OutputStream does, and the last test catches int overflow: offset 1
        // with length Integer.MAX_VALUE sums negative and throws.
        if (i >= 0 && i <= bArr.length && i2 >= 0 && i + i2 <= bArr.length && i + i2 >= 0) {
            this.count += (long) i2;
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    public final void write(byte[] bArr) {
        this.count += (long) bArr.length;
    }

    public final void write(int i) {
        this.count++;
    }
}
