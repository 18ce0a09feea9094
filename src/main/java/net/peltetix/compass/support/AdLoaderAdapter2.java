package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no behaviour of its own to GeneratedMessageLite.Builder.
 */
public final class AdLoaderAdapter2 extends GeneratedMessageLite.Builder {
    public AdLoaderAdapter2(GeneratedMessageLite owner) {
        super(owner);
    }
}
