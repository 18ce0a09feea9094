/*
 * A protobuf-lite builder that starts from the message instance it is given, which goes straight
 * to the superclass.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class AdCallbackWrapper extends GeneratedMessageLite.Builder {
    public AdCallbackWrapper(GeneratedMessageLite callback) {
        super(callback);
    }
}
