/*
 * Map key built from a scheduler, a holder and an optional tag. The hash is computed once in the
 * constructor, which relies on the fields never changing. Equality compares id by identity, key by
 * equals (key must be non-null) and tag null-safely.
 */
package net.peltetix.compass.support;

import java.util.Objects;

public final class PairKey {
    public final ThreadScheduler id;
    public final DefaultHolder key;
    public final int hash;
    public final String tag;

    public PairKey(ThreadScheduler id, DefaultHolder key, String tag) {
        this.id = id;
        this.key = key;
        this.tag = tag;
        // The fourth, always-null slot only multiplies the result by 31, so equal fields still
        // give equal hashes.
        this.hash = Objects.hash(new Object[]{id, key, tag, null});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj != this) {
            if (obj instanceof PairKey) {
                PairKey pairKey = (PairKey) obj;
                return this.id == pairKey.id && this.key.equals(pairKey.key) && Objects.equals(this.tag, pairKey.tag);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
