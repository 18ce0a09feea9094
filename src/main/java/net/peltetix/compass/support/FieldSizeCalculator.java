/*
 * Computes the serialized byte size of a map entry whose key is field 1 and whose value is field
 * 2. For each side it adds a tag size to a payload size chosen by switching on the field type's
 * ordinal. Fixed-width kinds add 4, 8 or 1 byte. Varint kinds add their encoded width.
 * Length-delimited kinds add a length prefix plus the content. The constructor only bundles the
 * key type, value type and default entry into the metadata that computeFieldSize reads back.
 */
package net.peltetix.compass.support;

public final class FieldSizeCalculator {
  public final ParametersData writer;

  public FieldSizeCalculator(FieldType keyType, ValueFieldType valueType, DefaultInstance defaultEntry) {
    this.writer = new ParametersData(keyType, valueType, defaultEntry, (byte) 1);
  }

  public static int computeFieldSize(
      ParametersData metadata, Object key, Object value) {
    FieldType keyType = (FieldType) metadata.keyType;
    int version = ProtoConstants.VERSION;
    int i;
    // Tag for field number 1, the key. A group is written between a start tag and an end tag, so
    // its tag cost is doubled.
    int i4 = SizeUtil.tagSize(1);
    if (keyType == FieldTypes.GROUP) {
      i4 <<= 1;
    }
    switch (keyType.ordinal()) {
      case 0:
        ((Double) key).getClass();
        i = 8;
        break;
      case 1:
        ((Float) key).getClass();
        i = 4;
        break;
      case 2:
        i = SizeUtil.varint64Size(((Long) key).longValue());
        break;
      case 3:
        i = SizeUtil.varint64Size(((Long) key).longValue());
        break;
      case 4:
        // The int is sign-extended to long, so a negative value is sized as a full 64-bit varint.
        i = SizeUtil.varint64Size(((Integer) key).intValue());
        break;
      case 5:
        ((Long) key).getClass();
        i = 8;
        break;
      case 6:
        ((Integer) key).getClass();
        i = 4;
        break;
      case 7:
        ((Boolean) key).getClass();
        i = 1;
        break;
      case 8:
        // Text may arrive either as a ByteString or as a String. A ByteString costs its length
        // prefix plus its bytes.
        if ((key instanceof ByteString)) {
          int i17 = ((ByteString) key).size();
          int i18 = SizeUtil.varint32Size(i17);
          i = i18 + i17;
        } else {
          i = SizeUtil.stringSize((String) key);
        }
        break;
      case 9:
        // No length prefix is added here, because the doubled group tag marks where the payload
        // ends.
        i = ((MessageType) (MessageLite) key).getSerializedSize(null);
        break;
      case 10:
        // A length-delimited message costs its length prefix plus its body. For example, a
        // 300-byte body gets a 2-byte protobuf varint prefix, for 302 bytes.
        int i9 = ((MessageType) (MessageLite) key).getSerializedSize(null);
        int i10 = SizeUtil.varint32Size(i9);
        i = i10 + i9;
        break;
      case 11:
        if (key instanceof ByteString) {
          int i11 = ((ByteString) key).size();
          int i13 = SizeUtil.varint32Size(i11);
          i = i13 + i11;
        } else {
          int i15 = ((byte[]) key).length;
          int i16 = SizeUtil.varint32Size(i15);
          i = i16 + i15;
        }
        break;
      case 12:
        i = SizeUtil.varint32Size(((Integer) key).intValue());
        break;
      case 13:
        i = SizeUtil.varint64Size(((Integer) key).intValue());
        break;
      case 14:
        ((Integer) key).getClass();
        i = 4;
        break;
      case 15:
        ((Long) key).getClass();
        i = 8;
        break;
      case 16:
        int i2 = ((Integer) key).intValue();
        // Zigzag encoding maps signed values to small unsigned ones. For example, -1 becomes (-2)
        // ^ (-1) = 1, so it takes one byte instead of a wide varint.
        i = SizeUtil.varint32Size(i2 << 1 ^ i2 >> 31);
        break;
      case 17:
        long l = ((Long) key).longValue();
        i = SizeUtil.varint64Size(l << 1 ^ (l >> 63));
        break;
      default:
        // Reached only for an ordinal outside 0 to 17. Execution continues after fail() only if
        // that call returns, and then the size is 0.
        Assertions.fail("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
    // Key side complete: tag plus payload.
    int i19 = i4 + i;
    ValueFieldType valueType = (ValueFieldType) metadata.valueType;
    // Value side, field number 2. It uses the same rules as the key, applied to the value type.
    int val = SizeUtil.tagSize(2);
    if (valueType == FieldTypes.GROUP) {
      val <<= 1;
    }
    switch (valueType.ordinal()) {
      case 0:
        ((Double) value).getClass();
        i = 8;
        break;
      case 1:
        ((Float) value).getClass();
        i = 4;
        break;
      case 2:
        i = SizeUtil.varint64Size(((Long) value).longValue());
        break;
      case 3:
        i = SizeUtil.varint64Size(((Long) value).longValue());
        break;
      case 4:
        i = SizeUtil.varint64Size(((Integer) value).intValue());
        break;
      case 5:
        ((Long) value).getClass();
        i = 8;
        break;
      case 6:
        ((Integer) value).getClass();
        i = 4;
        break;
      case 7:
        ((Boolean) value).getClass();
        i = 1;
        break;
      case 8:
        if ((value instanceof ByteString)) {
          int i3 = ((ByteString) value).size();
          int i5 = SizeUtil.varint32Size(i3);
          i = i5 + i3;
        } else {
          i = SizeUtil.stringSize((String) value);
        }
        break;
      case 9:
        i = ((MessageType) (MessageLite) value).getSerializedSize(null);
        break;
      case 10:
        int i6 = ((MessageType) (MessageLite) value).getSerializedSize(null);
        int i7 = SizeUtil.varint32Size(i6);
        i = i7 + i6;
        break;
      case 11:
        if (value instanceof ByteString) {
          int i8 = ((ByteString) value).size();
          int i12 = SizeUtil.varint32Size(i8);
          i = i12 + i8;
        } else {
          int i14 = ((byte[]) value).length;
          i = SizeUtil.varint32Size(i14) + i14;
        }
        break;
      case 12:
        i = SizeUtil.varint32Size(((Integer) value).intValue());
        break;
      case 13:
        i = SizeUtil.varint64Size(((Integer) value).intValue());
        break;
      case 14:
        ((Integer) value).getClass();
        i = 4;
        break;
      case 15:
        ((Long) value).getClass();
        i = 8;
        break;
      case 16:
        int i1 = ((Integer) value).intValue();
        i = SizeUtil.varint32Size(i1 << 1 ^ i1 >> 31);
        break;
      case 17:
        long l1 = ((Long) value).longValue();
        i = SizeUtil.varint64Size(l1 << 1 ^ (l1 >> 63));
        break;
      default:
        Assertions.fail("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
    // Sums both tags and both payloads. For example, an int key of 5 (1 byte plus a 1-byte tag)
    // and a 2-byte ByteString value (1-byte prefix plus 2 bytes, plus a 1-byte tag) give 2 + 4 =
    // 6.
    return i19 + (i + val);
  }
}
