/*
 * Yields every element of the first iterator, then every element of the second. Mode 0 converts
 * elements: Integers from the first iterator become TextValue of their decimal string, and Strings
 * from the second are wrapped as TextValue. Any other mode returns elements unchanged.
 */
package unnamed;

import java.util.Iterator;

public final class ConcatIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public final byte mode;

    public ConcatIterator(Iterator first, Iterator second,
                          byte mode) {
        super();
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0: {
                return this.first.hasNext() || this.second.hasNext();
            }
            default: {
                return this.first.hasNext() || this.second.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                TextValue element;
                if (this.first.hasNext()) {
                    // In mode 0 the first iterator must yield Integer and the second String; any
                    // other element type throws ClassCastException.
                    element = new TextValue(((Integer) this.first.next()).toString());
                } else if (this.second.hasNext()) {
                    element = new TextValue((String) this.second.next());
                } else {
                    // When both iterators are exhausted, IteratorErrors.noSuchElement is called.
                    // The element stays null only if that call returns.
                    IteratorErrors.noSuchElement();
                    element = null;
                }
                return element;
            }
            default: {
                Object element;
                if (this.first.hasNext()) {
                    element = this.first.next();
                } else {
                    // In other modes, exhaustion is reported by the second iterator's own next().
                    element = this.second.next();
                }
                return element;
            }
        }
    }
}
