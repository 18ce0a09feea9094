/*
 * Owns a tracker of AutoCloseable resources and closes them once, then runs the onCleared hook,
 * which subclasses may override.
 */
package net.peltetix.compass.support;

import java.util.Iterator;

public abstract class CloseableHolder {
    public final ResourceTracker2 closeables = new ResourceTracker2();

    public void onCleared() {
    }

    public final void closeAll() {
        ResourceTracker2 resourceTracker = this.closeables;
        // The closed flag makes repeat calls skip closing, but onCleared still runs on every call.
        if (!resourceTracker.closed) {
            resourceTracker.closed = true;
            synchronized (resourceTracker.lock) {
                Iterator it = resourceTracker.entries.values().iterator();
                while (it.hasNext()) {
                    // Values in entries are closed but stay in the map, while pending items are
                    // closed and then cleared.
                    ResourceTracker2.closeQuietly((AutoCloseable) it.next());
                }
                Iterator it2 = resourceTracker.pending.iterator();
                while (it2.hasNext()) {
                    ResourceTracker2.closeQuietly((AutoCloseable) it2.next());
                }
                resourceTracker.pending.clear();
            }
        }
        onCleared();
    }
}
