/*
 * Immutable key/value entry with next and prev links, so entries can be chained in both
 * directions. hashCode is the key's hash XOR the value's hash. equals accepts only another
 * LinkedEntry with equal key and value, so it never matches other Map.Entry types. setValue always
 * throws UnsupportedOperationException.
 */
package net.peltetix.compass.support;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;

    /**
     * Only these links are mutable; the entry itself never sets them.
     */
    public LinkedEntry next;
    public LinkedEntry prev;

    @Override
    public final boolean equals(Object other) {
        boolean same;
        if (other != this) {
            same = false;
        } else {
            same = true;
        }

        if (same) {
            return true;
        } else {
            if (other instanceof LinkedEntry) {
                LinkedEntry entry = (LinkedEntry) other;
                // Key and value must be non-null, because equals and hashCode call methods on
                // both.
                if (this.key.equals(entry.key) && this.value.equals(entry.value)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        // Renders as key=value, for example "a=1".
        String prefix = this.key + "=";
        return prefix + this.value;
    }

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
