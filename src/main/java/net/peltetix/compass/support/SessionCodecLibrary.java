/*
 * Gathers callbacks for a hash map with dummy values and for a file-backed session store: the map
 * callbacks build, merge, bind and wrap entries and segments, while readFrom and writeTo turn
 * SessionConfigData into JSON text and back with the same serializer.
 */
package net.peltetix.compass.support;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Library internals moved out of SessionCodec as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class SessionCodecLibrary {

    public static final SessionConfigData emptyConfig = new SessionConfigData(null, null, null, null, null);
    public HashEntry buildEntry(MapSegment entry, Object key, int hash, HashEntry value) {
        // value must be a DummyValueEntry or null; any other HashEntry type throws
        // ClassCastException.
        DummyValueEntry typedValue = (DummyValueEntry) value;
        DummyValueSegment typedSegment = (DummyValueSegment) entry;
        // With no existing entry a plain entry is created; otherwise the new entry links to the
        // given one.
        if (typedValue == null) {
            return new DummyValueEntry(hash, key);
        }
        return new LinkedDummyValueEntry(key, hash, typedValue);
    }

    @Override
    public HashEntry mergeEntries(MapSegment entry, HashEntry oldValue, HashEntry newValue){
        DummyValueEntry typedOld = (DummyValueEntry) oldValue;
        DummyValueEntry typedNew = (DummyValueEntry) newValue;
        DummyValueSegment typedSegment = (DummyValueSegment) entry;
        // Key and hash always come from the old entry, so merging keeps the original identity.
        // Only the link target changes.
        Object key = typedOld.value;
        // typedOld must be non-null, since its value field supplies the key and its index field
        // the hash.
        int hash = typedOld.index;
        // A null new entry drops any link: the result is a plain entry with the old key and hash.
        if (typedNew == null) {
            return new DummyValueEntry(hash, key);
        }
        return new LinkedDummyValueEntry(key, hash, typedNew);
    }

    @Override
    public Object convertBody(Object value) {
        // Type 2 passes the value through unchanged. Every other type closes it as a ResponseBody
        // and returns null, discarding its content.
        if (this.type != 2){
            ((ResponseBody) value).close();
            return null;
        }
        // A type-2 value must be a RequestBody, otherwise this cast throws ClassCastException.
        return (RequestBody) value;
    }

    @Override
    public void bindEntry(MapSegment entry, HashEntry value, Object key) {
        // The body only casts its arguments, so its sole effect is a ClassCastException when key,
        // value or entry has the wrong type; otherwise nothing changes.
        DummyValue key2 = (DummyValue) key;
        DummyValueEntry typedValue = (DummyValueEntry) value;
        DummyValueSegment typedSegment = (DummyValueSegment) entry;
    }

    @Override
    public Object transform(ComputationContext context) {
        // The executor is looked up under the pair QualifierTag and Executor, so one registered
        // under another qualifier is not found.
        Object computeResult = context.get(new QualifiedKey(QualifierTag.class, Executor.class));
        // Throws NullPointerException if the context holds no executor under this qualified key.
        computeResult.getClass();
        Executor executor = (Executor) computeResult;
        // Each call wraps the executor it found in a new PermissionChecker.
        return new PermissionChecker(executor);
    }

    @Override
    public MapSegment newWrapper(ConcurrentMapImpl segment, int index) {
        // Each call returns a new DummyValueSegment tied to the given map and index.
        return new DummyValueSegment(segment, index);
    }

    @Override
    public Object getDefaultValue() {
        // The same shared all-null config is returned each time, so callers must not expect a
        // fresh object.
        return emptyConfig;
    }

    @Override
    public Object readFrom(FileInputStream input) throws StoreCorruptionException {
        // Any failure while reading, decoding or casting surfaces as StoreCorruptionException with
        // the cause attached.
        try {
            JsonFormat decoder = JsonFormat.DEFAULT;
            byte[] inputBytes = StreamUtils.readBytes(input);
            String decodedString = new String(inputBytes, TextEncodings.defaultCharset);
            PrecomputedBase decodedMap = decoder.precomputedBase;
            return (SessionConfigData) decoder.decodeFromString(SessionConfigData.Companion.serializer(), decodedString);
        } catch (Exception e) {
            throw new StoreCorruptionException("Cannot parse session configs", e);
        }
    }

    @Override

    @Override
    public void writeTo(Object file, FileOutputStreamAdapter output) throws IOException {
        // file must be a SessionConfigData despite its Object type; anything else throws
        // ClassCastException before anything is written.
        SessionConfigData sessionConfig = (SessionConfigData) file;
        JsonFormat encoder = JsonFormat.DEFAULT;
        String encoded = encoder.encodeToString(SessionConfigData.Companion.serializer(), sessionConfig);
        // Encodes with the same charset that readFrom decodes with, so a written file reads back
        // as the same text.
        byte[] encodedBytes = encoded.getBytes(TextEncodings.defaultCharset);
        encodedBytes.getClass();
        // The bytes go to output.stream in one write; this method neither flushes nor closes the
        // stream.
        output.stream.write(encodedBytes);
    }
}
