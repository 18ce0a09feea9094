/*
 * Decodes a versioned payload from an InputReader into metadata and inflated data, and keeps both
 * in an immutable PayloadDecoder. The read method consumes, in order, a version, an integer it
 * ignores, a length-limited metadata block and a length-prefixed compressed block. It inflates
 * that block with the one Inflater from an InflaterHolder, and closes the holder on both the
 * success and the failure path.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class PayloadDecoder {
    public static final PayloadDecoder EMPTY = new PayloadDecoder(PayloadData.EMPTY, PayloadMeta.emptyInstance());
    public final PayloadData data;
    public final PayloadMeta meta;

    public PayloadDecoder(PayloadData data, PayloadMeta meta) {
        data.getClass();
        this.data = data;
        this.meta = meta;
    }

    public static PayloadDecoder read(InputReader reader) throws IOException {
        int version = reader.readUnsignedInt();
        // Any version above 1 throws before more bytes are read.
        if (version > 1) {
            throw new InvalidPayloadException("Unsupported version: " + version + ". Current version is: 1");
        }
        reader.readUnsignedInt();
        // The metadata is parsed inside a pushed limit equal to its length prefix, so the parser
        // cannot read into the data block.
        int metaLimit = reader.pushLimit(reader.readLength());
        ParseRegistry registryInstance = ParseRegistry.instance;
        int parserFlags = ParserSettings.defaultFlags;
        PayloadMeta meta = PayloadMeta.parseFrom(reader, ParseRegistry.registry);
        reader.popLimit(metaLimit);
        InflaterHolder holder = new InflaterHolder();
        Inflater inflater = (Inflater) holder.inflater;
        PayloadData payloadData;
        try {
            int length = reader.readLength();
            // A block over 12288 bytes is inflated through an InflaterInputStream with a 4096-byte
            // buffer, while still bounded by a pushed limit.
            if (length > 12288) {
                // Large payloads are inflated while reading instead of being copied first.
                int dataLimit = reader.pushLimit(length);
                try {
                    payloadData = PayloadData.parseFrom(InputReader.fromStream(new InflaterInputStream(new PayloadStream(holder, reader), inflater, 4096)));
                } finally {
                    // Resetting in finally clears the inflater's state whether or not parsing
                    // failed.
                    inflater.reset();
                }
                // Compressed bytes the parser left unread are skipped, so the reader sits exactly
                // at the limit before it is popped.
                int remaining = reader.bytesUntilLimit();
                if (remaining > 0) {
                    reader.skipBytes(remaining);
                }
                reader.popLimit(dataLimit);
            } else {
                // A smaller block is read whole and set as the inflater's input before parsing.
                inflater.setInput(reader.readBytes(length));
                try {
                    payloadData = PayloadData.parseFrom(InputReader.fromStream(new PayloadStream(holder)));
                } finally {
                    inflater.reset();
                }
            }
        } catch (Throwable error) {
            // A failure while closing is attached as suppressed to the original error, which is
            // then rethrown.
            try {
                holder.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        holder.close();
        return new PayloadDecoder(payloadData, meta);
    }
}
