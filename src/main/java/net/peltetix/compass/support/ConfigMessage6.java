/*
 * Holds a message with a version, a name and a timestamp; each static setter stores its value and
 * raises that field's presence bit in bitField0. A static block creates the shared default
 * instance and registers it with GeneratedMessageBase, and both newBuilder and dynamicMethod hand
 * out objects built from it.
 */
package net.peltetix.compass.support;

public final class ConfigMessage6 extends GeneratedMessageBase {
   private static final ConfigMessage6 DEFAULT_INSTANCE;
   private int bitField0;
   private long timestamp;
   private String name = "";
   private int version;

   static {
      ConfigMessage6 defaultInstance = new ConfigMessage6();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefaultInstance(ConfigMessage6.class, defaultInstance);
   }

   public static ConfigMessageBuilder newBuilder() {
      return (ConfigMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static void setName(ConfigMessage6 message, String value) {
      // Presence bits are 1 for version, 2 for name and 4 for timestamp, so setting all three
      // leaves bitField0 at 7.
      message.bitField0 |= 2;
      message.name = value;
   }

   public static void setTimestamp(ConfigMessage6 message, long value) {
      message.bitField0 |= 4;
      message.timestamp = value;
   }

   public static void setVersion(ConfigMessage6 message, int value) {
      message.version = value;
      message.bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Request numbers shift down by one, so request 4 lands on case 3 and returns a fresh empty
      // message, while request 2 and any value below 1 or above 6 reach the default branch.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] objects = new Object[]{"", "", "", ""};
         return new MessageInfo2(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ConfigMessage6();
      case 4:
         return new ConfigMessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }
}
