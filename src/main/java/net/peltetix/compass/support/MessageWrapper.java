package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

/**
 * A builder for a {@link GeneratedMessageLite}.
 */
public final class MessageWrapper extends GeneratedMessageLite.Builder {
    public MessageWrapper(GeneratedMessageLite message) {
        super(message);
    }
}
