/*
 * Defines a protobuf-lite style message with string, number, flag and list fields, tied to
 * ProtoMessageBase through one shared default instance. The base class calls dynamicMethod with an
 * operation code, and this class answers with the default instance, a new instance, a builder, a
 * lazily created parser or the message schema.
 */
package unnamed;

public final class CompassProto extends ProtoMessageBase {
   private static final CompassProto DEFAULT_INSTANCE = new CompassProto();
   private int bitField0_;
   private int count_;
   private String name_ = "";
   private String version_ = "";
   private double ratio_;
   private int mode_ = 4;
   private boolean enabled_;
   private boolean verbose_;
   private boolean sensorEnabled_;
   private ProtoList values_ = ArrayProtoList.EMPTY;
   private boolean active_;
   private boolean locked_;
   private String tag_ = "";
   private String label_ = "";
   /**
    * items_ starts as the same empty list as values_, which works because field initializers run
    * in declaration order and values_ is set first.
    */
   private ProtoList items_ = values_;
   /**
    * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
    * other threads.
    */
   private static volatile ProtoParser PARSER;

   @Override
   public final Object dynamicMethod(int method, ProtoMessageBase other) {
       // Code 0 returns byte 1, 2 the schema info, 3 a new message, 4 a builder, 5 the default
       // instance and 6 the parser; code 1 and any other value end in throw null.
       int kind = ProtoFieldUtil.toIndex(method);
       if (kind != 0) {
           if (kind != 2) {
               if (kind != 3) {
                   if (kind != 4) {
                       if (kind != 5) {
                           if (kind != 6) {
                               throw null;
                           }
                           ProtoParser current = PARSER;
                           if (current == null) {
                               ProtoParser created;
                               // The field is read again under the class lock, so threads racing
                               // here still create only one parser.
                               synchronized(CompassProto.class) {
                                   created = PARSER;
                                   if (created == null) {
                                       created = new LazyProtoParser(DEFAULT_INSTANCE);
                                       PARSER = created;
                                   }
                               }
                               return created;
                           }
                           return current;
                       }
                       return DEFAULT_INSTANCE;
                   }
                   return new ProtoBuilder(DEFAULT_INSTANCE);
               }
               return new CompassProto();
           }
           Object[] objects = {"", "", "", EnumVerifiers.MODE_VERIFIER, "", "", "", "", "", "", ProtoEntry.class, "", "", EnumVerifiers.STATUS_VERIFIER, "", "", "", ""};
           CompassProto defaultInstance = DEFAULT_INSTANCE;
           return new RawMessageInfo(defaultInstance, "", objects);
       }
       return (byte) 1;
   }

   static {
      // Registers the default instance against this class once, when the class is loaded.
      ProtoMessageBase.registerDefaultInstance(CompassProto.class, DEFAULT_INSTANCE);
   }
}
