/*
 * Parcels a title and an item list as a safe-parcel object. Field 1 holds the list and field 2 the
 * string, framed by a header whose start offset finishHeader takes; CREATOR rebuilds the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemListParcelable extends ParcelableBase {
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new MultiParcelCreator((byte) 11);
    public final ArrayList items;
    public final String title;

    public ItemListParcelable(String title, ArrayList items) {
        this.items = items;
        this.title = title;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ErrorReporter2.beginHeader(parcel, 20293);
        ErrorReporter2.writeList(parcel, 1, this.items);
        ErrorReporter2.writeString(parcel, 2, this.title);
        ErrorReporter2.finishHeader(parcel, start);
    }
}
