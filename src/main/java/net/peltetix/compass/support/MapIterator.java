/*
 * Iterates a SegmentedMap by walking segments from last to first, each segment's bucket table from
 * the highest index down, and each bucket's chain in link order. It always looks one entry ahead:
 * advance finds the next entry with a non-null key and stores it in nextExposed, so hasNext only
 * checks that field and next hands it out before searching again. The mode byte picks keys (1),
 * values (2) or whole entries (any other value).
 */
package net.peltetix.compass.support;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class MapIterator implements Iterator {
    public final SegmentedMap map;
    public final byte mode;
    public int bucketIndex;
    public AtomicReferenceArray currentTable;
    public MapSegment currentSegment;
    public int segmentIndex;
    public ChainEntry nextInChain;
    public ExposedEntry nextExposed;
    public ExposedEntry lastReturned;

    public MapIterator(SegmentedMap map, byte mode) {
        this.mode = mode;
        this.map = map;
        // Starts past the last segment's buckets, and the advance call below preloads the first
        // entry so hasNext works at once.
        this.segmentIndex = map.segments.length - 1;
        this.bucketIndex = -1;
        this.advance();
    }

    public final void advance() {
        this.nextExposed = null;
        // The current chain is finished first, then the current table, before moving to another
        // segment; with four segments the walk visits indices 3, 2, 1, 0.
        if (this.advanceChain() || this.advanceBucket()) {
            return;
        }
        while (this.segmentIndex >= 0) {
            MapSegment[] segments = this.map.segments;
            int segmentIndex = this.segmentIndex--;
            this.currentSegment = segments[segmentIndex];
            // Empty segments are skipped without reading their tables.
            if (this.currentSegment.count == 0) continue;
            this.bucketIndex = (this.currentTable = this.currentSegment.table).length() - 1;
            if (!this.advanceBucket()) continue;
            return;
        }
    }

    public final boolean acceptEntry(ChainEntry entry) {
        SegmentedMap map = this.map;
        try {
            Object key = entry.getKey();
            ValueMarker marker;
            // An entry with a null key is skipped by returning false.
            if (entry.getKey() == null) {
                marker = null;
            } else {
                marker = ValueMarker.VALUE;
            }
            if (marker == null) {
                return false;
            }
            this.nextExposed = new ExposedEntry(map, key, marker);
        } finally {
            // finishRead runs on every path, including a skipped entry.
            this.currentSegment.finishRead();
        }
        return true;
    }

    public final Object nextElement() {
        return this.nextEntry();
    }

    public final ExposedEntry nextEntry() {
        if (this.nextExposed != null) {
            // The handed-out entry is kept for remove before advance overwrites nextExposed.
            this.lastReturned = this.nextExposed;
            this.advance();
            return this.lastReturned;
        }
        // An exhausted iteration goes to Failures.noSuchElement.
        Failures.noSuchElement();
        return null;
    }

    public final boolean advanceChain() {
        if (this.nextInChain != null) {
            while (true) {
                // Moves to the link after the current entry, because that entry was already
                // examined.
                this.nextInChain = this.nextInChain.getNext();
                if (this.nextInChain == null) {
                    return false;
                }
                if (this.acceptEntry(this.nextInChain)) break;
            }
            return true;
        }
        return false;
    }

    public final boolean advanceBucket() {
        while (this.bucketIndex >= 0) {
            AtomicReferenceArray table = this.currentTable;
            int n = this.bucketIndex--;
            this.nextInChain = (ChainEntry) table.get(n);
            if (this.nextInChain == null) continue;
            if (this.acceptEntry(this.nextInChain)) {
                return true;
            }
            // If the bucket head is skipped, the rest of its chain is searched before the next
            // bucket.
            if (!this.advanceChain()) continue;
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExposed != null;
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 1: {
                return this.nextEntry().key;
            }
            case 2: {
                return this.nextEntry().value;
            }
        }
        return this.nextElement();
    }

    @Override
    public final void remove() {
        // Only one remove is allowed per next, because lastReturned is cleared below.
        Checks.checkState("no calls to next() since the last call to remove()", this.lastReturned != null);
        Object key = this.lastReturned.key;
        // Removal goes through the map by key, while the iterator's preloaded next entry stays as
        // it is.
        this.map.remove(key);
        this.lastReturned = null;
    }
}
