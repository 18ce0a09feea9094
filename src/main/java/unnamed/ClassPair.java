/*
 * Pairs a key class with a serialization class as a value object whose equality and hash depend on
 * both classes, so it can serve as a map key.
 */
package unnamed;

import java.util.Objects;

public final class ClassPair {
   public final Class keyClass;
   public final Class serializationClass;

   public ClassPair(Class keyClass, Class serializationClass) {
      this.keyClass = keyClass;
      this.serializationClass = serializationClass;
   }

   public final boolean equals(Object other) {
      if (other instanceof ClassPair) {
         ClassPair pair = (ClassPair)other;
         // Both classes must match; the other pair's fields are dereferenced, so a null class
         // there throws NullPointerException.
         if (pair.keyClass.equals(this.keyClass) && pair.serializationClass.equals(this.serializationClass)) {
            return true;
         }
      }

      return false;
   }

   public final int hashCode() {
      return Objects.hash(new Object[]{this.keyClass, this.serializationClass});
   }

   public final String toString() {
      String keyName = this.keyClass.getSimpleName();
      String serializationName = this.serializationClass.getSimpleName();
      int keyLength = keyName.length();
      int serializationLength = serializationName.length();
      // 26 is the length of " with serialization type: ", so classes Foo and Bar give the
      // 32-character "Foo with serialization type: Bar".
      StringBuilder builder = new StringBuilder(keyLength + 26 + serializationLength);
      return builder.append(keyName).append(" with serialization type: ").append(serializationName).toString();
   }
}
