/*
 * Immutable snapshot of a connectivity status for one network signature and the time it was taken,
 * with value equality over all three fields.
 */
package net.peltetix.compass.support;

public final class CacheEntry {
    public final ConnectivityState status;
    public final String networkSignature;
    public final long timestampMs;

    public CacheEntry(String networkSignature, ConnectivityState status, long timestampMs) {
        this.networkSignature = networkSignature;
        this.status = status;
        this.timestampMs = timestampMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CacheEntry)) return false;
        CacheEntry that = (CacheEntry) other;
        // networkSignature and status must be non-null, since equals and hashCode call methods on
        // them directly.
        return networkSignature.equals(that.networkSignature)
                && status == that.status
                && timestampMs == that.timestampMs;
    }

    @Override
    public int hashCode() {
        int result = networkSignature.hashCode();
        result = 31 * result + status.hashCode();
        // Long.hashCode folds the high 32 bits into the low ones, so timestamps differing only
        // above bit 31 still change the hash.
        result = 31 * result + Long.hashCode(timestampMs);
        return result;
    }

    @Override
    public String toString() {
        return "CacheEntry(networkSignature=" + networkSignature + ", status=" + status +
                ", timestampMs=" + timestampMs + ")";
    }

}
