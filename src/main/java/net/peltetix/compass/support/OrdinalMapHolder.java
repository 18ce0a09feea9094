/*
 * Builds a four-slot int table once at class load, setting slot 2 to 1 and slot 1 to 2; the other
 * slots stay 0.
 */
package net.peltetix.compass.support;

public abstract class OrdinalMapHolder {
   public static final int[] ordinalMap;

   static {
      int[] map = new int[4];

      try {
         map[2] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[1] = 2;
      } catch (NoSuchFieldError e) {
      }

      ordinalMap = map;
   }
}
