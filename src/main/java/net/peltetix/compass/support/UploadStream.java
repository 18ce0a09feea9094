package net.peltetix.compass.support;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;

import org.chromium.net.UploadDataProvider;

/**
 * Output stream for an upload body that tracks when it was closed and when the request completed,
 * so checkState can reject late writes.
 */
public abstract class UploadStream extends OutputStream {

  /** Whether close() has already been called. */
  public boolean closed;

  /** Whether the request has completed. */
  public boolean requestCompleted;

  /** Error to report when writing after the request completed. */
  public IOException pendingException;

  /** Returns the {@link UploadDataProvider} for this stream. */
  public abstract UploadDataProvider getUploadDataProvider();

  /** Whether the stream is ready to start. */
  public boolean isReadyToStart() throws ProtocolException {
    // The default allows starting immediately; subclasses can refuse.
    return true;
  }

  /**
   * Hook that does nothing by default.
   */
  public void prepareWrite() {}

  /**
   * After completion, a stored failure is rethrown before the generic error. A closed stream is
   * reported only while the request is still running.
   */
  public final void checkState() {
    try {
      if (requestCompleted) {
        IOException pendingException = this.pendingException;
        if (pendingException != null) {
          throw pendingException;
        }
        Logger2.protocolError("Writing after request completed.");
        return;
      }
      if (!closed) {
        return;
      }
      Logger2.protocolError("Stream has been closed.");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void close() {
    closed = true;
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
