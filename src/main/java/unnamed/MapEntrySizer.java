/*
 * Computes how many bytes one map entry takes when serialized as a two-field message, with the key
 * in field 1 and the value in field 2. The constructor bundles the key type, value type and
 * default value into a TaggedTuple. The static sizer reads only the first two slots of that tuple.
 * For each slot it adds a tag cost to a data cost chosen by switching on the type's ordinal, then
 * it sums the key and value parts.
 */
package unnamed;

public final class MapEntrySizer {
   /**
    * Holds the key type in first, the value type in second and the default value in the third
    * slot. computeEntrySize reads only first and second.
    */
   public final TaggedTuple entryInfo;

   public MapEntrySizer(KeyType keyType, ValueType valueType, DefaultEntryValue defaultEnumValue) {
      this.entryInfo = new TaggedTuple(keyType, valueType, defaultEnumValue, (byte)7);
   }

   // Serialized size of a map entry: tag and data of the key (field 1) plus tag and data of the value (field 2).
   public static int computeEntrySize(TaggedTuple entryInfo, Object key, Object value) {
      KeyType keyType = (KeyType) entryInfo.first;
      int defaultSize = ExtendableMessage.defaultSize;
      // This starts at 1 because the boolean value case never assigns it, so a bool value is
      // counted as one byte.
      int valueBytes = 1;
      int keySize = WireSizes.tagSize(1);
      WireType group = FieldType.GROUP;
      // A group field is framed by both a start tag and an end tag, so its tag cost is doubled.
      if (keyType == group) {
         keySize <<= 1;
      }

      int keyBytes;
      int length;
      int lengthSize;
      switch(keyType.ordinal()) {
      // Fixed-width cases such as this one ignore the key's value. The cast followed by getClass
      // only makes sure the key is a non-null Double, and throws ClassCastException or
      // NullPointerException if it isn't.
      case 0:
         ((Double) key).getClass();
         keyBytes = 8;
         break;
      case 1:
         ((Float) key).getClass();
         keyBytes = 4;
         break;
      case 2:
         keyBytes = WireSizes.varint64Size((Long)key);
         break;
      case 3:
         keyBytes = WireSizes.varint64Size((Long)key);
         break;
      case 4:
         keyBytes = WireSizes.int32Size(((Integer)key).intValue());
         break;
      case 5:
         ((Long) key).getClass();
         keyBytes = 8;
         break;
      case 6:
         ((Integer) key).getClass();
         keyBytes = 4;
         break;
      case 7:
         ((Boolean) key).getClass();
         keyBytes = 1;
         break;
      case 8:
         // A string key may arrive as an already encoded ByteChunk. It then costs its length
         // prefix plus its bytes: a 5-byte chunk costs varint32Size(5) + 5.
         if (key instanceof ByteChunk) {
            length = ((ByteChunk)key).size();
            lengthSize = WireSizes.varint32Size(length);
            keyBytes = length + lengthSize;
            break;
         }
         keyBytes = WireSizes.stringSize((String)key);
         break;
      case 9:
         // Case 9 counts only the message's own bytes with no length prefix. Case 10 below adds a
         // varint length in front of the same size.
         keyBytes = ((SizedMessage) (LiteMessage)key).serializedSize(null);
         break;
      case 10:
         length = ((SizedMessage) (LiteMessage)key).serializedSize(null);
         lengthSize = WireSizes.varint32Size(length);
         keyBytes = length + lengthSize;
         break;
      case 11:
         if (key instanceof ByteChunk) {
            length = ((ByteChunk)key).size();
            lengthSize = WireSizes.varint32Size(length);
            keyBytes = length + lengthSize;
            break;
         }
         // Any other bytes key must be a byte[], and it is sized like a ByteChunk: length prefix
         // plus length.
         length = ((byte[])key).length;
         lengthSize = WireSizes.varint32Size(length);
         keyBytes = length + lengthSize;
         break;
      case 12:
         keyBytes = WireSizes.varint32Size((Integer)key);
         break;
      case 13:
         keyBytes = WireSizes.int32Size(((Integer)key).intValue());
         break;
      case 14:
         ((Integer) key).getClass();
         keyBytes = 4;
         break;
      case 15:
         ((Long) key).getClass();
         keyBytes = 8;
         break;
      case 16: {
         // ZigZag encoding of a signed 32-bit value
         int intValue = (Integer)key;
         // Worked example: a key of -1 gives (-2) ^ (-1) = 1 and a key of 1 gives 2, so small
         // magnitudes of either sign stay small varints.
         keyBytes = WireSizes.varint32Size(intValue << 1 ^ intValue >> 31);
         break;
      }
      case 17: {
         // ZigZag encoding of a signed 64-bit value
         long longValue = (Long)key;
         keyBytes = WireSizes.varint64Size(longValue << 1 ^ longValue >> 63);
         break;
      }
      default:
         // If unreachable returns instead of throwing, the whole entry is reported as 0 bytes.
         ConstantSupplier.unreachable("There is no way to get here, but the compiler thinks otherwise.");
         return 0;
      }

      // This is the key's full contribution: its data bytes plus the field-1 tag cost, which is
      // already doubled for a group.
      int keyTotal = keyBytes + keySize;
      ValueType valueType = (ValueType) entryInfo.second;
      // The value uses field number 2, with the same doubling for a group.
      int valueSize = WireSizes.tagSize(2);
      if (valueType == group) {
         valueSize <<= 1;
      }

      int valueLength;
      int valueLengthSize;
      switch(valueType.ordinal()) {
      case 0:
         ((Double) value).getClass();
         valueBytes = 8;
         break;
      case 1:
         ((Float) value).getClass();
         valueBytes = 4;
         break;
      case 2:
         valueBytes = WireSizes.varint64Size((Long)value);
         break;
      case 3:
         valueBytes = WireSizes.varint64Size((Long)value);
         break;
      case 4:
         valueBytes = WireSizes.int32Size(((Integer)value).intValue());
         break;
      case 5:
         ((Long) value).getClass();
         valueBytes = 8;
         break;
      case 6:
         ((Integer) value).getClass();
         valueBytes = 4;
         break;
      case 7:
         ((Boolean) value).getClass();
         // valueBytes keeps its initial 1 here, so a bool value costs one byte plus its tag.
         break;
      case 8:
         if (value instanceof ByteChunk) {
            valueLength = ((ByteChunk)value).size();
            valueLengthSize = WireSizes.varint32Size(valueLength);
            valueBytes = valueLengthSize + valueLength;
            break;
         }
         valueBytes = WireSizes.stringSize((String)value);
         break;
      case 9:
         valueBytes = ((SizedMessage) (LiteMessage)value).serializedSize(null);
         break;
      case 10:
         valueLength = ((SizedMessage) (LiteMessage)value).serializedSize(null);
         valueLengthSize = WireSizes.varint32Size(valueLength);
         valueBytes = valueLengthSize + valueLength;
         break;
      case 11:
         if (value instanceof ByteChunk) {
            valueLength = ((ByteChunk)value).size();
            valueLengthSize = WireSizes.varint32Size(valueLength);
            valueBytes = valueLengthSize + valueLength;
            break;
         }
         valueLength = ((byte[])value).length;
         valueLengthSize = WireSizes.varint32Size(valueLength);
         valueBytes = valueLengthSize + valueLength;
         break;
      case 12:
         valueBytes = WireSizes.varint32Size((Integer)value);
         break;
      case 13:
         valueBytes = WireSizes.int32Size(((Integer)value).intValue());
         break;
      case 14:
         ((Integer) value).getClass();
         valueBytes = 4;
         break;
      case 15:
         ((Long) value).getClass();
         valueBytes = 8;
         break;
      case 16: {
         int intValue = (Integer)value;
         valueBytes = WireSizes.varint32Size(intValue << 1 ^ intValue >> 31);
         break;
      }
      case 17: {
         long longValue = (Long)value;
         valueBytes = WireSizes.varint64Size(longValue << 1 ^ longValue >> 63);
         break;
      }
      default:
         ConstantSupplier.unreachable("There is no way to get here, but the compiler thinks otherwise.");
         return 0;
      }

      // Example: a bool key with a bool value sizes to 1 + 1 plus the tag costs of fields 1 and 2.
      return valueBytes + valueSize + keyTotal;
   }
}
