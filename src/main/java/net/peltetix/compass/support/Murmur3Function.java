/*
 * Hash function object whose instances all compare equal, hash alike and print one fixed
 * description, with a seed constant of zero.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class Murmur3Function extends HashFunctionBase implements Serializable {
   public static final int SEED;

   static {
      SEED = 0;
      // Reading the field makes sure ClockUtils is initialized.
      int clockSeed = ClockUtils.SEED;
   }

   @Override
   public final boolean equals(Object object) {
      return object instanceof Murmur3Function;
   }

   @Override
   public final int hashCode() {
      // Hashes by class, which keeps it consistent with the type-based equals.
      return Murmur3Function.class.hashCode();
   }

   @Override
   public final String toString() {
      return "Hashing.murmur3_128(0)";
   }
}
