/*
 * Stores key/value metadata pairs in one flat array, with the key at index 2i and its value at
 * 2i+1, while size counts pairs. Lookups scan linearly using equals. put appends a new pair when
 * the key is repeatable or not yet present; otherwise it overwrites the value of the first match.
 * The array doubles when a new pair no longer fits.
 */
package net.peltetix.compass.support;

import java.util.Arrays;

public final class MetadataMap {
    public Object[] values;
    public int size;

    public final MetadataKey getMetadataEntry(int i) {
        // Only the upper bound is checked; a negative i gives a negative array index, so the array
        // access throws instead.
        if (i < this.size) {
            return (MetadataKey) this.values[i << 1];
        }
        throw new IndexOutOfBoundsException();
    }

    public final Object getMetadataValue(int i) {
        if (i < this.size) {
            return this.values[(i << 1) + 1];
        }
        throw new IndexOutOfBoundsException();
    }

    public final Object getEntryValue(MetadataKey metadataKey) {
        int indexOf = indexOf(metadataKey);
        if (indexOf != -1) {
            // The stored value is cast to the key's type, so a value of another type throws
            // ClassCastException; for a repeatable key only the first pair's value is returned.
            return metadataKey.type.cast(this.values[(indexOf << 1) + 1]);
        }
        return null;
    }

    public final int indexOf(MetadataKey metadataKey) {
        for (int i = 0; i < this.size; i++) {
            if (this.values[i << 1].equals(metadataKey)) {
                return i;
            }
        }
        return -1;
    }

    public final void put(MetadataKey metadataKey, Object obj) {
        int indexOf;
        if (metadataKey.repeatable || (indexOf = indexOf(metadataKey)) == -1) {
            int newSize = this.size + 1;
            Object[] current = this.values;
            // E.g. with size 2 and an array length of 4, a third pair needs 6 slots, so the array
            // grows to 8.
            if (newSize << 1 > current.length) {
                this.values = Arrays.copyOf(current, current.length << 1);
            }
            Object[] target = this.values;
            int slot = this.size << 1;
            target[slot] = metadataKey;
            target[slot + 1] = obj;
            this.size++;
            return;
        }
        this.values[(indexOf << 1) + 1] = obj;
    }

    public final int size() {
        return this.size;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata{");
        for (int i = 0; i < this.size; i++) {
            sb.append(" '");
            sb.append(getMetadataEntry(i));
            sb.append("': ");
            sb.append(getMetadataValue(i));
        }
        sb.append(" }");
        return sb.toString();
    }
}
