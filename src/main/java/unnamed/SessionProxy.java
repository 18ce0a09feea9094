/*
 * Protobuf-lite builder that adds nothing to the base builder. Its constructor only passes the
 * message on.
 */
package unnamed;

public final class SessionProxy extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SessionProxy(com.google.protobuf.GeneratedMessageLite messageBase) {
        super(messageBase);
    }
}
