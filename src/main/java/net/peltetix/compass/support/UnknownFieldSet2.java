/*
 * Holds protocol-buffer fields that a schema does not know, as parallel arrays. tags[i] packs the
 * field number and wire type as number << 3 | type, and objects[i] holds that field's value. A
 * mutable set grows through addField and ensureCapacity. writeTo writes the fields back in
 * insertion order, with a group framed by start and end tags. getSerializedSize computes and
 * caches the encoded byte size.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet2 {

    /**
     * A shared empty, immutable instance; addField stores nothing in it.
     */
    public static final UnknownFieldSet2 DEFAULT_INSTANCE = new UnknownFieldSet2(0, new int[0], new Object[0], false);
    public int count;
    public boolean isMutable;
    public int[] tags;

    public Object[] objects;
    /**
     * -1 marks the size as not yet computed; any other value is returned as it is.
     */
    public int memoizedSerializedSize = -1;

    public UnknownFieldSet2(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.objects = objArr;
        this.isMutable = z;
    }

    /**
     * A mutable set with room for eight fields before the arrays grow.
     */
    public static UnknownFieldSet2 newInstance() {
        return new UnknownFieldSet2(0, new int[8], new Object[8], true);
    }

    public void writeTo(DecorViewWrapper writer) throws IOException {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = this.objects[i];
                // Splits the tag, e.g. tag 18 gives field number 2 with wire type 2.
                int i3 = i2 >>> 3;
                int i4 = i2 & 7;
                long unDoubleVal;
                if (i4 == 0) {
                    unDoubleVal = ((Long) obj).longValue();
                    ((Source) writer.sink).writeUInt64(i3, unDoubleVal);
                } else if (i4 == 1) {
                    unDoubleVal = ((Long) obj).longValue();
                    ((Source) writer.sink).writeFixed64(i3, unDoubleVal);
                } else if (i4 == 2) {
                    ((Source) writer.sink).writeBytes(i3, (ByteString) obj);
                } else if (i4 != 3) {
                    // Wire types other than 0, 1, 2, 3 and 5 log InvalidWireType and stop writing,
                    // so the later fields are not written.
                    if (i4 != 5) {
                        Logger2.log(new InvalidWireType());
                        return;
                    }
                    int intValue = (Integer) obj;
                    ((Source) writer.sink).writeFixed32(i3, intValue);
                } else {
                    ((Source) writer.sink).writeTag(i3, 3);
                    ((UnknownFieldSet2) obj).writeTo(writer);
                    ((Source) writer.sink).writeTag(i3, 4);
                }
            }
        }
    }

    /**
     * Each (352 - 9 * numberOfLeadingZeros(x)) >>> 6 gives the varint byte count of a 32-bit x.
     * For tag 8 (field 1), there are 28 leading zeros, 352 - 252 = 100, and 100 >>> 6 = 1; for 128
     * there are 24, giving 136 >>> 6 = 2. The 640 form does the same for 64-bit values and reaches
     * 10 bytes for a negative long.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2;
        int i3 = 0;
        for (int i4 = 0; i4 < this.count; i4++) {
            int i5 = this.tags[i4];
            int i6 = i5 >>> 3;
            i5 &= 7;
            if (i5 != 0) {
                if (i5 == 1) {
                    i3 += (352 - (Integer.numberOfLeadingZeros(i6 << 3) * 9)) >>> 6;
                    ((Long) this.objects[i4]).getClass();
                    i2 = 8;
                } else if (i5 == 2) {
                    // A length-delimited field costs the tag size, the varint size of the length,
                    // then the bytes; e.g. field 2 holding 3 bytes costs 1 + 1 + 3 = 5.
                    ByteString byteString = (ByteString) this.objects[i4];
                    i2 = (352 - (Integer.numberOfLeadingZeros(i6 << 3) * 9)) >>> 6;
                    i6 = byteString.size();
                    i5 = 352 - (Integer.numberOfLeadingZeros(i6) * 9);
                    i2 = (i2 + (i5 >>> 6)) + i6;
                } else if (i5 != 3) {
                    if (i5 == 5) {
                        i3 += (352 - (Integer.numberOfLeadingZeros(i6 << 3) * 9)) >>> 6;
                        ((Integer) this.objects[i4]).getClass();
                        i2 = 4;
                    } else {
                        // Unlike writeTo, an unsupported wire type here throws
                        // IllegalStateException.
                        throw new IllegalStateException(new InvalidWireType());
                    }
                } else {
                    // A group counts its tag twice, once for the start marker and once for the end
                    // marker, plus the nested set's size.
                    i5 = (352 - (Integer.numberOfLeadingZeros(i6 << 3) * 9)) >>> 6;
                    i6 = ((UnknownFieldSet2) this.objects[i4]).getSerializedSize();
                    i2 = (i5 << 1) + i6;
                }
                i3 = i2 + i3;
            } else {
                long longValue = (Long) this.objects[i4];
                i2 = i3 + ((352 - (Integer.numberOfLeadingZeros(i6 << 3) * 9)) >>> 6);
                i3 = (640 - (Long.numberOfLeadingZeros(longValue) * 9)) >>> 6;
                i3 = i2 + i3;
            }
        }
        this.memoizedSerializedSize = i3;
        return i3;
    }

    /**
     * Appends at the end, and repeated tags are kept as separate entries. On an immutable set
     * nothing is stored and ShaderLog.throwIfImmutable is called.
     */
    public void addField(int i, Object obj) {
        if (this.isMutable) {
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i2 = this.count;
            iArr[i2] = i;
            this.objects[i2] = obj;
            this.count = i2 + 1;
            return;
        }
        ShaderLog.throwIfImmutable();
    }

    /**
     * Grows to the larger of minCapacity and 1.5 times count, with a minimum of 8. Both arrays are
     * copied so they stay the same length. E.g. count 8 in 8 slots with minCapacity 9 gives 12
     * slots.
     */
    public void ensureCapacity(int minCapacity) {
        if (minCapacity > this.tags.length) {
            int length = this.count;
            int i = (length / 2) + length;
            if (i >= minCapacity) {
                minCapacity = i;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(this.tags, minCapacity);
            this.objects = Arrays.copyOf(this.objects, minCapacity);
        }
    }

    /**
     * Equality depends on order: the same fields added in a different order are unequal. Only the
     * first count entries are compared, so spare capacity never affects the result.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof UnknownFieldSet2)) {
            UnknownFieldSet2 unknownFieldSet2 = (UnknownFieldSet2) obj;
            int i = this.count;
            if (i == unknownFieldSet2.count) {
                int[] iArr = this.tags;
                int[] iArr2 = unknownFieldSet2.tags;
                for (int i2 = 0; i2 < i; i2++) {
                    if (iArr[i2] != iArr2[i2]) {
                        return false;
                    }
                }
                Object[] objArr = this.objects;
                Object[] objArr2 = unknownFieldSet2.objects;
                i = this.count;
                for (int i3 = 0; i3 < i; i3++) {
                    if (!objArr[i3].equals(objArr2[i3])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the count, the tags and the values' hashes over the first count entries only, so
     * sets that equals accepts as equal get the same hash.
     */
    public int hashCode() {
        int i = this.count;
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        i = 17;
        int i3 = 17;
        for (int i4 = 0; i4 < this.count; i4++) {
            i3 = (i3 * 31) + iArr[i4];
        }
        i3 = (i2 + i3) * 31;
        Object[] objArr = this.objects;
        for (i2 = 0; i2 < this.count; i2++) {
            i = (i * 31) + objArr[i2].hashCode();
        }
        return i3 + i;
    }
}
