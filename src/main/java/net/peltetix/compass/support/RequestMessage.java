/*
 * Protocol message with one status field tracked by a presence bit. The static initializer
 * registers a shared default instance, and both newBuilder and dynamicMethod use it as their
 * template.
 */
package net.peltetix.compass.support;

public final class RequestMessage extends ProtoMessageBase {
   private static final RequestMessage DEFAULT_INSTANCE;
   private int bitField0;
   private int status;

   public static RequestMessageBuilder newBuilder() {
      return (RequestMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static void setStatus(RequestMessage message, int status) {
      // Stores one less than the given value and sets bit 0 to mark it present; for example,
      // setStatus(m, 3) stores 2.
      message.status = status - 1;
      message.bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Method codes start at 1: code 1 returns the byte 1, and codes 3 to 6 return schema info, a
      // new message, a builder and the default instance.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{"", "", RequestStatusVerifier.VERIFIER};
            return new MessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new RequestMessage();
         case 4:
            return new RequestMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   static {
      RequestMessage requestMessage = new RequestMessage();
      DEFAULT_INSTANCE = requestMessage;
      ProtoMessageBase.registerDefaultInstance(RequestMessage.class, requestMessage);
   }
}
