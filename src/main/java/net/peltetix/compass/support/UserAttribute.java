/*
 * Holds one user attribute, with key, timestamp, tag and a value kept in long, double or string
 * slots, and writes it to a Parcel. A versioned constructor takes raw fields and converts
 * version-1 float values. The value-based constructors pick the slot by runtime type and always
 * record version 2.
 */
package net.peltetix.compass.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttribute extends ParcelableBase {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new ParcelCreator((byte) 13);
    public final Double doubleValue;
    public final String key;
    public final Long longValue;
    public final String stringValue;
    public final String tag;
    public final long timestamp;
    public final int version;

    public UserAttribute(int version, String key, long timestamp, Long longValue, Float floatValue, String stringValue, String tag, Double doubleValue) {
        this.version = version;
        this.key = key;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Version 1 carried the numeric value as a float.
        if (version == 1) {
            // With version 1, any doubleValue passed in is discarded in favor of the converted
            // float; with other versions, floatValue is ignored.
            doubleValue = floatValue != null ? Double.valueOf((double) floatValue.floatValue()) : null;
        }
        this.doubleValue = doubleValue;
        this.stringValue = stringValue;
        this.tag = tag;
    }

    /**
     * Returns the first non-null of the long, double and string slots, so an attribute with both a
     * long and a string set reports the long.
     */
    public final Object getValue() {
        Long longValue = this.longValue;
        if (longValue != null) {
            return longValue;
        }
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            return doubleValue;
        }
        String stringValue = this.stringValue;
        if (stringValue != null) {
            return stringValue;
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes version, key and timestamp first. The long and double are written only when
        // non-null, each after a header int written directly to the parcel, and finishHeader
        // closes the block that beginHeader opened.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeString(parcel, 2, this.key);
        ParcelWriter.writeLong(parcel, 3, this.timestamp);
        Long longValue = this.longValue;
        if (longValue != null) {
            parcel.writeInt(524292);
            parcel.writeLong(longValue.longValue());
        }
        ParcelWriter.writeString(parcel, 6, this.stringValue);
        ParcelWriter.writeString(parcel, 7, this.tag);
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            parcel.writeInt(524296);
            parcel.writeDouble(doubleValue.doubleValue());
        }
        ParcelWriter.finishHeader(parcel, header);
    }

    /**
     * Delegates using the record's fields, so the record must not be null.
     */
    public UserAttribute(AttributeRecord record) {
        this(record.timestamp, record.value, record.key, record.tag);
    }

    public UserAttribute(long timestamp, Object value, String key, String tag) {
        // An empty key is rejected, and the version is always set to 2.
        Checks.checkNotEmpty(key);
        this.version = 2;
        this.key = key;
        this.timestamp = timestamp;
        this.tag = tag;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            ErrorReporter.fail("User attribute given of un-supported type");
            throw null;
        }
    }
}
