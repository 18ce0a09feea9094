/*
 * Parcelable creator that, for every kind, reads one safe-parcel object into ParcelableItems. It
 * validates the object header to find where the object ends, reads fields by id up to that end,
 * then builds the result. newArray makes the matching typed array.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Parcelable creators merged into one class; the kind picks the type read.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 28 reads ParcelableItems: field 1 the items, 2 enabled, 3 restricted. It is the only
     * kind built so far; the callers of the other kinds are not in the build.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            default: {
                // The returned offset marks the end of this object's data; the loop stops there
                // and leaves anything after it in the parcel.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList items = new ArrayList();
                // A field that is absent keeps its default: an empty list, or false.
                boolean enabled = false;
                boolean restricted = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            // The list is filled in place, and its elements are read with the
                            // class loader of ParcelableItems.
                            SafeParcelReader.readList(parcel, header, items, ParcelableItems.class.getClassLoader());
                            break;
                        case 2:
                            enabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            restricted = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            // Unknown field ids are skipped by their own length, so data with
                            // extra fields still reads.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Fails if reading did not stop exactly at end, so a malformed object cannot yield
                // a partly read result.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ParcelableItems(items, enabled, restricted);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            default:
                return new ParcelableItems[size];
        }
    }
}
