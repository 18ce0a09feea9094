/*
 * Parcels a single boolean in the safe-parcel layout: writeToParcel opens an object header, writes
 * one field, and then closes the header; CREATOR reads the object back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import net.peltetix.compass.support.ParcelableCreator;

public final class BooleanParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new ParcelableCreator((byte) 1);
    public final boolean enabled;

    public BooleanParcelable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The field header packs field id 1 into the low 16 bits and the payload size of 4 bytes
        // into the high 16 bits, matching the single int written next.
        parcel.writeInt(1 | (4 << 16));
        parcel.writeInt(this.enabled ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
