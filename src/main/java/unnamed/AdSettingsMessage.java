/*
 * Holds a message with an optional config submessage and an int value, and answers the
 * protobuf-style runtime through invokeMethod, which hands out the shared default instance, new
 * instances, builders and a lazily built parser. The static block creates and registers the
 * default instance when the class loads, so every path that reads DEFAULT_INSTANCE finds it set.
 */
package unnamed;

public final class AdSettingsMessage extends ProtoMessageBase {
   private int bitField0;
   private AdConfigMessage config;
   private int value;
   private static final AdSettingsMessage DEFAULT_INSTANCE;
   private static volatile ProtoParser PARSER;

   // dispatches the runtime's requests by operation ordinal
   @Override
   public final Object invokeMethod(int method, ProtoMessageBase argument) {
      switch (ProtoFieldUtil.methodOrdinal(method)) {
         case 0:
            // Ordinal 0 answers with byte 1; ordinal 1 and any ordinal not listed throw a
            // NullPointerException via throw null.
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] fieldNames = new Object[]{"", "", ""};
            AdSettingsMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfoTable(defaultInstance, "", fieldNames);
         case 3:
            return new AdSettingsMessage();
         case 4:
            return new AdSettingsBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking: the volatile read lets threads skip the lock once a parser
            // is published, and the second read under the lock stops two threads from each
            // creating one.
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized(AdSettingsMessage.class) {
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

   public static AdSettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static AdSettingsBuilder newBuilder() {
      return (AdSettingsBuilder)DEFAULT_INSTANCE.newBuilderInstance();
   }

   public final AdConfigMessage getConfig() {
      AdConfigMessage current = this.config;
      // An unset config reads as AdConfigMessage's default instance rather than null.
      return current == null ? AdConfigMessage.getDefaultInstance() : current;
   }

   public final void setConfig(AdConfigMessage config) {
      this.config = config;
      this.bitField0 |= 1;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   static {
      AdSettingsMessage instance = new AdSettingsMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefault(AdSettingsMessage.class, instance);
   }
}
