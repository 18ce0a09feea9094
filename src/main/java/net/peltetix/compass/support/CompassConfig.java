/*
 * Holds a message-style configuration with optional settings and a list of entries, and registers
 * one shared default instance when the class loads. The runtime calls dispatchMessage with a
 * request number to get schema info, fresh instances, a copier, the default instance or a parser.
 */
package net.peltetix.compass.support;

import java.util.List;

public final class CompassConfig extends ProtoBase {
   private static final CompassConfig DEFAULT_INSTANCE;
   private int bitField;
   private Settings settings;
   private ProtoList entries;

   static {
      // The default is built and registered during class initialization, so DEFAULT_INSTANCE is
      // set before dispatchMessage can hand it out.
      CompassConfig instance = new CompassConfig();
      DEFAULT_INSTANCE = instance;
      ProtoBase.registerDefaultInstance(CompassConfig.class, instance);
   }

   public CompassConfig() {
      this.entries = ProtoLists.EMPTY;
   }

   // Answers the runtime's requests for message info, new instances, builders, the default instance and the parser.
   @Override
   public final Object dispatchMessage(int method) {
      // Request numbers are shifted down by one, so request 3 reaches case 2 and request 7 reaches
      // case 6.
      switch (method - 1) {
         case 2:
            Object[] objects = new Object[]{"", "", ClientInfo.class, ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new CompassConfig();
         case 4:
            return new ProtoCopier(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            return ProtoBase.parserFor(CompassConfig.class);
         // Requests 1 and 2, and any number above 7, have no case and give null.
         default:
            return null;
      }
   }

   public final List getEntries() {
      return this.entries;
   }

   public final Settings getSettings() {
      // When no settings were set, the getter falls back to Settings.defaultInstance().
      if (this.settings == null) {
         return Settings.defaultInstance();
      } else {
         return this.settings;
      }
   }
}
