/*
 * Resolves one process-wide registry lazily. The first caller of getEmptyRegistry asks the class
 * held by ExtensionRegistryLoader for its registry through reflection, falls back to the local
 * EMPTY object, and caches the result in a volatile field.
 */
package net.peltetix.compass.support;

import java.util.Collections;
import java.util.Map;

public final class ProtoExtensionRegistry {
   public static final ProtoExtensionRegistry EMPTY;
   public static volatile ProtoExtensionRegistry instance;

   static {
      ProtoExtensionRegistry registry = new ProtoExtensionRegistry();
      Map map = Collections.EMPTY_MAP;
      EMPTY = registry;
   }

   public static ProtoExtensionRegistry getEmptyRegistry() {
      // Reading the field makes sure the runtime class is initialized.
      ProtoRuntime runtime = ProtoRuntime.INSTANCE;
      ProtoExtensionRegistry current = instance;
      // Double-checked locking: the volatile read skips the lock once the field is set, and the
      // second read inside the lock stops concurrent first callers from resolving twice.
      if (current == null) {
         ProtoExtensionRegistry result;
         synchronized (ProtoExtensionRegistry.class) {
            result = instance;
            if (result == null) {
               Class registryClass = ExtensionRegistryLoader.registryClass;
               result = null;
               if (registryClass != null) {
                  try {
                     // Any reflective failure is swallowed and leaves result null, so EMPTY is
                     // used and cached.
                     result = (ProtoExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                  } catch (Exception e) {
                  }
               }

               if (result == null) {
                  result = EMPTY;
               }

               instance = result;
            }
         }

         return result;
      }

      return current;
   }
}
