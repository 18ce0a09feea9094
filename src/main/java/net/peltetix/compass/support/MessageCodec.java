/*
 * Holds a FieldMap of fields with a one-way immutable flag, and provides a static pair that sizes
 * and writes a single field value in a tagged varint wire format. computeFieldSize and writeField
 * switch on the same FieldType ordinals, so each case's byte count must match what the writer
 * emits for it. Groups are framed by start and end tags, while nested messages, strings and byte
 * strings get a varint length prefix.
 */
package net.peltetix.compass.support;

import java.util.Map;

public final class MessageCodec {
    public final FieldMap fields;
    public boolean immutable;

    /**
     * Builds a codec and freezes it at once; the second makeImmutable call returns immediately
     * because the flag is already set.
     */
    public MessageCodec(int i) {
        FieldMap fieldMapAsList = new FieldMap();
        this.fields = fieldMapAsList;
        makeImmutable();
        makeImmutable();
    }

    public MessageCodec() {
        this.fields = new FieldMap();
    }

    @Override
    public final Object clone() {
        MessageCodec messageCodec = new MessageCodec();
        FieldMap fieldMap = this.fields;
        // prepare() runs before entryCount is read; with no entries the copy is a fresh empty
        // codec that is still mutable.
        fieldMap.prepare();
        if (fieldMap.entryCount > 0) {
            fieldMap.firstEntry();
            throw null;
        }
        return messageCodec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageCodec)) {
            return false;
        }
        FieldMap fieldMap = ((MessageCodec) obj).fields;
        FieldMap fieldMap2 = this.fields;
        // Both maps are prepared before their entry counts are compared, and counts are checked
        // before the costlier key-set comparison.
        fieldMap2.prepare();
        int i = fieldMap2.entryCount;
        fieldMap.prepare();
        if (i != fieldMap.entryCount) {
            return false;
        }
        if (!fieldMap2.keySet().equals(fieldMap.keySet())) {
            return false;
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) (EntrySetView) fieldMap2.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            fieldMap.get(key);
            if (value != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the field map, so two codecs that differ only in their immutable flag hash
        // alike.
        return this.fields.hashCode();
    }

    public static int computeFieldSize(FieldType fieldType, int i, Object obj) {
        // The tag is the field number shifted left three bits, leaving room for the wire type; its
        // size comes from Bits.sizeBits.
        int tagSize = Bits.sizeBits(i << 3, 9, 352) >>> 6;
        if (fieldType == FieldType.GROUP) {
            // A group is written with both a start and an end tag (see writeField), so its tag
            // bytes count twice.
            tagSize <<= 1;
        }
        JavaType javaType = JavaType.INT;
        int length;
        switch (fieldType.ordinal()) {
            case 0:
                ((Double) obj).getClass();
                return tagSize + 8;
            case 1:
                ((Float) obj).getClass();
                return tagSize + 4;
            case 2:
                return tagSize + ((640 - Long.numberOfLeadingZeros((Long) obj) * 9) >>> 6);
            case 3:
                return tagSize + ((640 - Long.numberOfLeadingZeros((Long) obj) * 9) >>> 6);
            case 4:
                return tagSize + (Bits.sizeBitsLong(9, ((Integer) obj).intValue(), 640) >>> 6);
            case 5:
                ((Long) obj).getClass();
                return tagSize + 8;
            case 6:
                ((Integer) obj).getClass();
                return tagSize + 4;
            case 7:
                ((Boolean) obj).getClass();
                // A boolean is one byte, matching writeField's single 0 or 1 byte.
                return tagSize + 1;
            case 8:
                if (obj instanceof LazyBytes) {
                    length = ((LazyBytes) obj).size();
                } else {
                    length = Utf8Util.encodedLength((String) obj);
                }
                // Length-delimited values cost the tag, a varint length prefix and the payload;
                // LazyBytes supply their own size and a String is measured by
                // Utf8Util.encodedLength.
                return tagSize + (Bits.sizeBits(length, 9, 352) >>> 6) + length;
            case 9:
                // Group bodies carry no length prefix because the end tag closes them; only the
                // message's own computed size is added.
                return tagSize + ((AbstractWireMessage) (WireMessage) obj).computeSize(null);
            case 10:
                if (obj instanceof LazyFieldHolder) {
                    ((Object) null).getClass();
                    throw null;
                }
                length = ((AbstractWireMessage) (WireMessage) obj).computeSize(null);
                // A nested message needs its computed size both to size the varint prefix and as
                // the body length.
                return tagSize + (Bits.sizeBits(length, 9, 352) >>> 6) + length;
            case 11:
                if (obj instanceof LazyBytes) {
                    length = ((LazyBytes) obj).size();
                } else {
                    length = ((byte[]) obj).length;
                }
                return tagSize + (Bits.sizeBits(length, 9, 352) >>> 6) + length;
            case 12:
                return tagSize + ((352 - Integer.numberOfLeadingZeros((Integer) obj) * 9) >>> 6);
            case 13:
                return tagSize + (Bits.sizeBitsLong(9, ((Integer) obj).intValue(), 640) >>> 6);
            case 14:
                ((Integer) obj).getClass();
                return tagSize + 4;
            case 15:
                ((Long) obj).getClass();
                return tagSize + 8;
            case 16:
                // Zigzag maps small negatives to small unsigned values: for -1, (-1 << 1) ^ (-1 >>
                // 31) = -2 ^ -1 = 1, and for 1 it gives 2 ^ 0 = 2.
                int intValue = (Integer) obj;
                // zigzag-encoded int
                return tagSize + (Bits.sizeBits((intValue << 1) ^ (intValue >> 31), 9, 352) >>> 6);
            case 17:
                long longValue = (Long) obj;
                // zigzag-encoded long
                return tagSize + (Bits.sizeBitsLong(9, (longValue << 1) ^ (longValue >> 63), 640) >>> 6);
            default:
                Logger2.reportUnreachable("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
    }

    public static void writeField(CodedWriter writer, FieldType fieldType, int i, Object obj) {
        // Each non-group type gets one tag carrying its wire type before its value; groups skip
        // this branch and are framed separately at the end.
        if (fieldType != FieldType.GROUP) {
            writer.writeTag(i, fieldType.wireType);
            JavaType javaType = JavaType.INT;
            switch (fieldType.ordinal()) {
                case 0:
                    // Doubles and floats are written as their raw IEEE bit patterns, so NaN
                    // payloads are kept.
                    writer.writeFixed64(Double.doubleToRawLongBits((Double) obj));
                    return;
                case 1:
                    writer.writeFixed32(Float.floatToRawIntBits((Float) obj));
                    return;
                case 2:
                    writer.writeVarint64((Long) obj);
                    return;
                case 3:
                    writer.writeVarint64((Long) obj);
                    return;
                case 4:
                    writer.writeInt32((Integer) obj);
                    return;
                case 5:
                    writer.writeFixed64((Long) obj);
                    return;
                case 6:
                    writer.writeFixed32((Integer) obj);
                    return;
                case 7:
                    writer.writeByte(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
                    return;
                case 8:
                    if (obj instanceof LazyBytes) {
                        LazyBytes lazyBytes = (LazyBytes) obj;
                        // LazyBytes are written as an explicit varint length followed by their
                        // bytes, the same framing the sizing code counts.
                        writer.writeVarint32(lazyBytes.size());
                        lazyBytes.writeTo(writer);
                        return;
                    }
                    writer.writeString((String) obj);
                    return;
                case 9:
                    ((WireMessage) obj).writeTo(writer);
                    return;
                case 10:
                    WireMessage nestedMessage = (WireMessage) obj;
                    // The nested message's size is computed again here to write the length prefix
                    // before the body.
                    writer.writeVarint32(((AbstractWireMessage) nestedMessage).computeSize(null));
                    nestedMessage.writeTo(writer);
                    return;
                case 11:
                    if (obj instanceof LazyBytes) {
                        LazyBytes lazyBytes2 = (LazyBytes) obj;
                        writer.writeVarint32(lazyBytes2.size());
                        lazyBytes2.writeTo(writer);
                        return;
                    }
                    byte[] bArr = (byte[]) obj;
                    int length = bArr.length;
                    // A raw byte array is written as its length, then every byte from offset 0.
                    writer.writeVarint32(length);
                    writer.writeBytes(bArr, 0, length);
                    return;
                case 12:
                    writer.writeVarint32((Integer) obj);
                    return;
                case 13:
                    writer.writeInt32((Integer) obj);
                    return;
                case 14:
                    writer.writeFixed32((Integer) obj);
                    return;
                case 15:
                    writer.writeFixed64((Long) obj);
                    return;
                case 16:
                    int intValue = (Integer) obj;
                    // Same zigzag transform as in computeFieldSize, so sizes and written bytes
                    // agree.
                    writer.writeVarint32((intValue << 1) ^ (intValue >> 31));
                    return;
                case 17:
                    long longValue = (Long) obj;
                    writer.writeVarint64((longValue << 1) ^ (longValue >> 63));
                    return;
                default:
                    return;
            }
        }
        // groups are framed by a start tag and an end tag
        WireMessage message = (WireMessage) obj;
        // Wire type 3 opens the group and 4 closes it, both with the same field number.
        writer.writeTag(i, 3);
        message.writeTo(writer);
        writer.writeTag(i, 4);
    }

    public final void makeImmutable() {
        // Freezing is one-way and idempotent: once the flag is set, further calls return without
        // touching the field map.
        if (this.immutable) {
            return;
        }
        FieldMap fieldMap = this.fields;
        fieldMap.prepare();
        if (fieldMap.entryCount > 0) {
            fieldMap.firstEntry();
            throw null;
        }
        if (!fieldMap.immutable) {
            fieldMap.prepare();
            Object[] objArr = fieldMap.entries;
            if (objArr != null && fieldMap.entryCount > 0) {
                throw Formatter.castError(objArr[0]);
            }
            // The field map is marked immutable before the codec's own flag, so the codec never
            // reports immutable while its map is still open.
            fieldMap.immutable = true;
        }
        this.immutable = true;
    }

    static {
        // Class loading builds one frozen codec through the int constructor.
        new MessageCodec(0);
    }
}
