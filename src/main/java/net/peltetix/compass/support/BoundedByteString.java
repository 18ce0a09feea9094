package net.peltetix.compass.support;

/**
 * A {@link LiteralBytes} restricted to a range of its byte array.
 *
 */
public final class BoundedByteString extends LiteralBytes {
    public final int offset;
    public final int length;

    public BoundedByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    /**
     * Gets the byte at the given index.
     * Throws {@link ArrayIndexOutOfBoundsException} when the index is out of range.
     *
     * @param index index of byte
     * @return the value
     * @throws ArrayIndexOutOfBoundsException {@code index} is < 0 or >= size
     */
    @Override
    public byte byteAt(int index) {
        // Only commit to byte indexing once we've done bounds checking.
        int length = this.length;
        if (((length - (index + 1)) | index) >= 0) {
            return bytes[this.offset + index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(Bits.concat(index, "Index < 0: "));
        }
        throw new ArrayIndexOutOfBoundsException(Bits.join("Index > length: ", ", ", index, length));
    }

    /**
     * Gets the number of bytes.
     *
     * @return size in bytes
     */
    @Override
    public int size() {
        return length;
    }

    @Override
    public int getOffsetIntoBytes() {
        return offset;
    }

    @Override
    public void copyTo(byte[] target, int numberToCopy) {
        System.arraycopy(bytes, offset, target, 0, numberToCopy);
    }

    @Override
    public byte unsafeByteAt(int index) {
        return bytes[offset + index];
    }
}
