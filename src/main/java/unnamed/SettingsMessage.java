/*
 * Protobuf-lite message with one boolean field; dispatchMethod answers framework requests by
 * number with an init flag, schema info, a new instance, a builder, the shared default instance or
 * a lazily created shared parser.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessageBase {
   private static final SettingsMessage DEFAULT_INSTANCE;
   private static volatile ProtoParser PARSER;
   private boolean initialized;

   static {
      // The default instance is created and registered once at class load, so every case that
      // returns it returns the same object.
      SettingsMessage instance = new SettingsMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefaultInstance(SettingsMessage.class, instance);
   }

   @Override
   public final Object dispatchMethod(int method, ProtoMessageBase message) {
      // The method number is first mapped through ProtoFieldUtil.ordinalOf; ordinal 1 and unknown
      // values reach throw null, which raises NullPointerException.
      switch(ProtoFieldUtil.ordinalOf(method)) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] fields = new Object[]{""};
            SettingsMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance, "", fields);
         case 3:
            return new SettingsMessage();
         case 4:
            return new SettingsMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            ProtoParser parser = PARSER;
            // Double-checked locking on the class: the volatile PARSER makes a parser built by one
            // thread visible to others, and the second read inside the lock stops two parsers
            // being created.
            if (parser == null) {
               ProtoParser created;
               synchronized(SettingsMessage.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new LazyProtoParser(DEFAULT_INSTANCE);
                     PARSER = created;
                  }
               }

               return created;
            } else {
               return parser;
            }
      }
   }
}
