/*
 * Walks an IndexedMap by position and hands back itself as the current Map.Entry on each next()
 * call, so no separate entry objects are created. The entry methods read keyAt, valueAt and
 * setValueAt at the current index, but only while entryValid is set; otherwise they go to
 * Errors.reportUnsupported. Calling remove() deletes through removeAt and moves both counters back
 * by one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ArrayMapEntryIterator implements Iterator, Map.Entry {
    /**
     * Set by next() and cleared by remove(), so entry methods and remove() work only between a
     * next() and the following remove().
     */
    public boolean entryValid;
    public final IndexedMap map;
    public int lastIndex;
    public int index;

    public ArrayMapEntryIterator(IndexedMap map) {
        this.map = map;
        // Fixed from map.size here and changed only by remove(), so hasNext sees no other changes
        // to the map.
        this.lastIndex = map.size - 1;
        this.index = -1;
    }

    public final boolean equals(Object o) {
        if (this.entryValid) {
            if (o instanceof Map.Entry) {
                final Map.Entry entry = (Map.Entry) o;
                if (ObjectChecks.equal(entry.getKey(), this.map.keyAt(this.index)) && ObjectChecks.equal(entry.getValue(), this.map.valueAt(this.index))) {
                    return true;
                }
            }
            return false;
        }
        Errors.reportUnsupported("This container does not support retaining Map.Entry objects");
        return false;
    }

    public final Object getKey() {
        if (this.entryValid) {
            return this.map.keyAt(this.index);
        }
        Errors.reportUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    public final Object getValue() {
        if (this.entryValid) {
            return this.map.valueAt(this.index);
        }
        Errors.reportUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    public final boolean hasNext() {
        return this.index < this.lastIndex;
    }

    public final int hashCode() {
        if (this.entryValid) {
            final Object key = this.map.keyAt(this.index);
            final Object value = this.map.valueAt(this.index);
            // Key hash XOR value hash, with null counting as 0, as the Map.Entry contract
            // requires.
            return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
        }
        Errors.reportUnsupported("This container does not support retaining Map.Entry objects");
        return 0;
    }

    public final Object next() {
        if (this.hasNext()) {
            ++this.index;
            this.entryValid = true;
            return this;
        }
        Errors.throwNoSuchElement();
        return null;
    }

    public final void remove() {
        if (this.entryValid) {
            this.map.removeAt(this.index);
            // Example: at index 2 with lastIndex 4, removing gives index 1 and lastIndex 3, so the
            // next next() returns position 2 again.
            --this.index;
            --this.lastIndex;
            // A second remove() without an intervening next() therefore reaches
            // Unsupported.fail().
            this.entryValid = false;
            return;
        }
        Unsupported.fail();
    }

    public final Object setValue(final Object o) {
        if (this.entryValid) {
            return this.map.setValueAt(this.index, o);
        }
        Errors.reportUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    public final String toString() {
        // Goes through the accessors, so it also reports unsupported when no entry is valid.
        return this.getKey() + "=" + this.getValue();
    }
}
