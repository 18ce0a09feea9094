/*
 * ListIterator over a ReadOnlyList that can step backwards but rejects add and set with
 * UnsupportedOperationException. The cursor index inherited from the base iterator is what
 * nextIndex reports, and previousIndex reports one less. previous decrements the cursor first and
 * then reads, so the two index methods stay one apart.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import net.peltetix.compass.support.ReadOnlyIndexIterator;
import net.peltetix.compass.support.ReadOnlyList;
import net.peltetix.compass.support.ReadOnlyListCompanion;

public final class ReadOnlyListIterator extends ReadOnlyIndexIterator implements ListIterator<Object> {
    public final ReadOnlyList source;

    public ReadOnlyListIterator(ReadOnlyList source, int i) {
        super(source);
        this.source = source;
        ReadOnlyList.Companion.getClass();
        // The start position is validated against the list size before the cursor is set.
        ReadOnlyListCompanion.checkPositionIndex(i, source.size());
        this.index = i;
    }

    @Override
    public void add(Object e) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public Object previous() {
        // At index 0 there is no earlier element and NoSuchElementException is thrown; otherwise
        // index 3 becomes 2 and element 2 is returned.
        if (hasPrevious()) {
            ReadOnlyList list = this.source;
            int i = this.index - 1;
            this.index = i;
            return list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public int previousIndex() {
        return this.index - 1;
    }

    @Override
    public void set(Object e) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
