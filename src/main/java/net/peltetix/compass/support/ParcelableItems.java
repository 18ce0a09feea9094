/*
 * Parcelable holder for an item list and two flags, written in the safe-parcel layout under field
 * ids 1, 2 and 3; CREATOR, a ParcelableCreator, is the reading side.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Collections;

public final class ParcelableItems extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelableItems> CREATOR = new ParcelableCreator((byte)28);
   public final ArrayList items;
   public final boolean enabled;
   public final boolean restricted;

   public ParcelableItems(ArrayList items, boolean enabled, boolean restricted) {
      this.items = items;
      this.enabled = enabled;
      this.restricted = restricted;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Every field write must sit between beginObjectHeader and the matching finishObjectHeader
      // call.
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      ArrayList items = this.items;
      // items must be non-null, because Collections.unmodifiableList rejects null before the
      // writer sees it.
      SafeParcelWriter.writeList(parcel, 1, Collections.unmodifiableList(items), false);
      boolean value = this.enabled;
      SafeParcelWriter.writeBoolean(parcel, 2, value);
      value = this.restricted;
      SafeParcelWriter.writeBoolean(parcel, 3, value);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
