/*
 * Mutable holder of a title, subtitle and tag list; equality and hash cover all three through the
 * null-tolerant Objects helpers.
 */
package net.peltetix.compass.support;

import java.util.List;
import java.util.Objects;

public final class NamedValues {

    public String title;
    public String subtitle;
    public List tags;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NamedValues local)) return false;
        else {
            return Objects.equals(title, local.title)
                    && Objects.equals(subtitle, local.subtitle)
                    && Objects.equals(tags, local.tags);
        }
    }

    @Override
    public final int hashCode() {
        // Reassigning any field changes the hash, so don't mutate an instance held in a hash-based
        // collection.
        return Objects.hash(title, subtitle, tags);
    }
}
