/*
 * Builds five-byte frame headers, each a one-byte prefix of 0 or 1 followed by the frame length as
 * a big-endian int, wrapped in a ByteArrayWrapper; EMPTY wraps no bytes.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;

public abstract class FrameHeaders {

  public static final ByteArrayWrapper EMPTY = ByteArrayWrapper.copyOf(new byte[] {});

  public static final ByteArrayWrapper frameWithZeroPrefix(int frameLength) {
    // For length 258 the bytes are 00 00 00 01 02: the prefix, then the four length bytes.
    return ByteArrayWrapper.copyOf(
      ByteBuffer.allocate(5).put((byte) 0).putInt(frameLength).array());
  }

  public static final ByteArrayWrapper frameWithOnePrefix(int frameLength) {
    return ByteArrayWrapper.copyOf(
      ByteBuffer.allocate(5).put((byte) 1).putInt(frameLength).array());
  }
}
