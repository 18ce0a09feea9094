/*
 * Protobuf-lite builder that hands the given message to GeneratedMessageLite.Builder and adds
 * nothing else.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class AdSdkWrapper extends GeneratedMessageLite.Builder {

    public AdSdkWrapper(GeneratedMessageLite sdk) {
        super(sdk);
    }
}
