package net.peltetix.compass.support;

import android.util.SparseArray;

public final class EntryCache {
    public SparseArray entries;
    public int version;

    /**
     * The first lookup of a key creates and stores the entry, so later calls return the same
     * instance. entries must be assigned before the first call.
     */
    public final CacheEntry getOrCreateEntry(int i) {
        Object obj = this.entries.get(i);
        if (obj == null) {
            obj = new CacheEntry();
            this.entries.put(i, obj);
        }
        return (CacheEntry) obj;
    }

    /** One key's entry (not the network cache's CacheEntry of this package); made empty. */
    public static final class CacheEntry {
    }
}
