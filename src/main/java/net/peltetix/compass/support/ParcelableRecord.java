/*
 * Parcelable record holding a type code, label, flags and level. writeToParcel writes these as
 * numbered fields 1 to 4 between an object header and its finish call. CREATOR is a
 * SafeParcelCreator built with code 15.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends SafeParcelableBase {
   public static final Parcelable.Creator<ParcelableRecord> CREATOR = new SafeParcelCreator((byte)15);
   public final String label;
   public final int typeCode;
   public final int flags;
   public final int level;

   public ParcelableRecord(int typeCode, int flags, int level, String label) {
      this.typeCode = typeCode;
      this.label = label;
      this.flags = flags;
      this.level = level;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int parcelFlags) {
      // The value returned here is passed to finishObjectHeader, so these two calls must bracket
      // every field write.
      int header = Checks.beginObjectHeader(parcel, 20293);
      Checks.writeInt(parcel, 1, this.typeCode);
      Checks.writeString(parcel, 2, this.label);
      Checks.writeInt(parcel, 3, this.flags);
      int level = this.level;
      // A level at or below zero is written as 1, so 0 or -3 go out as 1 while 5 goes out as 5.
      // The stored field keeps its original value.
      if (level <= 0) {
         level = 1;
      }

      Checks.writeInt(parcel, 4, level);
      Checks.finishObjectHeader(parcel, header);
   }
}
