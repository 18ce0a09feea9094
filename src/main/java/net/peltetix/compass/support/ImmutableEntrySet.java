/*
 * A read-only set of map entries backed by a ReadOnlyMap together with an entry array and a fixed
 * size. Membership looks up the entry's key in the map and compares values, while iteration and
 * copying into an array both go through the list view from asList.
 */
package net.peltetix.compass.support;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ReadOnlySet {
    public final transient ReadOnlyMap map;
    public final transient Object[] elements;
    public final transient int size;

    public ImmutableEntrySet(ReadOnlyMap map, Object[] elements, int size) {
        this.map = map;
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return asList().copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value is never reported as contained, and neither is one whose
            // key maps to a different value; entry (k, 5) matches only when map.get(k) equals 5.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ReadOnlyIterator createEntryIterator() {
        return new EntryIterator(this);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
