/*
 * Closeable sink for typed values at numbered positions; writeBytes takes the value before the
 * index, unlike the other methods.
 */
package net.peltetix.compass.support;

import java.io.Closeable;

/** Writes values at numbered positions. */
public interface FieldWriter extends Closeable {

  void writeString(int index, String value);

  void writeDouble(int index, double value);

  void writeLong(int index, long value);

  void writeBytes(byte[] value, int index);

  void writeNull(int index);
}
