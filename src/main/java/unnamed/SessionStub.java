/*
 * Protobuf-lite builder that adds nothing to the base builder. Its constructor only passes the
 * message on.
 */
package unnamed;

public final class SessionStub extends com.google.protobuf.GeneratedMessageLite.Builder {
   public SessionStub(com.google.protobuf.GeneratedMessageLite request) {
      super(request);
   }
}
