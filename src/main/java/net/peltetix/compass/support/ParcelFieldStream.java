/*
 * Writes and reads tagged records in an Android Parcel. Each record is an int length, an int tag,
 * then the payload, and the length is counted from the start of the length int. startField
 * back-patches the length of the previously opened field before writing a new header. A field's
 * length is therefore filled in only when the next startField call comes. seekField walks records
 * forward from position toward end, comparing tags by their decimal string form. startChild opens
 * a nested stream at the parcel's current position that shares the three maps given to
 * ParcelFields.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelFieldStream extends ParcelFields {
    public final Parcel parcel;
    public final int start;
    /**
     * Maps each written tag to the parcel offset of its length int, so the length can be patched
     * later.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public int position;
    public final int end;
    /**
     * Holds the tag, not an offset, of the field currently being written. The value is -1 before
     * the first startField.
     */
    public int openFieldPosition = -1;
    /**
     * Tag of the record header read most recently by seekField. It is -1 until the first header is
     * read.
     */
    public int currentTag = -1;
    public final String prefix;

    public ParcelFieldStream(Parcel parcel) {
        // Reads from the current data position up to the parcel's data size, with an empty prefix
        // and empty maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CompactMap(0), new CompactMap(0), new CompactMap(0));
    }

    public ParcelFieldStream(Parcel parcel, int position, int end, String prefix, CompactMap firstMap, CompactMap secondMap, CompactMap thirdMap) {
        super(firstMap, secondMap, thirdMap);
        this.parcel = parcel;
        this.start = position;
        this.end = end;
        this.position = position;
        this.prefix = prefix;
    }

    @Override
    public final ParcelFieldStream startChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // If this stream has not advanced yet, the child may read up to this stream's end.
        // Otherwise the child stops at position, which is where the next unread record begins.
        int end = i == this.start ? this.end : i;
        return new ParcelFieldStream(parcel, dataPosition, end, StringBuilding.concat(new StringBuilder(), this.prefix, "  "), firstMap, this.secondMap, this.thirdMap);

    }

    @Override
    public final void startField(int tag) {
        int i = this.openFieldPosition;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        // Patch step: the length is the current position minus the header start. For a header at
        // 100 with a 12-byte payload, 20 is written at 100. The parcel position is then restored
        // so writing continues where it was.
        if (i >= 0) {
            int i2 = sparseIntArray.get(i);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i2);
            parcel.writeInt(dataPosition - i2);
            parcel.setDataPosition(dataPosition);
        }
        this.openFieldPosition = tag;
        sparseIntArray.put(tag, parcel.dataPosition());
        // Placeholder length. It stays 0 until the next startField back-patches it.
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }

    @Override
    public final boolean seekField(int tag) {
        while (true) {
            if (this.position >= this.end) {
                // At end, a header read earlier can still match.
                return this.currentTag == tag;
            }
            if (this.currentTag == tag) {
                return true;
            }
            // Compares decimal strings, so records must be ordered by the string form of their
            // tags. Seeking 10 from current tag 9 returns false because "9" sorts after "10". The
            // initial -1 starts with '-', which sorts before any digit, so the first header is
            // always read.
            if (String.valueOf(this.currentTag).compareTo(String.valueOf(tag)) <= 0) {
                int i = this.position;
                Parcel parcel = this.parcel;
                parcel.setDataPosition(i);
                int readInt = parcel.readInt();
                this.currentTag = parcel.readInt();
                // The stored length covers the header too, so adding it to position jumps to the
                // next record. After the read, the parcel sits at this record's payload.
                this.position += readInt;
            } else {
                return false;
            }
        }
    }
}
