/*
 * Holds a message's extension fields in a FieldMap and supports freezing, writing a single field
 * in protocol buffer wire format, copying and equality. writeField is static and encodes one tag
 * and value at a time, picking the encoding from the FieldKind. makeImmutable freezes nested
 * messages first and then the map, guarded by the immutable flag.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtensionSet {
    public static final int ZERO;
    public boolean immutable;
    public final FieldMap extensions;

    static {
        // Builds an already frozen empty instance during class initialisation. The result is not
        // stored.
        final ExtensionSet empty = new ExtensionSet(0);
        ZERO = 0;
    }

    public ExtensionSet() {
        FieldMap extensions = FieldMap.create();
        this.extensions = extensions;
    }

    /**
     * The int argument is ignored. This constructor freezes the empty map at once, and the second
     * makeImmutable call returns early because the flag is already set.
     */
    public ExtensionSet(int zero) {
        FieldMap extensions = FieldMap.create();
        this.extensions = extensions;
        makeImmutable();
        makeImmutable();
    }

    public static void writeField(ProtoWriter output, FieldKind kind, int tag, Object value) throws IOException {
        // Groups are delimited rather than length-prefixed: a start-group tag (wire type 3), then
        // the message body, then an end-group tag (wire type 4) with the same field number.
        if (kind == FieldKind.GROUP) {
            final SerializableMessage message = (SerializableMessage) value;
            output.writeTag(tag, 3);
            message.writeTo(output);
            output.writeTag(tag, 4);
            return;
        }
        final int wireFormat = kind.wireType;
        output.writeTag(tag, wireFormat);
        // Cases follow the FieldKind declaration order by ordinal, so reordering that enum changes
        // which encoder a kind gets.
        switch (kind.ordinal()) {
            case 0:
                output.writeFixed64(Double.doubleToRawLongBits((Double) value));
                break;
            case 1:
                output.writeFixed32(Float.floatToRawIntBits((Float) value));
                break;
            case 2:
                output.writeUInt64((Long) value);
                break;
            case 3:
                output.writeUInt64((Long) value);
                break;
            case 4:
                output.writeInt32((Integer) value);
                break;
            case 5:
                output.writeFixed64((Long) value);
                break;
            case 6:
                output.writeFixed32((Integer) value);
                break;
            case 7:
                output.writeRawByte((byte) (((Boolean) value).booleanValue() ? 1 : 0));
                break;
            case 8:
                // String-typed fields accept either prebuilt bytes or a String.
                if (value instanceof ByteChunk) {
                    output.writeBytes((ByteChunk) value);
                } else {
                    output.writeString((String) value);
                }
                break;
            case 9:
                ((SerializableMessage) value).writeTo(output);
                break;
            case 10: {
                final SerializableMessage message = (SerializableMessage) value;
                // Embedded messages are length-delimited: the serialised size goes first as a
                // varint, then the body, so the size must match what writeTo emits.
                output.writeUInt32(((LiteMessage) message).serializedSize(null));
                message.writeTo(output);
                break;
            }
            case 11:
                if (value instanceof ByteChunk) {
                    output.writeBytes((ByteChunk) value);
                } else {
                    // Raw byte arrays get the same length prefix, followed by every byte of the
                    // array.
                    final byte[] bytes = (byte[]) value;
                    int length = bytes.length;
                    output.writeUInt32(length);
                    output.writeRawBytes(bytes, 0, length);
                }
                break;
            case 12:
                output.writeUInt32((Integer) value);
                break;
            case 13:
                output.writeInt32((Integer) value);
                break;
            case 14:
                output.writeFixed32((Integer) value);
                break;
            case 15:
                output.writeFixed64((Long) value);
                break;
            case 16: {
                // zig-zag encoding
                final int intValue = (Integer) value;
                // Maps small magnitudes to small unsigned values: 0 gives 0, -1 gives 1, 1 gives
                // 2, and -2 gives 3.
                output.writeUInt32(intValue << 1 ^ intValue >> 31);
                break;
            }
            case 17: {
                // zig-zag encoding
                final long longValue = (Long) value;
                // The 64-bit form shifts the sign by 63 instead; for example, -3 gives 5.
                output.writeUInt64(longValue << 1 ^ longValue >> 63);
                break;
            }
            default:
                break;
        }
    }

    public final void makeImmutable() {
        if (immutable) {
            return;
        }
        final FieldMap extensions = this.extensions;
        int i = 0;
        int size = extensions.entryList.size();
        while (i < size) {
            Map.Entry entry = extensions.entryAt(i);
            // Nested message values are frozen through their schema and then marked immutable,
            // before the map itself is handled.
            if (entry.getValue() instanceof LiteMessage) {
                ((LiteMessage) entry.getValue()).getClass();
                final SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                schemaRegistry.getClass();
                schemaRegistry.schemaFor(entry.getValue().getClass()).makeImmutable(entry.getValue());
                ((LiteMessage) entry.getValue()).markImmutable();
            }
            i++;
        }
        // While the map is unfrozen, any entry in the array part or the overflow part goes to
        // Unsupported.raise and returns before the freeze below, leaving immutable false. Only an
        // empty map gets past this point.
        if (!extensions.frozen) {
            if (extensions.entryList.size() > 0) {
                final Map.Entry first = extensions.entryAt(0);
                first.getKey().getClass();
                Unsupported.raise();
                return;
            }
            Iterator iterator = extensions.overflowEntries().iterator();
            boolean next = iterator.hasNext();
            if (next) {
                final Map.Entry entry2 = (Map.Entry) iterator.next();
                entry2.getKey().getClass();
                Unsupported.raise();
                return;
            }
        }

        if (!extensions.frozen) {
            final Map overflow = extensions.overflow;
            // Each overflow map becomes an unmodifiable view, or the shared empty map when it has
            // no entries.
            extensions.overflow = overflow.isEmpty() ? Collections.EMPTY_MAP : DesugarCollections.unmodifiableMap(overflow);
            final Map descendingOverflow = extensions.descendingOverflow;
            extensions.descendingOverflow = descendingOverflow.isEmpty() ? Collections.EMPTY_MAP : DesugarCollections.unmodifiableMap(descendingOverflow);
            extensions.frozen = true;
        }
        // This is set last, so after an early return above, a later call runs the whole pass
        // again.
        immutable = true;
    }

    @Override
    public final Object clone() {
        ExtensionSet extensionSet = new ExtensionSet();

        FieldMap extensions = this.extensions;
        // An empty map yields a fresh mutable set. With any entry, a null key throws
        // NullPointerException through throw null, and any other key goes to Unsupported.raise and
        // returns null.
        if (extensions.entryList.size() <= 0) {
            Iterator iterator = extensions.overflowEntries().iterator();
            if (!iterator.hasNext()) {
                return extensionSet;
            }
            final Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            Unsupported.raise();
            return null;
        }
        Map.Entry first = extensions.entryAt(0);
        if (first.getKey() == null) {
            first.getValue();
            throw null;
        }
        Unsupported.raise();
        return null;
    }

    @Override
    public final boolean equals(Object that) {
        boolean equals;
        if (this == that) {
            equals = true;
        } else {
            equals = false;
            if (!(that instanceof ExtensionSet)) {
            } else {
                final ExtensionSet extensionSet = (ExtensionSet) that;
                final FieldMap extensions = this.extensions;
                final FieldMap otherExtensions = extensionSet.extensions;
                // Sets are equal when their FieldMaps are equal, whatever their immutable flags.
                // hashCode reads the same map, so equal sets hash alike.
                equals = extensions.equals(otherExtensions);
            }
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        return this.extensions.hashCode();
    }
}
