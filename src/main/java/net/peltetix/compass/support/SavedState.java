/*
 * View saved state with no fields of its own. CREATOR rebuilds it from a Parcel.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public class SavedState extends AbsSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator((byte) 25);

    /**
     * With no argument, the superstate is AbsSavedState.EMPTY_STATE.
     */
    public SavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }

    public SavedState(Parcel parcel) {
        super(parcel);
    }

    /**
     * The int argument is ignored, so this reads the Parcel exactly as the one-argument form does.
     */
    public SavedState(Parcel parcel, int i) {
        super(parcel);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
