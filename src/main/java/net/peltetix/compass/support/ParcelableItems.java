package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

public final class ParcelableItems extends ParcelableBase {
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
      int header = ParcelWriter.beginObject(parcel, 20293);
      ArrayList items = this.items;
      ParcelWriter.writeList(parcel, Collections.unmodifiableList(items), 1);
      boolean value = this.enabled;
      ParcelWriter.writeBoolean(parcel, 2, value);
      value = this.restricted;
      ParcelWriter.writeBoolean(parcel, 3, value);
      ParcelWriter.finishObject(parcel, header);
   }
}
