/*
 * Saves a checked flag with the parent state: the parcel constructor reads it after the parent's
 * fields and writeToParcel writes it after them, so both must keep that order.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends ParcelableState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new ParcelableStateCreator((byte) 2);
    public boolean checked;

    public CheckedSavedState(Parcelable data) {
        super(data);
    }

    public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }
}
