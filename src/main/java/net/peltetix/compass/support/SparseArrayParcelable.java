/*
 * Holds a SparseArray of Parcelable values and writes it to a Parcel as one header-framed field of
 * key/value pairs.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseArrayParcelable extends ParcelableBase {

  public static final Parcelable.Creator<SparseArrayParcelable> CREATOR = new ParcelableCreator((byte) 5);

  public final SparseArray sparseArray;

  public SparseArrayParcelable(SparseArray sparseArray) {
    // A null array becomes an empty one. Otherwise a shallow clone is kept, so later changes to
    // the caller's array do not show here.
    this.sparseArray = sparseArray == null ? new SparseArray<>(0) : sparseArray.clone();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int objectHeader = ParcelWriter.beginHeader(parcel, 20293);
    SparseArray array = this.sparseArray.clone();
    if (array != null) {
      int fieldHeader = ParcelWriter.beginHeader(parcel, 1);
      int size = array.size();
      // Writes the count, then each entry's int key followed by its value. A null value is written
      // as a single 0 int in its place.
      parcel.writeInt(size);

      for (int index = 0; index < size; ++index) {
        parcel.writeInt(array.keyAt(index));
        Parcelable parcelable = (Parcelable) array.valueAt(index);
        if (parcelable == null) {
          parcel.writeInt(0);
        } else {
          ParcelWriter.writeParcelable(parcel, parcelable, 0);
        }
      }

      // Closes the field header opened above; the object header is closed after it.
      ParcelWriter.finishHeader(parcel, fieldHeader);
    }

    ParcelWriter.finishHeader(parcel, objectHeader);
  }
}
