/*
 * A builder for a lite protobuf message, starting from the message passed in.
 */
package unnamed;

public final class ProtoWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ProtoWrapper(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
