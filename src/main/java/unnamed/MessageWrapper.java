/*
 * Protobuf lite builder bound to the given message instance.
 */
package unnamed;

public final class MessageWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
   public MessageWrapper(com.google.protobuf.GeneratedMessageLite context) {
      super(context);
   }
}
