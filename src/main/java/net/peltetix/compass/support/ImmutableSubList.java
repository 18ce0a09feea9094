/*
 * Read-only view of a range of a parent BaseImmutableList that shares the parent's backing array
 * and shifts every index by offset; the third constructor argument is kept as the view's length.
 */
package net.peltetix.compass.support;

public final class ImmutableSubList extends BaseImmutableList {
    public final transient int offset;
    public final transient int size;
    public final BaseImmutableList parent;

    public ImmutableSubList(BaseImmutableList list, int startIndex, int endIndex) {
        super((byte)2);
        parent = list;
        offset = startIndex;
        size = endIndex;
    }

    @Override
    public Object get(int index) {
        // With offset 2 and size 3, get(1) checks 1 < 3 and then reads parent index 3.
        SupportUtils.checkElementIndex(index, size);
        return parent.get(index + offset);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int arrayEnd() {
        return parent.arrayStart() + offset + size;
    }

    @Override
    public int arrayStart() {
        return parent.arrayStart() + offset;
    }

    @Override
    public Object[] backingArray() {
        return parent.backingArray();
    }

    @Override
    public BaseImmutableList subList(int startIndex, int endIndex) {
        SupportUtils.checkPositionIndexes(startIndex, endIndex, size);
        // Nested ranges resolve against the parent directly: with offset 2, subList(1, 3) becomes
        // parent.subList(3, 5).
        return parent.subList(startIndex+offset, endIndex+offset);
    }
}
