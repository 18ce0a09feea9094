/*
 * Protocol message holding a settings submessage, a version number and a payload. dynamicMethod
 * answers the base class's numbered requests using the default instance registered in the static
 * initializer.
 */
package net.peltetix.compass.support;

public final class SettingsMessage extends GeneratedMessageBase {
   private static final SettingsMessage DEFAULT_INSTANCE;
   private int bitField0;
   private SensorDataMessage settings;
   private int version;
   private PayloadMessage payload;

   @Override
   public final Object dynamicMethod(int method) {
      // Code 2 reaches the default branch, while codes 1 and 3 to 6 each return a value.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", "", "", SettingsFieldVerifier.VERIFIER, ""};
            return new MessageInfo2(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new SettingsMessage();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   static {
      SettingsMessage me = new SettingsMessage();
      DEFAULT_INSTANCE = me;
      GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, me);
   }
}
