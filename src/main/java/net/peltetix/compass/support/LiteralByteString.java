/*
 * Wraps a byte array as an iterable byte string with size, indexed access, copying and content
 * equality. The array is stored as given, so later changes to it show through. equals checks sizes
 * first, then uses the cached hashes as a shortcut, and only then compares bytes one by one from
 * each side's offset.
 */
package net.peltetix.compass.support;

import com.google.common.base.Preconditions;
import com.google.protobuf.UnsafeByteOperations;

import java.util.Iterator;

public class LiteralByteString implements Iterable<Byte> {
    public final byte[] bytes;
    public int hash;

    public LiteralByteString(byte[] bytes) {
        this.hash = 0;
        // Throws NullPointerException for a null array before it is stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    public byte byteAt(int position) {
        return this.bytes[position];
    }

    /**
     * Copies from index 0 of this string to index 0 of target; length must fit within both arrays.
     */
    public void copyTo(byte[] target, int length) {
        System.arraycopy(this.bytes, 0, target, 0, length);
    }

    @Override
    public final Iterator iterator() {
        // Iteration goes through a protobuf ByteString that wraps the same array.
        return UnsafeByteOperations.unsafeWrap(this.bytes).iterator();
    }

    @Override
    public final boolean equals(Object obj) {
        LiteralByteString other;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiteralByteString)) {
            return false;
        }
        if (size() != ((LiteralByteString) obj).size()) {
            return false;
        }
        // Two empty strings are equal without either array being read.
        if (size() == 0) {
            return true;
        }
        if (!(obj instanceof LiteralByteString)) {
            return obj.equals(this);
        }
        other = (LiteralByteString) obj;
        int tag = this.hash;
        int byteStringTag = other.hash;
        // The hashes only rule out equality when both are nonzero and differ; in every other case
        // the bytes are compared.
        if (tag != 0 && byteStringTag != 0 && tag != byteStringTag) {
            return false;
        } else {
            int lhsSize = size();
            if (lhsSize > other.size()) {
                Preconditions.checkArgument(false, "Length too large: %s%s", lhsSize, size());
                return false;
            } else if (lhsSize <= other.size()) {
                byte[] otherBytes = other.bytes;
                // getOffset is 0 here, so the loop compares indices 0 to size-1 on both sides; a
                // subclass can move the start.
                int limit = getOffset() + lhsSize;
                int i = getOffset();
                for (int j = other.getOffset(); i < limit; j++) {
                    if (this.bytes[i] != otherBytes[j]) {
                        return false;
                    }
                    i++;
                }
                return true;
            } else {
                Preconditions.checkArgument(false, "Ran off end of other: 0, %s, %s", lhsSize, other.size());
                return false;
            }
        }
    }

    public int getOffset() {
        return 0;
    }

    public byte internalByteAt(int index) {
        return this.bytes[index];
    }

    public int size() {
        return this.bytes.length;
    }
}
