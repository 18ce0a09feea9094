/*
 * Pairs a lazy source with a non-negative count; each iterator call returns a fresh
 * CountedSequenceIterator reading this wrapper.
 */
package unnamed;

import java.util.Iterator;

public final class CountedSequence implements LazySequence {
    public final LazySequence source;
    public final int count;

    public CountedSequence(LazySequence source, int count) {
        this.source = source;
        this.count = count;
        // Zero is accepted; only negative counts are rejected.
        if (count < 0) {
            ConstantSupplier.throwIllegalArgument(count, "count must be non-negative, but was ", '.');
            throw null;
        }
    }

    @Override
    public final Iterator iterator() {
        return new CountedSequenceIterator(this);
    }
}
