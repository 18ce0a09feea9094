/*
 * Bundles a PrefetchCallbackHandler stored as lock with an insertion-ordered map and an
 * insertion-ordered set, plus a volatile closed flag that other threads can read. closeQuietly
 * closes a resource and hands any failure to Logger2 instead of throwing.
 */
package net.peltetix.compass.support;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceTracker2 {

    public volatile boolean closed;

    public final PrefetchCallbackHandler lock;

    public final LinkedHashMap map;

    public final LinkedHashSet requestedTypes;

    public ResourceTracker2() {
        this.lock = new PrefetchCallbackHandler((byte) 11);
        this.map = new LinkedHashMap();
        this.requestedTypes = new LinkedHashSet();
    }

    public static void closeQuietly(AutoCloseable closeable) {
        // A null argument is skipped without any call.
        if (closeable != null) {
            try {
                Formatter.close(closeable);
            } catch (Exception e) {
                Logger2.handle(e);
            }
        }
    }
}
