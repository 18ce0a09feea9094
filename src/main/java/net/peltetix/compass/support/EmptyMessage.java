/*
 * Message type with no fields: a static block creates and registers its shared default instance,
 * and dynamicMethod answers the base class's numbered requests from it.
 */
package net.peltetix.compass.support;

public final class EmptyMessage extends GeneratedMessageBase {
   private static final EmptyMessage DEFAULT_INSTANCE;

   static {
      EmptyMessage defaultInstance = new EmptyMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefaultInstance(EmptyMessage.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         // With no fields to describe, the info gets a null object array.
         MessageInfo2 info = new MessageInfo2(DEFAULT_INSTANCE, "", null);
         return info;
      case 3:
         return new EmptyMessage();
      case 4:
         return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }
}
