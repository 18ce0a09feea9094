/*
 * Declares a byte input that has a read position plus a separate peek position, which can move
 * ahead and be reset. The OrEnd variants take an end-of-input flag and return a boolean.
 */
package unnamed;

public interface PeekableInput extends ByteReader {

  long getPosition();

  long getLength();

  long getPeekPosition();

  void resetPeekPosition();

  void advancePeekPosition(int length);

  void peekFully(byte[] target, int offset, int length);

  void skipFully(int length);

  void readFully(byte[] target, int offset, int length);

  boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

  boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

}
