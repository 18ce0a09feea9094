/*
 * Protobuf-lite builder with no members of its own; it only hands its source message to the base
 * builder.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class BaseMapBuilder extends GeneratedMessageLite.Builder {
    public BaseMapBuilder(GeneratedMessageLite source) {
        super(source);
    }
}
