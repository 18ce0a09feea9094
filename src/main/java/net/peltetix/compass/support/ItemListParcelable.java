/*
 * A Parcelable that holds an int code and a list of items. writeToParcel records the code as field
 * 1 and the items as field 2, between zc4 calls that share the start value; CREATOR builds
 * instances back.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.peltetix.compass.support.w1;
import net.peltetix.compass.support.zc4;

public final class ItemListParcelable extends w1 {

    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ItemListCreator((byte) 11);

    public final int code;
    public List items;

    public ItemListParcelable(int code, List items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = zc4.B(parcel, 20293);
        zc4.r(parcel, 1, code);
        zc4.x(parcel, items, 2);
        zc4.E(parcel, start);
    }
}
