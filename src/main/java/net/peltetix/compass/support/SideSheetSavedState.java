/*
 * Keeps a side sheet's state integer across instance state saves; it writes the integer after the
 * superclass data and reads it back in the same order.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator((byte)7);
    public final int sheetState;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Must stay after the superclass write, because the parcel constructor reads this value
        // after the superclass has read its part.
        out.writeInt(this.sheetState);
    }

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.sheetState = source.readInt();
    }

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // Starts from the empty parent state, so sheetState is the only data this class adds.
        super(AbsSavedState.EMPTY_STATE);
        this.sheetState = sideSheetBehavior.state;
    }
}
