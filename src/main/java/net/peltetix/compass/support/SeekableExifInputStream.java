/*
 * Ordered data stream that can jump to an absolute offset: each constructor marks the start with
 * the widest read limit, and seekTo either skips forward from the current position or resets to
 * that mark and skips from 0.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableExifInputStream extends OrderedDataInputStream {
    public SeekableExifInputStream(byte[] bytes) {
        super(bytes);
        this.stream.mark(Integer.MAX_VALUE);
    }

    public SeekableExifInputStream(InputStream is) {
        super(is);
        // Seeking backwards relies on reset, so a stream without mark support is refused up front
        // through Guards.fail.
        if (!is.markSupported()) {
            Guards.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        this.stream.mark(Integer.MAX_VALUE);
    }

    public final void seekTo(long position) throws IOException {
        int i = this.position;
        // From position 100, seekTo(40) resets and skips 40, while seekTo(150) skips 50 from where
        // it is.
        if (i > position) {
            this.position = 0;
            this.stream.reset();
        } else {
            position -= i;
        }
        skipFully((int) position);
    }
}
