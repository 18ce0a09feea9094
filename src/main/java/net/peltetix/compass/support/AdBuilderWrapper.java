/*
 * A concrete protobuf-lite builder that starts from the given message.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class AdBuilderWrapper extends GeneratedMessageLite.Builder {
    public AdBuilderWrapper(GeneratedMessageLite source) {
        super(source);
    }
}
