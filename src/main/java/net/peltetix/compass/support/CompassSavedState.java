/*
 * View saved state that carries one int beside its parent state; the Parcel constructor reads in
 * the same order writeToParcel writes, the parent state first and then the int.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class CompassSavedState extends SavedState {
    public static final Parcelable.Creator<CompassSavedState> CREATOR = new ParcelCreator((byte) 26);
    public final int value;

    public CompassSavedState(Parcel parcel) {
        super(parcel, 0);
        this.value = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel,flags);
        parcel.writeInt(this.value);
    }

    public CompassSavedState(int value) {
        super(AbsSavedState.EMPTY_STATE);
        this.value = value;
    }
}
