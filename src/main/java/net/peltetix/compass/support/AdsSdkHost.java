/*
 * Final protobuf-lite builder that only passes the given message to GeneratedMessageLite.Builder.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class AdsSdkHost extends GeneratedMessageLite.Builder {

    public AdsSdkHost(GeneratedMessageLite sdk) {
        super(sdk);
    }
}
