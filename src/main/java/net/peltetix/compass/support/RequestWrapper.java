/*
 * A protobuf-lite builder that only passes the given parent message to the library Builder
 * constructor.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class RequestWrapper extends Builder {

    public RequestWrapper(GeneratedMessageLite parent) {
        super(parent);
    }
}
