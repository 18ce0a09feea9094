/*
 * Wrapper registered for TypedKey keys and WrappedPrimitive primitives: it groups a key set's
 * enabled entries by output prefix and returns a CompositePrimitive. The static block builds the
 * registration entry with KeyParams.DEFAULT, and INSTANCE is the shared wrapper.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrimitiveSetBuilder implements PrimitiveWrapper {
   public static final PrimitiveSetBuilder INSTANCE = new PrimitiveSetBuilder();
   public static final WrapperRegistration registryEntry;

   static {
      Class keyClass = TypedKey.class;
      Class primitiveClass = WrappedPrimitive.class;
      KeyParams params = KeyParams.DEFAULT;
      registryEntry = new WrapperRegistration(keyClass, primitiveClass, params);
   }

   @Override
   public final Class getKeyClass() {
      return WrappedPrimitive.class;
   }

   @Override
   public final Class getPrimitiveClass() {
      return WrappedPrimitive.class;
   }

   @Override
   public final Object buildPrefixMap(Holder keySet, Annotations annotations, PrimitiveFactory factory) throws GeneralSecurityException {
      HashMap prefixMap = new HashMap();

      for (int i = 0; i < ((List)keySet.entries).size(); ++i) {
         KeyEntry entry = keySet.getEntry(i);
         // Keys not ENABLED are skipped entirely: no primitive is created and no prefix is read
         // for them.
         if (entry.status == KeyStatus.ENABLED) {
            WrappedPrimitive primitive = (WrappedPrimitive)factory.create(entry);
            entry.metadata.validate();
            BaseKey key = entry.key;
            TypeUrl prefix;
            // The prefix comes from a PrefixedKey or a TypedKey; any other key class fails with a
            // GeneralSecurityException naming the class and its parameters.
            if (key instanceof PrefixedKey) {
               prefix = ((PrefixedKey)key).getOutputPrefix();
            } else {
               if (!(key instanceof TypedKey)) {
                  String className = key.getClass().getName();
                  String parameters = String.valueOf(key.getParameters());
                  // 59 is the combined length of the two fixed message parts, 42 and 17
                  // characters.
                  int capacity = className.length() + 59 + parameters.length();
                  String message = StringAppender.appendAll(new StringBuilder(capacity), "Cannot get output prefix for key of class ", className, " with parameters ", parameters);
                  throw new GeneralSecurityException(message);
               }

               prefix = ((TypedKey)key).getOutputPrefix();
            }

            PrimitiveEntry primitiveEntry = new PrimitiveEntry((byte)17);
            byte[] prefixBytes = prefix.bytes;
            // Prefixes must be 0 or 5 bytes long; any other length goes to ErrorHelper.fail and
            // the method returns null.
            if (prefixBytes.length != 0 && prefixBytes.length != 5) {
               ErrorHelper.fail("PrefixMap only supports 0 and 5 byte prefixes");
               return null;
            }

            List list;
            // Entries whose prefixes are equal as map keys share one list, filled in key-set
            // order.
            if (prefixMap.containsKey(prefix)) {
               list = (List)prefixMap.get(prefix);
            } else {
               list = new ArrayList();
               prefixMap.put(prefix, list);
            }

            list.add(primitiveEntry);
         }
      }

      // A monitoring client is looked up only when annotations are present, falling back to the
      // default client when none is registered globally.
      if (!annotations.values.isEmpty()) {
         MonitoringClient registered = (MonitoringClient)MonitoringRegistry.global.clientRef.get();
         MonitoringClient client = registered;
         if (registered == null) {
            client = MonitoringRegistry.DEFAULT_CLIENT;
         }

         client.getClass();
      }

      WrappedPrimitive primary = (WrappedPrimitive)factory.create(keySet.getPrimary());
      keySet.getPrimary();
      Object logger = LoggerHolder.NO_OP;
      return new CompositePrimitive();
   }
}
