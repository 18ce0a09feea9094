package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends ParcelableBase {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new ParcelableCreator((byte) 1);
    public final boolean enabled;

    public BooleanParcelable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ErrorReporter2.beginHeader(parcel, 20293);
        ErrorReporter2.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ErrorReporter2.finishHeader(parcel, start);
    }
}
