/*
 * Encodes protocol-buffer wire values, such as varints, little-endian fixed-width numbers and
 * length-prefixed strings, messages and byte arrays, into a byte array and hands the filled part
 * to an OutputStream. The tagged and NoTag writers first reserve worst-case room through
 * requireSpace, which flushes only when the free space is too small. They then call the raw
 * writers, which do not check for room themselves and just advance the shared position. Bytes stay
 * in the buffer until a write needs room or flushBuffer is called, so callers must flush after
 * their last write.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes protocol buffer wire-format values to an {@link OutputStream} through a fixed-size buffer.
 */
public final class CodedOutputStream extends ByteOutput {
    public static final Logger logger = Logger.getLogger(CodedOutputStream.class.getName());
    public static final boolean useUnsafe = UnsafeAccess.available;

    public final byte[] buffer;
    public final int limit;
    public final OutputStream out;
    public int position;

    public UnknownFieldSet fieldSet;

    public  CodedOutputStream(OutputStream output, int bufferSize) {
        if (bufferSize < 0) {
            ErrorReporter.fail("bufferSize must be >= 0");
            throw null;
        }
        // The buffer is at least 20 bytes so the largest reservation any writer makes,
        // requireSpace(20), always fits after one flush; a five-byte tag plus a ten-byte 64-bit
        // varint needs 15 of them.
        byte[] newBuffer = new byte[Math.max(bufferSize, 20)];
        this.buffer = newBuffer;
        this.limit = newBuffer.length;
        if (output == null) {
            Checks.nullArgument("out");
            throw null;
        }
        this.out = output;
    }

    /**
     * Adds the varint size of the byte count to the byte count itself; on an unpaired surrogate
     * the count comes from getBytes with Charsets.a, matching the fallback in writeStringNoTag.
     */
    public static int computeStringSizeNoTag(String value) {
        int encodedLength;
        try {
            encodedLength = Utf82.encodedLength(value);
        } catch (UnpairedSurrogateException e) {
            byte[] bytes = value.getBytes(Charsets.a);
            encodedLength = bytes.length;
        }
        return computeUInt32SizeNoTag(encodedLength) + encodedLength;
    }

    /**
     * Taken as the number of bytes value occupies as a varint; writeStringNoTag uses it to size a
     * length prefix before the string is encoded.
     */
    public static int computeUInt32SizeNoTag(int value) {
        return Bits.varintBits32(value, 9, 352) >>> 6;
    }

    public static int computeUInt64SizeNoTag(long value) {
        return Bits.varintBits64(9, value, 640) >>> 6;
    }

    /**
     * Sends buffer[0, position) to out and restarts at index zero; it does not flush out itself.
     */
    public final void flushBuffer() throws IOException {
        int length = this.position;
        out.write(this.buffer, 0, length);
        this.position = 0;
    }

    /**
     * It can free at most the whole buffer, so requiredLength must not exceed limit, or the raw
     * writes that follow run past the array end.
     */
    public final void requireSpace(int requiredLength) throws IOException {
        if (this.limit - this.position < requiredLength) {
            flushBuffer();
        }
    }

    /**
     * Writes the low byte first with no room check, so 0x01020304 becomes 04 03 02 01; callers
     * reserve four bytes beforehand.
     */
    public final void writeRawLittleEndian32(int value) {
        int pos = this.position;
        byte[] buf = this.buffer;
        buf[pos] = (byte) (value & 255);
        buf[pos + 1] = (byte) ((value >> 8) & 255);
        buf[pos + 2] = (byte) ((value >> 16) & 255);
        buf[pos + 3] = (byte) ((value >> 24) & 255);
        this.position = pos + 4;
    }

    public final void writeRawLittleEndian64(long value) {
        int pos = this.position;
        byte[] buf = this.buffer;
        buf[pos] = (byte) (value & 255);
        buf[pos + 1] = (byte) ((value >> 8) & 255);
        buf[pos + 2] = (byte) ((value >> 16) & 255);
        buf[pos + 3] = (byte) ((value >> 24) & 255);
        buf[pos + 4] = (byte) ((value >> 32) & 255);
        buf[pos + 5] = (byte) ((value >> 40) & 255);
        buf[pos + 6] = (byte) ((value >> 48) & 255);
        buf[pos + 7] = (byte) ((value >> 56) & 255);
        this.position = pos + 8;
    }

    /**
     * Emits seven bits per byte, lowest group first, with bit 0x80 set on every byte but the last;
     * 300 becomes 0xAC then 0x02. The unsigned shift makes a negative value stop after five bytes,
     * so callers must reserve up to five.
     */
    public final void writeRawVarint32(int value) {
        if (useUnsafe) {
            while (true) {
                if ((value & -128) == 0) {
                    byte last = (byte) value;
                    int pos = this.position;
                    this.position = pos + 1;
                    UnsafeAccess.memory.putByte(this.buffer, UnsafeAccess.byteArrayBaseOffset + pos, last);
                    return;
                } else {
                    byte part = (byte) ((value & 127) | 128);
                    int pos = this.position;
                    this.position = pos + 1;
                    UnsafeAccess.memory.putByte(this.buffer, UnsafeAccess.byteArrayBaseOffset + pos, part);
                    value >>>= 7;
                }
            }
        } else {
            while (true) {
                if ((value & -128) == 0) {
                    byte[] buf = this.buffer;
                    int pos = this.position;
                    this.position = pos + 1;
                    buf[pos] = (byte) value;
                    return;
                } else {
                    byte[] buf = this.buffer;
                    int pos = this.position;
                    this.position = pos + 1;
                    buf[pos] = (byte) ((value & 127) | 128);
                    value >>>= 7;
                }
            }
        }
    }

    /**
     * Same scheme for longs, taking up to ten bytes; the cast to int keeps only the low seven bits
     * each byte needs.
     */
    public final void writeRawVarint64(long value) {
        if (useUnsafe) {
            while (true) {
                if (((-128) & value) == 0) {
                    byte last = (byte) value;
                    int pos = this.position;
                    this.position = pos + 1;
                    UnsafeAccess.memory.putByte(this.buffer, UnsafeAccess.byteArrayBaseOffset + pos, last);
                    return;
                } else {
                    byte part = (byte) ((((int) value) & 127) | 128);
                    int pos = this.position;
                    this.position = pos + 1;
                    UnsafeAccess.memory.putByte(this.buffer, UnsafeAccess.byteArrayBaseOffset + pos, part);
                    value >>>= 7;
                }
            }
        } else {
            while (true) {
                if (((-128) & value) == 0) {
                    byte[] buf = this.buffer;
                    int pos = this.position;
                    this.position = pos + 1;
                    buf[pos] = (byte) value;
                    return;
                } else {
                    byte[] buf = this.buffer;
                    int pos = this.position;
                    this.position = pos + 1;
                    buf[pos] = (byte) ((((int) value) & 127) | 128);
                    value >>>= 7;
                }
            }
        }
    }

    /**
     * Writes the varint of value.size() and then that many bytes from the start of value.bytes,
     * through writeRawBytes so large messages still stream out.
     */
    public final void writeMessageNoTag(Message2 value) throws IOException {
        writeUInt32NoTag(value.size());
        int size = value.size();
        writeRawBytes(value.bytes, size);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        // Fourteen bytes covers a tag of up to five bytes plus four value bytes; wire type 5 gives
        // field 2 the tag 21.
        requireSpace(14);
        writeRawVarint32((fieldNumber << 3) | 5);
        writeRawLittleEndian32(value);
    }

    public final void writeFixed32NoTag(int value) throws IOException {
        requireSpace(4);
        writeRawLittleEndian32(value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        requireSpace(18);
        writeRawVarint32((fieldNumber << 3) | 1);
        writeRawLittleEndian64(value);
    }

    public final void writeFixed64NoTag(long value) throws IOException {
        requireSpace(8);
        writeRawLittleEndian64(value);
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        requireSpace(20);
        writeRawVarint32(fieldNumber << 3);
        // Negative values are sign-extended into a ten-byte 64-bit varint, so -1 takes ten bytes;
        // with the tag that is at most 15 of the 20 reserved.
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public final void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            writeInt64NoTag(value);
        }
    }

    /**
     * Writes a varint byte-length prefix followed by the encoded bytes of str. Length times three
     * is treated as the largest possible encoding, and it sizes both the temporary array and the
     * flush check. On an unpaired surrogate the outer handler logs a warning and writes the
     * Charsets.a bytes of str instead.
     */
    public final void writeStringNoTag(String str) throws IOException {
        int encodedLength;
        int maxEncoded;
        try {
            // Strings that may not fit in the buffer are encoded into their own array first
            maxEncoded = str.length() * 3;
            int maxLength = computeUInt32SizeNoTag(maxEncoded);
            int tmp = maxLength + maxEncoded;
            int bufferSize = this.limit;
            if (tmp > bufferSize) {
                byte[] buffer = new byte[maxEncoded];
                int encodedLength2 = Utf82.encode(str, buffer, 0, maxEncoded);
                writeUInt32NoTag(encodedLength2);
                writeRawBytes(buffer, encodedLength2);
                return;
            }
            if (tmp > bufferSize - this.position) {
                flushBuffer();
            }
            int actualLength = computeUInt32SizeNoTag(str.length());
            int oldPosition2 = this.position;
            try {
                // When the char count and three times it have the same varint size, the real byte
                // length between them has that size too. The string is then encoded right after a
                // reserved prefix, and the prefix is filled in afterwards. Length 10 gives bounds
                // 10 and 30, both one byte, so it takes this branch. Length 50 gives 50 and 150,
                // one and two bytes, so it takes the else branch.
                if (actualLength == maxLength) {
                    this.position = oldPosition2 + actualLength;
                    int newPosition = Utf82.encode(str, this.buffer, this.position, bufferSize - this.position);
                    this.position = oldPosition2;
                    // Bytes written minus the reserved prefix; writeRawVarint32 then fills exactly
                    // actualLength bytes at oldPosition2 before position jumps to the end.
                    encodedLength = (newPosition - oldPosition2) - actualLength;
                    writeRawVarint32(encodedLength);
                    this.position = newPosition;
                } else {
                    encodedLength = Utf82.encodedLength(str);
                    writeRawVarint32(encodedLength);
                    this.position = Utf82.encode(str, this.buffer, this.position, encodedLength);
                }
            } catch (UnpairedSurrogateException unpairedSurrogateException) {
                // Rewinds over the prefix and any partial encoding so the fallback starts at the
                // same spot.
                this.position = oldPosition2;
                throw unpairedSurrogateException;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ProtoRuntimeException(e);
            }
        } catch (UnpairedSurrogateException unpairedSurrogateException) {
            // Nothing from a failed attempt remains in the buffer, since the temporary-array
            // branch encodes before it writes the prefix.
            logger.logp(Level.WARNING, "com.google.protobuf.CodedOutputStream", "inefficientWriteStringNoTag",
                    "Converting ill-formed UTF-16. Your Protocol Buffer will not round trip correctly!", unpairedSurrogateException);
            byte[] bytes = str.getBytes(Charsets.a);
            try {
                int length = bytes.length;
                writeUInt32NoTag(length);
                writeRawBytes(bytes, length);
            } catch (IndexOutOfBoundsException e) {
                throw new ProtoRuntimeException(e);
            }
        }
    }

    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        requireSpace(20);
        writeRawVarint32(fieldNumber << 3);
        // Unlike writeInt32, a negative value here is an unsigned 32-bit varint of five bytes.
        writeRawVarint32(value);
    }

    public final void writeUInt32NoTag(int value) throws IOException {
        requireSpace(5);
        writeRawVarint32(value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        requireSpace(20);
        writeRawVarint32(fieldNumber << 3);
        writeRawVarint64(value);
    }

    public final void writeInt64NoTag(long value) throws IOException {
        requireSpace(10);
        writeRawVarint64(value);
    }

    /**
     * Copies the first length bytes of value, directly into the buffer when they fit. Otherwise it
     * tops up and flushes the buffer, then copies the remainder to the buffer start if it fits
     * there or writes it straight to out. With limit 20, position 15 and length 30, five bytes
     * fill the buffer, it is flushed, and the other 25 go straight to out.
     */
    public final void writeRawBytes(byte[] value, int length) throws IOException {
        int bufferLimit = this.limit;
        int pos = this.position;
        if (bufferLimit - pos >= length) {
            System.arraycopy(value, 0, this.buffer, pos, length);
            this.position += length;
            return;
        }
        int spaceAvailable = bufferLimit - pos;
        System.arraycopy(value, 0, this.buffer, pos, spaceAvailable);
        int remaining = length - spaceAvailable;
        int newOffset = spaceAvailable;
        this.position = bufferLimit;
        flushBuffer();
        if (remaining <= bufferLimit) {
            System.arraycopy(value, newOffset, this.buffer, 0, remaining);
            this.position = remaining;
        } else {
            this.out.write(value, newOffset, remaining);
        }
    }
}
