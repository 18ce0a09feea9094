/*
 * Represents a named flag override with a string value, a scope and an enabled bit, and can be
 * written into an Android Parcel. Equality compares all four fields. toString builds its text
 * through appendTo, which hands the scope's part to the scope itself.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagOverride extends SafeParcelableBase {
   public static final Parcelable.Creator<FlagOverride> CREATOR = new ParcelableCreator((byte)2);
   public final boolean enabled;
   public final String name;
   public final yu4Scope scope;
   public final String value;

   public FlagOverride(String name, String value, yu4Scope scope, boolean enabled) {
      this.name = name;
      this.value = value;
      this.scope = scope;
      this.enabled = enabled;
   }

   public final void appendTo(StringBuilder builder) {
      builder.append("FlagOverride(");
      builder.append(this.name);
      builder.append(", ");
      builder.append(this.value);
      builder.append(", ");
      // The scope must be non-null here because its own appendTo is called. A null name or value
      // prints as "null".
      this.scope.appendTo(builder);
      builder.append(", ");
      builder.append(this.enabled);
      builder.append(')');
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlagOverride)) {
         return false;
      } else {
         FlagOverride override = (FlagOverride)other;
         // Compares name, value and scope through MathUtils2.equal, then the enabled flag. The
         // first mismatch returns false.
         return !MathUtils2.equal(this.name, override.name)
                 ? false
                 : (!MathUtils2.equal(this.value, override.value)
                 ? false
                 : (!MathUtils2.equal(
                 this.scope, override.scope
         ) ? false : this.enabled == override.enabled));
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      this.appendTo(builder);
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Fields are written with ids 2 through 5 between the header begun here and
      // finishObjectHeader, which takes the value this call returns.
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.name);
      ParcelWriter.writeString(parcel, 3, this.value);
      ParcelWriter.writeParcelable(parcel, 4, this.scope, flags);
      ParcelWriter.writeBoolean(parcel, 5, this.enabled);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
