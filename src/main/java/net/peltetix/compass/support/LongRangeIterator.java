/*
 * Iterates the inclusive range start..end upward in steps of 1, returning each value as a boxed
 * Long; remove() is not supported.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, MappedMarker {

    public long current;

    public boolean hasMore;

    public final long end;

    public LongRangeIterator(long start, long end) {
        this.end = end;
        // If start > end the range is empty: hasMore starts false and current is set to end, so
        // the first next() goes straight to Checks.throwNoSuchElement.
        boolean isProgressionRemaining = start <= end;
        this.hasMore = isProgressionRemaining;
        this.current = !isProgressionRemaining ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public final Object next() {
        long nextVal = current;
        // At end, hasMore is cleared instead of incrementing. That returns end exactly once and
        // never computes end + 1, which also avoids overflow when end is Long.MAX_VALUE. Example:
        // 3..5 yields 3, 4, 5.
        if (nextVal == end) {
            if (!hasMore) {
                Checks.throwNoSuchElement();
                return null;
            }
            hasMore = false;
        } else {
            current = 1L + nextVal;
        }
        return nextVal;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
