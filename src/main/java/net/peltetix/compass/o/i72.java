/*
 * Writes exactly one value through the ProtoWriter: each add call forwards a string or boolean to
 * the encoder with the current objectContext and isInline settings. Once a value has been written,
 * the instance rejects any further value.
 */
package net.peltetix.compass.o;

import java.io.IOException;

import net.peltetix.compass.support.EncodeFailure;
import net.peltetix.compass.support.ProtoWriter;
import net.peltetix.compass.support.ValueWriter;

public final class i72 implements ValueWriter {
    public final ProtoWriter encoder;
    /**
     * Nothing in this class assigns it. Whatever is stored here before add is passed to every
     * write.
     */
    public gw0 objectContext;
    /**
     * Set to true by the first add. Any later add throws EncodeFailure, so an instance that is
     * reused must have this cleared first.
     */
    public boolean valueEncoded = false;
    public boolean isInline = false;

    public i72(ProtoWriter encoder) {
        this.encoder = encoder;
    }

    @Override
    public final ValueWriter add(String str) throws IOException {
        if (valueEncoded) {
            throw new EncodeFailure("Cannot encode a second value in the ValueEncoderContext");
        }
        valueEncoded = true;
        encoder.writeString(objectContext, str, isInline);
        return this;
    }

    @Override
    public final ValueWriter add(boolean z) throws IOException {
        if (valueEncoded) {
            throw new EncodeFailure("Cannot encode a second value in the ValueEncoderContext");
        }
        valueEncoded = true;
        // A boolean is written as an integer: 1 for true and 0 for false.
        encoder.writeInt(objectContext, z ? 1 : 0, isInline);
        return this;
    }
}
