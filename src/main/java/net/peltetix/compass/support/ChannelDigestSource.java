/*
 * Serves two unrelated uses through one object field. Built over a FileChannel, it feeds a region
 * of the file to message digests and reports the given size; built over an ActivityMonitor, it
 * works out retry and maximum delays from whether the monitor is active and how long since the
 * first active query. Each method casts channel to the type it needs, so calling a method of the
 * other role throws ClassCastException. timestamp holds the size in the first role and the
 * first-query time, starting at -1, in the second.
 */
package net.peltetix.compass.support;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class ChannelDigestSource implements DigestSink {

    public final Object channel;
    public final long offset;
    public long timestamp;

    public ChannelDigestSource(ActivityMonitor monitor, long offset) {
        this.channel = monitor;
        this.timestamp = -1L;
        this.offset = offset;
    }

    public ChannelDigestSource(FileChannel channel, long offset, long size) {
        this.channel = channel;
        this.offset = offset;
        this.timestamp = size;
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long position, int length) throws IOException {
        // Maps length bytes starting at offset plus position, read-only; load asks for the pages
        // to be resident before several digests scan them.
        MappedByteBuffer buffer = ((FileChannel) this.channel).map(FileChannel.MapMode.READ_ONLY, this.offset + position, length);
        buffer.load();
        for (MessageDigest messageDigest : digests) {
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer);
        }
    }

    public final int getRetryDelay() {
        if (!((ActivityMonitor) this.channel).isActive()) {
            return 700;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        long start = this.timestamp;
        // -1 means no active query yet, so the first one records now as the start.
        if (start == -1L) {
            this.timestamp = uptimeMillis;
            start = uptimeMillis;
        }
        long elapsed = uptimeMillis - start;
        // Steps by time since that start: 60000 ms elapsed gives 1000, 200000 gives 2000, 400000
        // gives 4000.
        if (elapsed <= 120000L) {
            return 1000;
        }
        if (elapsed <= 300000L) {
            return 2000;
        }
        return 4000;
    }

    public final int getMaxDelay() {
        boolean active = ((ActivityMonitor) this.channel).isActive();
        long offset = this.offset;
        // A positive offset caps the result: inactive with offset 20000 gives 10000, active with
        // offset 5000 gives 5000; a zero or negative offset leaves 10000 or 1800000.
        if (!active) {
            if (offset > 0L) {
                return Math.min((int) offset, 10000);
            }
            return 10000;
        }
        if (offset > 0L) {
            return Math.min((int) offset, 1800000);
        }
        return 1800000;
    }

    @Override
    public final long size() {
        return this.timestamp;
    }

}
