/*
 * Key that matches on the exact object instance of target plus an equal name, so two equal but
 * distinct targets give distinct keys.
 */
package unnamed;

public final class IdentityKey {
   public final Object target;
   public final String name;

   public IdentityKey(Object target, String name) {
      this.target = target;
      this.name = name;
   }

   public final String describeIdentity() {
      int identity = System.identityHashCode(this.target);
      String label = this.name;
      int labelLength = label.length();
      int identityLength = String.valueOf(identity).length();
      StringBuilder builder = new StringBuilder(labelLength + 1 + identityLength);
      // Name "view" with identity hash 42 gives "view@42"; the +1 in the capacity is for the "@".
      builder.append(label).append("@").append(identity);
      return builder.toString();
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof IdentityKey) {
            IdentityKey key = (IdentityKey)other;
            if (this.target == key.target && this.name.equals(key.name)) {
               return true;
            }
         }

         return false;
      }
   }

   public final int hashCode() {
      // Uses the same identity hash as equals so equal keys hash alike; a null name throws
      // NullPointerException here and in equals.
      return this.name.hashCode() + System.identityHashCode(this.target) * 31;
   }
}
