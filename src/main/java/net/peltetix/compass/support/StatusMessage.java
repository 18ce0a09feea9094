/*
 * Protocol message with a value field typed as Object, an enabled flag and an int of flags. Its
 * schema info names the entry and group message classes, and its default instance is registered
 * when the class loads.
 */
package net.peltetix.compass.support;

public final class StatusMessage extends GeneratedMessageBase {
   private static final StatusMessage DEFAULT_INSTANCE;
   private int bitField0;
   private Object value;
   private boolean enabled;
   private int flags;

   @Override
   public final Object dynamicMethod(int method) {
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", "", "", "", StatusEntryMessage.class, StatusGroupMessage.class};
            return new MessageInfo2(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new StatusMessage();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   static {
      // Registration runs once at class load, before any dynamicMethod call can return the default
      // instance.
      StatusMessage statusMessage = new StatusMessage();
      DEFAULT_INSTANCE = statusMessage;
      GeneratedMessageBase.registerDefaultInstance(StatusMessage.class, statusMessage);
   }
}
