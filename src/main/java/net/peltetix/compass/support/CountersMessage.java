/*
 * Defines a message with two int fields and registers its default instance at class load.
 * dispatchMessage maps the runtime's request numbers to objects.
 */
package net.peltetix.compass.support;

public final class CountersMessage extends GeneratedMessageBase {
   private static final CountersMessage DEFAULT_INSTANCE;
   private int firstValue;
   private int secondValue;

   static {
      CountersMessage instance = new CountersMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(CountersMessage.class, instance);
   }

   // Answers the runtime's requests for initialization state, message info, new instances, builders and the default instance.
   @Override
   public final Object dispatchMessage(int method) {
      // Request 1 reaches case 0 and reports the message as initialized with byte 1. Request 2 and
      // any number above 6 fall to the default branch, which throws a NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", "", EnumVerifier.COUNTER_VERIFIER};
            return new MessageInfo2(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new CountersMessage();
         case 4:
            return new MessageWrapper(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
