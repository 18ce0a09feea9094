/*
 * Reads primitive values from a wrapped stream in the order named by the public byteOrder field,
 * and keeps a running count of bytes consumed in position. Multi-byte integers are assembled by
 * hand from single-byte reads so the order can switch between big- and little-endian. readFloat
 * and readDouble reuse readInt and readLong. readChar, readBoolean, readUnsignedByte, readFully
 * and readUTF go straight to DataInputStream and ignore byteOrder. Mark, reset and skipBytes
 * throw, so skipFully is the way to move forward.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class EndianDataInputStream extends InputStream implements DataInput {
    public static final ByteOrder LITTLE_ENDIAN_ORDER = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN_ORDER = ByteOrder.BIG_ENDIAN;

    /**
     * The wrapped stream; every read goes through it, and position is the only record here of how
     * far it has been read.
     */
    public final DataInputStream delegate;
    /**
     * Scratch buffer for skipFully, allocated at 8192 bytes on first need and then reused.
     */
    public byte[] skipBuffer;
    /**
     * Each method adds its width before reading, so a read that runs into end of stream has still
     * advanced the count.
     */
    public int position;
    /**
     * Compared by identity with the two constants. ByteOrder has only those two instances, so only
     * a null here reaches StateErrors.fail in the multi-byte reads.
     */
    public ByteOrder byteOrder = BIG_ENDIAN_ORDER;

    public EndianDataInputStream(final InputStream in) {
        this(in, 0);
    }

    public EndianDataInputStream(final InputStream in, final int ignored) {
        super();
        delegate = new DataInputStream(in);
        // Marks the wrapped stream at its start, while mark on this class itself throws.
        delegate.mark(0);
        position = 0;
        byteOrder = BIG_ENDIAN_ORDER;
    }

    public EndianDataInputStream(final byte[] bytes) {
        this(new ByteArrayInputStream(bytes), 0);
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void mark(final int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public int read() throws IOException {
        ++position;
        return delegate.read();
    }

    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
        int len = delegate.read(buffer, offset, length);
        position += len;
        return len;
    }

    @Override
    public final boolean readBoolean() throws IOException {
        ++position;
        return delegate.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        ++position;
        int data = delegate.read();
        if (data < 0) {
            EofErrors.raise();
            return 0;
        }
        return (byte) data;
    }

    @Override
    public final char readChar() throws IOException {
        // DataInputStream.readChar always reads big-endian, whatever byteOrder says.
        position += Character.BYTES;
        return delegate.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(final byte[] buffer) throws IOException {
        position += buffer.length;
        delegate.readFully(buffer);
    }

    @Override
    public final void readFully(final byte[] buffer, final int offset, final int length) throws IOException {
        position += length;
        delegate.readFully(buffer, offset, length);
    }

    @Override
    public final int readInt() throws IOException {
        position += Integer.BYTES;
        final int ch1 = delegate.read();
        final int ch2 = delegate.read();
        final int ch3 = delegate.read();
        final int ch4 = delegate.read();
        // read() returns -1 at end of stream and 0..255 otherwise, so the OR is negative only if
        // some byte was missing.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            EofErrors.raise();
            return 0;
        }
        // Example: bytes 01 02 03 04 give 0x04030201 in little-endian order and 0x01020304 in
        // big-endian order.
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
        }
        StateErrors.fail(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final String readLine() {
        // Logs and returns null; no bytes are consumed and position is unchanged.
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        position += Long.BYTES;
        final int ch1 = delegate.read();
        final int ch2 = delegate.read();
        final int ch3 = delegate.read();
        final int ch4 = delegate.read();
        final int ch5 = delegate.read();
        final int ch6 = delegate.read();
        final int ch7 = delegate.read();
        final int ch8 = delegate.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            EofErrors.raise();
            return 0;
        }
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            // Each byte is widened to long before shifting, because an int shift uses its count
            // modulo 32 and would wrap the shifts of 32 and up.
            return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                    + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + (long) ch1;
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                    + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + (long) ch8;
        }
        StateErrors.fail(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final short readShort() throws IOException {
        position += Short.BYTES;
        final int ch1 = delegate.read();
        final int ch2 = delegate.read();
        if ((ch1 | ch2) < 0) {
            EofErrors.raise();
            return 0;
        }
        if (byteOrder == LITTLE_ENDIAN_ORDER) {
            // The sum is cut to 16 bits by the cast; for example, bytes FF 7F in big-endian order
            // give 0xFF7F, which becomes -129.
            return (short) ((ch2 << 8) + ch1);
        }
        if (byteOrder == BIG_ENDIAN_ORDER) {
            return (short) ((ch1 << 8) + ch2);
        }
        StateErrors.fail(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final String readUTF() throws IOException {
        position += Short.BYTES;  // 2 bytes for the length of the UTF string
        return delegate.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        ++position;
        return delegate.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        position += Short.BYTES;
        final int ch1 = delegate.read();
        final int ch2 = delegate.read();
        if ((ch1 | ch2) < 0) {
            EofErrors.raise();
            return 0;
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // Unlike readShort, the result is not cast to short, so it stays within 0..65535.
            return (ch2 << 8) + ch1;
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (ch1 << 8) + ch2;
        }
        StateErrors.fail(byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(final int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    public final void skipFully(final int n) throws IOException {
        int skipped = 0;
        while (skipped < n) {
            final int bytesToSkip = n - skipped;
            // skip may return 0 before the end of stream. A zero or negative result therefore
            // falls back to a read into skipBuffer, which does report end of stream with -1.
            int skippedNow = (int) delegate.skip(bytesToSkip);
            if (skippedNow <= 0) {
                if (skipBuffer == null) {
                    skipBuffer = new byte[8192];
                }
                // Reads at most one buffer per pass; for example, skipping 10000 while skip keeps
                // returning 0 reads 8192 and then 1808.
                int readLen = Math.min(8192, bytesToSkip);
                if ((skippedNow = delegate.read(skipBuffer, 0, readLen)) == -1) {
                    throw new EOFException("Reached EOF while skipping " + n + " bytes.");
                }
            }
            skipped += skippedNow;
        }
        // Added only after all n bytes are skipped, so if EOFException is thrown, position keeps
        // its earlier value.
        position += skipped;
    }
}
