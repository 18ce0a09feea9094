/*
 * Groups KeyedEntry objects by major key, and keeps each group sorted by minor key.
 */
package net.peltetix.compass.support;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.TreeMap;

public final class TwoLevelMap {
    public final LinkedHashMap buckets;

    public TwoLevelMap(byte discriminator) {
        // Discriminator 1 keeps groups in insertion order. Any other value uses access order, so
        // each lookup moves a group to the end.
        switch (discriminator) {
            case 1:
                this.buckets = new LinkedHashMap();
                return;
            default:
                this.buckets = new LinkedHashMap(0, 0.75f, true);
                return;
        }
    }

    public final void putEntries(KeyedEntry... entries) {
        for (KeyedEntry entry : entries) {
            byte major = entry.major;
            byte minor = entry.minor;
            Integer majorKey = Integer.valueOf(major);
            // In access-order mode this get also moves the group to the end, even when the group
            // is only being checked.
            TreeMap minorMap = (TreeMap) this.buckets.get(majorKey);
            if (minorMap == null) {
                minorMap = new TreeMap();
                this.buckets.put(majorKey, minorMap);
            }
            if (minorMap.containsKey(Integer.valueOf(minor))) {
                Object existing = minorMap.get(Integer.valueOf(minor));
                Objects.toString(existing);
                entry.toString();
            }
            // A later entry with the same major and minor keys replaces the earlier one.
            minorMap.put(Integer.valueOf(minor), entry);
        }
    }
}
