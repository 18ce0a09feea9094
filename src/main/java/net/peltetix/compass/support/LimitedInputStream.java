/*
 * Caps reads from a file stream at a byte budget kept in remaining. Each read or skip lowers the
 * budget by the bytes it actually consumed, and once it reaches zero end of stream is reported
 * even if the file holds more.
 */
package net.peltetix.compass.support;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

    public int remaining;

    public LimitedInputStream(FileInputStream in, int size) {
        super(in);
        this.remaining = size;
    }

    @Override
    public int available() throws IOException {
        return Math.min(super.available(), remaining);
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        final int n = super.read();
        if (n >= 0) {
            remaining--;
        }
        return n;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // The request is clipped to the budget: len 100 with remaining 30 asks the stream for only
        // 30 bytes.
        final int n = super.read(b, off, Math.min(len, remaining));
        if (n >= 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        // The cast cannot lose bits, since the request was already capped at remaining, an int.
        final int n1 = (int) super.skip(Math.min(n, remaining));
        if (n1 >= 0) {
            remaining -= n1;
        }
        return n1;
    }
}
