/*
 * Builder subclass that hands the given message to GeneratedMessageLite.Builder's constructor.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class ParentDelegate extends GeneratedMessageLite.Builder {

    public ParentDelegate(GeneratedMessageLite parent) {
        super(parent);
    }
}
