/*
 * Plain GeneratedMessageLite.Builder subclass whose constructor only passes the message upward.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoBuilder extends GeneratedMessageLite.Builder {
    public ProtoBuilder(GeneratedMessageLite protoBase) {
        super(protoBase);
    }
}
