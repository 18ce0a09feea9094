/*
 * Carries an activity result's request code, result code and returned Intent, and writes them to a
 * Parcel as fields 1 to 3 inside a header block; CREATOR rebuilds instances when reading.
 */
package net.peltetix.compass.support;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult2 extends ParcelableBase {
    public static final Parcelable.Creator<ActivityResult2> CREATOR = new ParcelCreator((byte) 12);

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult2(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The offset returned here must be handed to finishHeader after every field is written, so
        // the header can cover them.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, requestCode);
        ParcelWriter.writeInt(parcel, 2, resultCode);
        ParcelWriter.writeParcelable(parcel, 3, data, flags);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
