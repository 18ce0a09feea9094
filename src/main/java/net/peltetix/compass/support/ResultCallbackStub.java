/*
 * A protobuf-lite message builder that only passes the given message to the base Builder.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class ResultCallbackStub extends Builder {
    public ResultCallbackStub(com.google.protobuf.GeneratedMessageLite owner) {
        super(owner);
    }
}
