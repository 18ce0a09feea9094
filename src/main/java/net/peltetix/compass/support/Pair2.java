/*
 * Immutable pair of two arbitrary, possibly null values, with value equality, a 31-based hash and
 * a "(first, second)" text form.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Defines a generic two-element data holder.
 *
 */
public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Pair2)) return false;
            else if (!Intrinsics.areEqual(this.first, ((Pair2) o).first)) return false;
            else if (!Intrinsics.areEqual(this.second, ((Pair2) o).second)) return false;
            else
                return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null counts as zero, so a pair of null and "a" hashes the same as "a" alone.
        int firstHash = this.first == null ? 0 : this.first.hashCode();
        return firstHash * 31 + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces text such as (1, null), with null written out by string concatenation.
        return "(" + this.first + ", " + this.second + ")";
    }
}
