/*
 * Immutable name/value pair with value equality. equals compares both strings null-safely through
 * TextUtils. hashCode combines them as the value's hash plus 31 times the name's hash.
 */
package net.peltetix.compass.support;

import android.text.TextUtils;

public final class Header {

    public final String name;

    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && Header.class == obj.getClass()) {
            Header header = (Header) obj;
            if (TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Both fields must be non-null here, or a NullPointerException is thrown, even though
        // equals accepts null fields. Example: names "a" and "b" with equal values hash 31 apart.
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Header[name=");
        builder.append(this.name);
        builder.append(",value=");
        return builder.append(this.value).append("]").toString();
    }
}
