/*
 * Protobuf-lite message class. The static block builds and registers the shared default instance
 * before any other use. dynamicMethod serves the runtime's requests by MethodToInvoke ordinal: the
 * initialization flag, message info, a new instance, a MessageWrapper around the default, or the
 * default itself.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigMessage3 extends GeneratedMessageLite {

   private static final ConfigMessage3 DEFAULT_INSTANCE;
   private int kind_;
   private int bitField0_;
   private Object value_;
   private String label_;
   private String description_;
   static {
      ConfigMessage3 defaultInstance;
      defaultInstance = new ConfigMessage3();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ConfigMessage3.class, defaultInstance);
   }

   public ConfigMessage3() {
      label_ = "";
      description_ = "";
      value_ = null;
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      int index = method.ordinal();
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }
                  return DEFAULT_INSTANCE;
               }
               return new MessageWrapper(DEFAULT_INSTANCE);
            }
            return new ConfigMessage3();
         }
         Object[] objects = new Object[]{"", "", "", "", ""};
         ConfigMessage3 defaultInstance = DEFAULT_INSTANCE;
         return newMessageInfo(defaultInstance, "", objects);
      }
      // Ordinal 0 answers with 1, reporting the message as initialized.
      return (byte) 1;
   }
}
