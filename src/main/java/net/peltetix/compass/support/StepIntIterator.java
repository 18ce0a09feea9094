/*
 * Iterates an arithmetic int progression from first toward last by step, returning boxed values
 * from next and raw values from nextInt. The constructor decides up front whether any value
 * exists. Despite its name, the finished flag is true while values remain, and it drops to false
 * once the value equal to end has been returned.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

public final class StepIntIterator implements Iterator, ProgressionMarker {
    public final int end;
    public boolean finished;
    public int next;

    public final int step;

    public StepIntIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        // With a positive step the range is empty when first > last; with a zero or negative step
        // it is empty when first < last. So (1, 5, 2) has values and (5, 1, 2) has none.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.finished = z;
        // An empty range starts at last, which equals end, so the first nextInt call finds
        // finished false and throws.
        this.next = this.finished ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.finished;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final int nextInt() {
        int N = this.next;
        // Ending relies on end being reached exactly by stepping from first; (1, 5, 2) yields 1,
        // 3, 5 and then stops.
        if (N == this.end) {
            if (this.finished) {
                this.finished = false;
                return N;
            }
            CollectionErrors.throwNoSuchElement();
            return 0;
        }
        this.next = this.step + N;
        return N;
    }
}
