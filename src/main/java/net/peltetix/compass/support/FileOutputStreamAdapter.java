/*
 * Wraps a FileOutputStream so that writes and flushes pass straight through while close does
 * nothing.
 */
package net.peltetix.compass.support;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputStreamAdapter extends OutputStream {
    public final FileOutputStream stream;

    public FileOutputStreamAdapter(FileOutputStream stream) {
        this.stream = stream;
    }

    /**
     * Closing the adapter leaves the wrapped stream open; whoever created that stream must close
     * it.
     */
    public final void close() {
    }

    public final void flush() throws IOException {
        this.stream.flush();
    }

    public final void write(byte[] bArr) throws IOException {
        // A null array throws NullPointerException here, before the stream sees it.
        bArr.getClass();
        this.stream.write(bArr);
    }

    public final void write(int i) throws IOException {
        this.stream.write(i);
    }

    public final void write(byte[] bArr, int i, int i2) throws IOException {
        bArr.getClass();
        this.stream.write(bArr, i, i2);
    }
}
