/*
 * Concrete GeneratedMessageLite.Builder over a given message, adding nothing to the inherited
 * builder behaviour.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class SdkWrapper extends Builder {
    public SdkWrapper(GeneratedMessageLite delegate) {
        super(delegate);
    }
}
