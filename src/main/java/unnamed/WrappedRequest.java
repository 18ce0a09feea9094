/*
 * Protobuf lite builder that starts from the given message.
 */
package unnamed;

public final class WrappedRequest extends com.google.protobuf.GeneratedMessageLite.Builder {

    public WrappedRequest(com.google.protobuf.GeneratedMessageLite message) {
        super(message);
    }
}
