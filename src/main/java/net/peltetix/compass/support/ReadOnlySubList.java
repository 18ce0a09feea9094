/*
 * Presents a window of another ReadOnlyList. Each read is shifted into the backing list, so that
 * list's current contents show through.
 */
package net.peltetix.compass.support;

/**
 * A view of the elements of {@link #list} from fromIndex (inclusive) to toIndex (exclusive).
 */
public final class ReadOnlySubList extends ReadOnlyList {
    public final ReadOnlyList list;
    public final int fromIndex;
    public final int size;

    public ReadOnlySubList(ReadOnlyList list, int fromIndex, int toIndex) {
        this.list = list;
        this.fromIndex = fromIndex;
        // A bad range makes the constructor throw, so no sub list with an invalid size can exist.
        ReadOnlyListCompanion.checkRangeIndexes(fromIndex, toIndex, list.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        ReadOnlyListCompanion.checkElementIndex(index, this.size);
        // With fromIndex 2, get(1) reads list.get(3). The check against size keeps reads inside
        // the window.
        return this.list.get(this.fromIndex + index);
    }

    @Override
    public int getSize() {
        return this.size;
    }
}
