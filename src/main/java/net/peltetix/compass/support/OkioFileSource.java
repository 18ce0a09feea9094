/*
 * Opens a buffered Okio source over a file path on first use and releases it together with an
 * optional extra Closeable. getSource opens the file on its first call and returns the same buffer
 * afterwards. close marks the object closed and quietly closes both resources. Both methods lock
 * the instance, so the open-once check and close cannot interleave.
 */
package net.peltetix.compass.support;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class OkioFileSource extends ReadableSource {
    public final Path path;
    public final FileSystem fileSystem;
    public final String name;
    public final Closeable closeable;
    public boolean closed;
    public BufferedSource bufferedSource;

    public OkioFileSource(Path path, FileSystem fileSystem, String name, Closeable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.name = name;
        this.closeable = closeable;
    }

    @Override
    public synchronized BufferedSource getSource() throws IOException {
        // Once closed, every request fails with IllegalStateException instead of reopening the
        // file.
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        BufferedSource f = this.bufferedSource;
        if (f != null) {
            return f;
        }
        BufferedSource buffer = Okio.buffer(this.fileSystem.source(this.path));
        this.bufferedSource = buffer;
        return buffer;
    }

    @Override
    public synchronized void close() {
        // The flag is set before the resources are closed, so no later getSource can open a new
        // buffer.
        this.closed = true;
        BufferedSource f = this.bufferedSource;
        if (f != null) {
            IoUtils.closeQuietly(f);
        }
        Closeable d = this.closeable;
        if (d != null) {
            IoUtils.closeQuietly(d);
        }
    }
}
