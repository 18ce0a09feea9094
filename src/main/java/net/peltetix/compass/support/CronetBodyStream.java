/*
 * Exposes a response body as an InputStream by pulling chunks through the connection into one
 * reusable direct ByteBuffer. Every read goes through fillBuffer, which fetches only when the
 * buffer is drained and then hands out bytes until it is empty again. The closed flag and
 * pendingException are only read here: once closed, reads report end of stream or rethrow the
 * stored exception.
 */
package net.peltetix.compass.support;

import android.os.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CronetBodyStream extends InputStream {
  public final CronetHttpURLConnection connection;
  public ByteBuffer buffer;
  public boolean closed;
  public IOException pendingException;

  public CronetBodyStream(CronetHttpURLConnection connection) {
    this.connection = connection;
  }

  public void fillBuffer() throws IOException {
    // A closed stream rethrows its stored exception on every call; without one, nothing is fetched
    // and reads return -1.
    if (closed) {
      if (pendingException != null) {
        throw pendingException;
      }
      return;
    }
    // Refilling only a drained buffer keeps unread bytes from being overwritten.
    if (hasBufferedData()) {
      return;
    }
    if (buffer == null) {
      // Allocated on the first fetch and reused for every later chunk.
      buffer = ByteBuffer.allocateDirect(32 * 1024);
    }
    // clear resets position to 0 and limit to 32768 so a full chunk can land; flip afterwards
    // limits reading to the bytes written.
    buffer.clear();
    TraceSection.begin("CronetHttpURLConnection#getMoreData");
    try {
      // Request the next chunk and wait for it within the read timeout.
      connection.c.read(buffer);
      connection.b.a(connection.getReadTimeout());
    } finally {
      Trace.endSection();
    }
    if (pendingException != null) {
      throw pendingException;
    }
    if (buffer != null) {
      buffer.flip();
    }
  }

  @Override
  public int available() throws IOException {
    if (closed) {
      if (pendingException != null) {
        throw pendingException;
      }
      return 0;
    }
    // Counts only bytes already buffered and never starts a fetch.
    return hasBufferedData() ? buffer.remaining() : 0;
  }

  @Override
  public int read() throws IOException {
    fillBuffer();
    if (hasBufferedData()) {
      // Masking turns a byte such as -128 into 128, so -1 stays the end-of-stream marker.
      return buffer.get() & 0xff;
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    if (byteOffset < 0
        || byteCount < 0
        || byteOffset + byteCount > buffer.length) {
      throw new IndexOutOfBoundsException();
    }

    // A zero-length request returns at once without blocking on a fetch.
    if (byteCount == 0) {
      return 0;
    }

    fillBuffer();
    if (hasBufferedData()) {
      // With 500 bytes buffered and 2048 requested, 500 are copied and returned.
      int bytesToCopy = Math.min(this.buffer.limit() - this.buffer.position(), byteCount);
      this.buffer.get(buffer, byteOffset, bytesToCopy);
      return bytesToCopy;
    }
    return -1;
  }

  public boolean hasBufferedData() {
    return buffer != null && buffer.hasRemaining();
  }
}
