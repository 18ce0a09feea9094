/*
 * Bundles several unrelated strategies in one class whose instances differ only by a tag byte. It
 * builds a generated PNG image through createPngImage and writePngChunk, and getPngBytes caches
 * the result in a static field that every instance shares. It stores skipped protobuf fields in an
 * UnknownFields set under a nesting limit, and it creates and copies weak-key map entries. It also
 * picks an executor by tag, and it reads and writes a preferences map as a protobuf message
 * covering the same eight value kinds in both directions. Checked exceptions in the PNG and read
 * paths surface unchecked through sneakyThrow.
 */
package net.peltetix.compass.support;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.ResponseBody;

public final class SharedHandler implements InstanceFactory, ResourceCloser, ValueConverter, ValueTransformer, EntryHelper, DataSerializer {
   /**
    * Holds the PNG once it is built. It is static, so one copy serves every instance, and
    * volatile, so the unlocked first read in getPngBytes sees a fully published array.
    */
   public static volatile byte[] cachedBytes;
   public static ObservableInstance observableInstanceExtension;
   public static final SharedHandler TAG_1;
   public static final byte[] PNG_SIGNATURE;
   public static final SharedHandler TAG_2;
   public static final SharedHandler TAG_3;
   public static final SharedHandler TAG_4;
   public static final SharedHandler TAG_5;
   public static final SharedHandler TAG_6;
   public static final SharedHandler TAG_7;
   public static final SharedHandler TAG_8;
   public static final SharedHandler TAG_9;
   public static final SharedHandler TAG_10;
   public static final SharedHandler TAG_11;
   public static final SharedHandler TAG_13;
   public static final SharedHandler TAG_14;
   public static final SharedHandler TAG_15;
   public static final SharedHandler TAG_16;
   public static final SharedHandler TAG_17;
   public static final SharedHandler TAG_18;
   public static final SharedHandler TAG_19;
   public static final SharedHandler TAG_20;
   public static final SharedHandler TAG_21;
   public static final SharedHandler TAG_22;
   public static final SharedHandler TAG_23;
   public static final SharedHandler TAG_24;
   public static final SharedHandler TAG_25;
   public static final SharedHandler TAG_26;
   public static final SharedHandler TAG_27;
   public static final SharedHandler TAG_28;
   public static final SharedHandler TAG_29;
   /**
    * Tells the shared instances apart. Among the methods here, only obtainResponse reads it.
    */
   public final byte tag;

   static {
      TAG_1 = new SharedHandler((byte)1);
      // Written unchanged as the first eight bytes of every image that createPngImage produces.
      PNG_SIGNATURE = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
      TAG_2 = new SharedHandler((byte)2);
      TAG_3 = new SharedHandler((byte)3);
      TAG_4 = new SharedHandler((byte)4);
      TAG_5 = new SharedHandler((byte)5);
      TAG_6 = new SharedHandler((byte)6);
      TAG_7 = new SharedHandler((byte)7);
      TAG_8 = new SharedHandler((byte)8);
      TAG_9 = new SharedHandler((byte)9);
      TAG_10 = new SharedHandler((byte)10);
      TAG_11 = new SharedHandler((byte)11);
      TAG_13 = new SharedHandler((byte)13);
      TAG_14 = new SharedHandler((byte)14);
      TAG_15 = new SharedHandler((byte)15);
      TAG_16 = new SharedHandler((byte)16);
      TAG_17 = new SharedHandler((byte)17);
      TAG_18 = new SharedHandler((byte)18);
      TAG_19 = new SharedHandler((byte)19);
      TAG_20 = new SharedHandler((byte)20);
      TAG_21 = new SharedHandler((byte)21);
      TAG_22 = new SharedHandler((byte)22);
      TAG_23 = new SharedHandler((byte)23);
      TAG_24 = new SharedHandler((byte)24);
      TAG_25 = new SharedHandler((byte)25);
      TAG_26 = new SharedHandler((byte)26);
      TAG_27 = new SharedHandler((byte)27);
      TAG_28 = new SharedHandler((byte)28);
      TAG_29 = new SharedHandler((byte)29);
   }

   public SharedHandler(byte tag) {
      this.tag = tag;
   }

   /** Builds a 72x37 RGBA PNG image from a computed field of 16-bit samples. */
   public static byte[] createPngImage() {
      try {
         // There are 37 rows of 289 bytes each: one filter byte plus 72 pixels of four bytes. That
         // gives 37 × 289 = 10693.
         byte[] raw = new byte[10693];
         for (int row = 0; row < 37; row++) {
            // Row 0 maps to 90 and each row steps 5 lower, so row 36 maps to -90. Columns likewise
            // step 5, from 0 to 355.
            double latitude = 90.0 - row * 5.0;
            int rowStart = row * 289;
            // scanline filter type: none
            raw[rowStart] = 0;
            for (int column = 0; column < 72; column++) {
               double latitudeRadians = Math.toRadians(latitude);
               double longitudeRadians = Math.toRadians(column * 5.0);
               double wave = Math.sin(2.0 * longitudeRadians + 0.7) * 0.62;
               double scaledWave = Math.cos(latitudeRadians) * wave;
               // Adds two waves, damping the first by the cosine of the latitude, then clamps the
               // sum to [-1, 1].
               double value = MathUtils2.clampDouble(Math.cos(longitudeRadians - latitudeRadians * 1.5 + 0.4) * 0.38 + scaledWave, -1.0, 1.0);
               // Pushes the value 180 away from zero before rounding. Value 0 gives 180, 1 gives
               // 450, -1 gives -450 and -0.5 gives -315. With results within ±450, the clamp to
               // the short range never takes effect.
               short sample = (short) MathUtils2.clampInt(RoundingUtils.roundToInt(value * 270.0 + (value >= 0.0 ? 180.0 : -180.0)), -32768, 32767);
               // Skips the row's filter byte, then steps four bytes per pixel. For example, column
               // 3 of row 1 starts at 289 + 1 + 12 = 302.
               int pixel = rowStart + 1 + (column << 2);
               raw[pixel] = 0;
               // The sample is stored big-endian across the second and third channel bytes. The
               // first channel is 0 and the fourth is 0xFF.
               raw[pixel + 1] = (byte) (sample >>> 8 & 0xff);
               raw[pixel + 2] = (byte) (sample & 0xff);
               raw[pixel + 3] = -1;
            }
         }
         // Level 1 favours speed over size.
         Deflater deflater = new Deflater(1);
         byte[] compressed;
         try {
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream compressedStream = new ByteArrayOutputStream(5346);
            byte[] buffer = new byte[1024];
            // Drains the output in 1 KB pieces. A call that yields nothing while the deflater also
            // needs input ends the loop, so it cannot repeat without progress.
            while (!deflater.finished()) {
               int count = deflater.deflate(buffer);
               if (count > 0) {
                  compressedStream.write(buffer, 0, count);
                  continue;
               }
               if (deflater.needsInput()) {
                  break;
               }
            }
            compressed = compressedStream.toByteArray();
         } finally {
            // Frees the deflater's native state even when compression throws.
            deflater.end();
         }
         // 57 = 8 signature bytes + IHDR (12 framing bytes + 13 data bytes) + 12 IDAT framing
         // bytes + 12 for IEND. The buffer therefore holds the whole file without growing.
         ByteArrayOutputStream stream = new ByteArrayOutputStream(compressed.length + 57);
         stream.write(PNG_SIGNATURE);
         ByteBuffer header = ByteBuffer.allocate(13).order(ByteOrder.BIG_ENDIAN);
         header.putInt(72);
         header.putInt(37);
         // Sets bit depth 8 and colour type 6, then compression, filter and interlace methods of
         // 0. These match the unfiltered, non-interlaced scanlines built above.
         header.put((byte)8);
         header.put((byte)6);
         header.put((byte)0);
         header.put((byte)0);
         header.put((byte)0);
         byte[] headerBytes = header.array();
         writePngChunk(stream, "IHDR", headerBytes);
         writePngChunk(stream, "IDAT", compressed);
         // IHDR must come first and IDAT must follow it; the empty IEND closes the file.
         writePngChunk(stream, "IEND", new byte[0]);
         return stream.toByteArray();
      } catch (Throwable thrown) {
         // Lets checked IOExceptions from the streams leave this method without being declared.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Frames one chunk as a 4-byte big-endian data length, the type bytes, the data, and a
    * big-endian CRC32 over the type and data only. The length leaves out the type and CRC, so the
    * empty IEND chunk takes 12 bytes.
    */
   public static void writePngChunk(ByteArrayOutputStream stream, String type, byte[] data) throws IOException {
      byte[] typeBytes = type.getBytes(CharsetHolder.DEFAULT);
      ByteBuffer lengthBuffer = ByteBuffer.allocate(4);
      ByteOrder order = ByteOrder.BIG_ENDIAN;
      stream.write(lengthBuffer.order(order).putInt(data.length).array());
      stream.write(typeBytes);
      stream.write(data);
      CRC32 crc = new CRC32();
      crc.update(typeBytes);
      crc.update(data);
      stream.write(ByteBuffer.allocate(4).order(order).putInt((int) crc.getValue()).array());
   }

   /**
    * Reads one field whose tag the reader already holds and stores it in message, an
    * UnknownFields, under its full tag. Returns true to keep reading, or false when an end-group
    * tag closes a group at depth above 0. For example, tag 26 splits into field 3 and wire type 2,
    * so a length-delimited value is stored under 26.
    */
   public static boolean skipField(int depth, Object message, FieldReader reader) throws IOException {
      CodedInput input = (CodedInput) reader.input;
      int tag = reader.tag;
      int fieldNumber = tag >>> 3;
      int wireType = tag & 7;
      // Wire types are 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 group start, 4 group end
      // and 5 fixed 32-bit. Any other type is reported as invalid.
      if (wireType != 0) {
         if (wireType != 1) {
            if (wireType != 2) {
               if (wireType != 3) {
                  if (wireType != 4) {
                     if (wireType == 5) {
                        reader.requireWireType(5);
                        int fixed32 = input.readFixed32();
                        ((UnknownFields) message).addField(fieldNumber << 3 | 5, fixed32);
                        return true;
                     }
                     WireTypeErrors.invalidWireType();
                     return false;
                  }
                  // Inside a group, an end-group tag returns false so the caller's loop stops and
                  // checks the tag. At top level no group is open, so parsing fails.
                  if (depth != 0) {
                     return false;
                  }
                  ProtoParseErrors.fail("Protocol message end-group tag did not match expected tag.");
                  return false;
               }
               // start-group: collect nested fields until the matching end-group tag
               UnknownFields group = UnknownFields.newInstance();
               int groupTag = fieldNumber << 3;
               int nestedDepth = depth + 1;
               // A group opened at depth 98 is allowed; one opened at depth 99 fails with the
               // nesting error.
               if (nestedDepth < 100) {
                  // Reads nested fields into the group until nextFieldNumber returns
                  // Integer.MAX_VALUE or a nested call returns false on an end-group tag.
                  while (reader.nextFieldNumber() != Integer.MAX_VALUE && skipField(nestedDepth, group, reader)) {}
                  // The tag that stopped the loop must be the end-group tag for the same field
                  // number. For example, field 2 opens with 19 and must close with 20.
                  if ((groupTag | 4) == reader.tag) {
                     // The group is made immutable before it is attached to the parent.
                     if (group.isMutable) {
                        group.isMutable = false;
                     }
                     ((UnknownFields) message).addField(groupTag | 3, group);
                     return true;
                  }
                  ProtoParseErrors.fail("Protocol message end-group tag did not match expected tag.");
                  return false;
               }
               ProtoParseErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
               return false;
            }
            WireBytes bytes = reader.readBytes();
            ((UnknownFields) message).addField(fieldNumber << 3 | 2, bytes);
            return true;
         }
         reader.requireWireType(1);
         long fixed64 = input.readFixed64();
         ((UnknownFields) message).addField(fieldNumber << 3 | 1, fixed64);
         return true;
      }
      reader.requireWireType(0);
      long varint = input.readVarint64();
      ((UnknownFields) message).addField(fieldNumber << 3, varint);
      return true;
   }

   /**
    * Returns the message's own unknown-field set. It first swaps the shared DEFAULT_INSTANCE for a
    * fresh set, so later additions never land in the shared default.
    */
   public static final UnknownFields getUnknownFields(Object message) {
      ProtoBase base = (ProtoBase) message;
      UnknownFields unknownFields = base.unknownFields;
      if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
         unknownFields = UnknownFields.newInstance();
         base.unknownFields = unknownFields;
      }
      return unknownFields;
   }

   @Override
   public final void closeResource(Closeable closeable, Throwable thrown, Throwable suppressed) {
      // Logs only the suppressed close exception, at WARNING, together with the closeable's string
      // form.
      CloseLogging.logger.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, suppressed);
   }

   @Override
   public final MapEntry newReference(MapSegment segment, Object key, int hash, MapEntry next) {
      WeakKeySegment weakSegment = (WeakKeySegment) segment;
      WeakKeyEntry nextEntry = (WeakKeyEntry) next;
      if (nextEntry == null) {
         return new WeakKeyEntry(weakSegment.queue, key, hash);
      }
      return new LinkedWeakKeyEntry(weakSegment.queue, key, hash, nextEntry);
   }

   @Override
   public final MapEntry copyReference(MapSegment segment, MapEntry original, MapEntry newNext) {
      WeakKeySegment weakSegment = (WeakKeySegment) segment;
      WeakKeyEntry originalEntry = (WeakKeyEntry) original;
      WeakKeyEntry nextEntry = (WeakKeyEntry) newNext;
      // Reads the key through the weak reference. Null means the key has been collected, so no
      // copy is made and null is returned.
      Object key = originalEntry.get();
      if (key == null) {
         return null;
      }
      // Reuses the stored hash, so the copy lands in the same bucket without hashing the key
      // again.
      int hash = originalEntry.hash;
      if (nextEntry == null) {
         return new WeakKeyEntry(weakSegment.queue, key, hash);
      }
      return new LinkedWeakKeyEntry(weakSegment.queue, key, hash, nextEntry);
   }

   @Override
   public final Object asResponseBody(Object body) {
      return (ResponseBody) body;
   }

   @Override
   public final void discardValue(MapSegment segment, MapEntry entry, Object value) {
      WeakKeySegment weakSegment = (WeakKeySegment) segment;
      WeakKeyEntry weakEntry = (WeakKeyEntry) entry;
      EmptyValue emptyValue = (EmptyValue) value;
   }

   @Override
   public final Object obtainResponse(PickFirstResponse container) {
      // Both branches wrap an executor looked up by qualifier. Tag 5 selects
      // AlternateExecutorQualifier; every other tag selects the default qualifier.
      switch (this.tag) {
         case 5:
            {
               Executor executor = (Executor) container.get(new QualifiedKey(AlternateExecutorQualifier.class, Executor.class));
               return new ExecutorWrapper(executor);
            }
         default:
            {
               Executor executor = (Executor) container.get(new QualifiedKey(DefaultExecutorQualifier.class, Executor.class));
               return new ExecutorWrapper(executor);
            }
      }
   }

   @Override
   public final MapSegment createEntry(InternalMap map, int initialCapacity) {
      return new WeakKeySegment(map, initialCapacity);
   }

   @Override
   public final Object getDefaultValue() {
      return new PreferencesMap(true);
   }

   /**
    * Builds lazily with a double check. The unlocked read returns a cached array at once;
    * otherwise the read is repeated under the lock, so only the first caller builds the image. All
    * callers get the same array.
    */
   public final byte[] getPngBytes() {
      byte[] bytes = cachedBytes;
      if (bytes != null) {
         return bytes;
      }
      byte[] created;
      synchronized (this) {
         created = cachedBytes;
         if (created == null) {
            created = createPngImage();
            cachedBytes = created;
         }
      }
      return created;
   }

   @Override
   public final Object readFrom(FileInputStream stream) {
      try {
         PreferenceMapMessage message;
         try {
            if (false) {
               throw (ProtoParseException) null;
            }
            message = PreferenceMapMessage.parse(stream);
         } catch (ProtoParseException e) {
            // Turns a parse failure into CorruptDataException, keeping the original as the cause.
            throw new CorruptDataException("Unable to parse preferences proto.", e);
         }
         PreferencePair[] pairs = new PreferencePair[0];
         PreferencesMap preferences = new PreferencesMap(false);
         PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
         preferences.checkNotFrozen();
         if (pairsCopy.length > 0) {
            PreferencePair first = pairsCopy[0];
            throw null;
         }
         Map entries = message.getEntries();
         for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            String key = (String) entry.getKey();
            PreferenceValue value = (PreferenceValue) entry.getValue();
            int valueCase = value.getValueCase();
            // A value case of 0 maps to -1 without reading MAPPING. Every other case goes through
            // MAPPING, indexed by ordinal, to one of the branch numbers below.
            switch (valueCase == 0 ? -1 : ValueCaseSwitch.MAPPING[MathUtils.ordinalOf(valueCase)]) {
               case -1:
                  throw new CorruptDataException("Value case is null.", null);
               case 1:
                  preferences.set(new PreferenceKey(key), value.getBoolean());
                  continue;
               case 2:
                  preferences.set(new PreferenceKey(key), value.getFloat());
                  continue;
               case 3:
                  preferences.set(new PreferenceKey(key), value.getDouble());
                  continue;
               case 4:
                  preferences.set(new PreferenceKey(key), value.getInteger());
                  continue;
               case 5:
                  preferences.set(new PreferenceKey(key), value.getLong());
                  continue;
               case 6:
                  {
                     PreferenceKey preferenceKey = new PreferenceKey(key);
                     String string = value.getString();
                     preferences.set(preferenceKey, string);
                     continue;
                  }
               case 7:
                  {
                     PreferenceKey preferenceKey = new PreferenceKey(key);
                     ProtoList strings = value.getStringSet().getStrings();
                     preferences.set(preferenceKey, CollectionUtils.toSet(strings));
                     continue;
                  }
               case 8:
                  {
                     PreferenceKey preferenceKey = new PreferenceKey(key);
                     ByteSequence byteSequence = value.getBytes();
                     int size = byteSequence.size();
                     byte[] bytes;
                     // An empty byte field reuses the shared empty array. Otherwise size bytes are
                     // copied into a new array.
                     if (size == 0) {
                        bytes = ByteArrays.EMPTY;
                     } else {
                        bytes = new byte[size];
                        byteSequence.copyTo(bytes, size);
                     }
                     preferences.set(preferenceKey, bytes);
                     continue;
                  }
               case 9:
                  throw new CorruptDataException("Value not set.", null);
               default:
                  UnreachableCode.fail();
                  return null;
            }
         }
         Map values = preferences.asMap();
         // Copies the built values into a LinkedHashMap, which keeps the iteration order returned
         // by asMap().
         LinkedHashMap copy = new LinkedHashMap<>(values);
         return new PreferencesMap(copy, true);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void writeTo(Object data, FileOutputStreamAdapter output) throws IOException {
      Map values = ((PreferencesMap) data).asMap();
      MessageBuilder3 mapBuilder = PreferenceMapMessage.newBuilder();
      for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
         PreferenceKey key = (PreferenceKey) entry.getKey();
         Object value = entry.getValue();
         String name = key.name;
         PreferenceValue protoValue;
         // Types are checked in a fixed order. Float and Double are tested separately, so a Float
         // is never written as a double.
         if (value instanceof Boolean) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            boolean booleanValue = (Boolean) value;
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setBoolean(booleanValue);
            protoValue = (PreferenceValue) builder.build();
         } else if (value instanceof Float) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            float floatValue = ((Number) value).floatValue();
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setFloat(floatValue);
            protoValue = (PreferenceValue) builder.build();
         } else if (value instanceof Double) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            double doubleValue = ((Number) value).doubleValue();
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setDouble(doubleValue);
            protoValue = (PreferenceValue) builder.build();
         } else if (value instanceof Integer) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            int intValue = ((Number) value).intValue();
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setInteger(intValue);
            protoValue = (PreferenceValue) builder.build();
         } else if (value instanceof Long) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            long longValue = ((Number) value).longValue();
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setLong(longValue);
            protoValue = (PreferenceValue) builder.build();
         } else if (value instanceof String) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            String string = (String) value;
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setString(string);
            protoValue = (PreferenceValue) builder.build();
         } else if (value instanceof Set) {
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            MessageBuilder3 setBuilder = StringSetMessage.newBuilder();
            Iterable strings = (Set) value;
            setBuilder.ensureMutable();
            ((StringSetMessage) setBuilder.instance).addAllStrings(strings);
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setStringSet((StringSetMessage) setBuilder.build());
            protoValue = (PreferenceValue) builder.build();
         } else {
            // Any other type is reported through SerializationErrors.fail, and this method then
            // returns without writing anything.
            if (!(value instanceof byte[])) {
               SerializationErrors.fail("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
               return;
            }
            MessageBuilder3 builder = PreferenceValue.newBuilder();
            byte[] bytes = (byte[]) value;
            ByteSequence byteSequence = ByteSequence.copyOf(bytes, 0, bytes.length);
            builder.ensureMutable();
            ((PreferenceValue) builder.instance).setBytes(byteSequence);
            protoValue = (PreferenceValue) builder.build();
         }
         // Every direct write to a builder's instance is preceded by ensureMutable, and that
         // includes the shared map builder.
         mapBuilder.ensureMutable();
         ((PreferenceMapMessage) mapBuilder.instance).getMutableEntries().put(name, protoValue);
      }
      ProtoMessage message = (PreferenceMapMessage) mapBuilder.build();
      // The buffer size is the message size capped at 4096. A 300-byte message gets a 300-byte
      // buffer, and a 10,000-byte message gets 4096.
      int size = message.computeSize(null);
      Logger logger = CodedOutput.logger;
      int bufferSize = size > 4096 ? 4096 : size;
      CodedOutput out = new CodedOutput(output, bufferSize);
      message.writeTo(out);
      // Flushes only when bytes are still buffered.
      if (out.position > 0) {
         out.flush();
      }
   }

   /** Rethrows any throwable without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The generic cast is erased, so any Throwable passes through undeclared, whether checked or
      // not. The RuntimeException return type lets callers write throw sneakyThrow(...) to end a
      // code path.
      throw (T) thrown;
   }
}
