/*
 * Immutable holder that keeps one protobuf lite message in a final public field.
 */
package net.peltetix.compass.support;

import com.google.protobuf.MessageLite;

/**
 * Holder for a single message.
 */
public final class ProtoHolder {

    public final MessageLite message;

    public ProtoHolder(MessageLite message) {
        this.message = message;
    }
}
