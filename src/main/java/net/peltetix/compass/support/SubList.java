/*
 * Read-only window over another ReadOnlyList: each index is checked against length and then
 * shifted by offset before it reaches the backing list. The backing array bounds are shifted the
 * same way.
 */
package net.peltetix.compass.support;

/**
 * A view of {@code length} elements of {@link #list} starting at {@link #offset}.
 */
public final class SubList extends ReadOnlyList {
  public final ReadOnlyList list;
  public final transient int offset;
  public final transient int length;

  public SubList(ReadOnlyList list, int offset, int length) {
    super((byte) 1);
    this.list = list;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public Object get(int index) {
    // Example: with offset 2 and length 3, indexes 0 to 2 read backing positions 2 to 4, and index
    // 3 is rejected here even if the backing list has it.
    IndexChecks.checkElementIndex(index, length);
    return list.get(index + offset);
  }

  @Override
  public ReadOnlyList subList(int fromIndex, int toIndex) {
    IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
    // Asks the backing list for the shifted range directly, so nested sublists never stack two
    // views.
    return list.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public Object[] internalArray() {
    return list.internalArray();
  }

  @Override
  public int internalArrayStart() {
    return list.internalArrayStart() + offset;
  }

  @Override
  public int getEnd() {
    return list.internalArrayStart() + offset + length;
  }

  @Override
  public int size() {
    return length;
  }
}
