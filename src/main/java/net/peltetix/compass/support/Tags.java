/*
 * Value wrapper around a tag map. Equality, hash and string form all delegate to the map, so two
 * Tags with equal maps behave as the same key.
 */
package net.peltetix.compass.support;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Tags {
    /**
     * Shared instance that wraps an empty map.
     */
    public static final Tags EMPTY = new Tags(MapsKt.emptyMap());
    public final Map tags;

    public Tags(Map tags) {
        this.tags = tags;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null.
        if (!(o instanceof Tags) || !Intrinsics.areEqual(this.tags, ((Tags) o).tags)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.tags.hashCode();
    }

    @Override
    public final String toString() {
        return "Tags(tags=" + this.tags + ")";
    }
}
