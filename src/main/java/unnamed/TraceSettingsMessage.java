/*
 * Holds a message with an optional trace config submessage, an int value and int flags, and
 * answers the runtime through invokeMethod with the default instance, new instances, builders, an
 * info table and a lazily built shared parser. parseFrom and newBuilder both start from the
 * default instance that the static block creates and registers.
 */
package unnamed;

public final class TraceSettingsMessage extends ProtoMessageBase {
   private int bitField0;
   private TraceConfigMessage config;
   private int value;
   private int flags;
   private static final TraceSettingsMessage DEFAULT_INSTANCE;
   private static volatile ProtoParser PARSER;

   // dispatches the runtime's requests by operation ordinal
   @Override
   public final Object invokeMethod(int method, ProtoMessageBase argument) {
      switch (ProtoFieldUtil.methodOrdinal(method)) {
         case 0:
            // Ordinal 0 yields byte 1; ordinal 1 and unlisted ordinals throw NullPointerException
            // through throw null.
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] fieldNames = new Object[]{"", "", "", ""};
            TraceSettingsMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfoTable(defaultInstance, "", fieldNames);
         case 3:
            return new TraceSettingsMessage();
         case 4:
            return new TraceSettingsBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // A volatile read plus a second check under the class lock lets only one parser be
            // created and published to all threads.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(TraceSettingsMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new LazyProtoParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
      }
   }

   public static TraceSettingsMessage parseFrom(ByteInput input, ExtensionLookup extensions) {
      // Parsing goes through ProtoMessageBase with the default instance as the prototype for the
      // result type.
      return (TraceSettingsMessage)ProtoMessageBase.parseMessage(DEFAULT_INSTANCE, input, extensions);
   }

   public static TraceSettingsBuilder newBuilder() {
      return (TraceSettingsBuilder)DEFAULT_INSTANCE.newBuilderInstance();
   }

   public static TraceSettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final TraceConfigMessage getConfig() {
      TraceConfigMessage current = this.config;
      // An unset config reads as the default TraceConfigMessage, never null.
      return current == null ? TraceConfigMessage.getDefaultInstance() : current;
   }

   public final void setConfig(TraceConfigMessage config) {
      this.config = config;
      // Bit 1 of bitField0 records that a config was set; setValue sets no bit.
      this.bitField0 |= 1;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   public final int getFlags() {
      return this.flags;
   }

   static {
      TraceSettingsMessage instance = new TraceSettingsMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefault(TraceSettingsMessage.class, instance);
   }
}
