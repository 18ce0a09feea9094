package net.peltetix.compass.support;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 *  Represents a triad of values
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * Triples may be placed in a collection such as a map or list for enumeration purposes.
 *
 */
public final class Triple implements Serializable {
    /**
     * Serialization succeeds only if all three values are themselves serializable.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Triple)) return false;
        Triple that = (Triple) other;

        // Fields are compared in order, and the check stops at the first mismatch.
        if (!Intrinsics.areEqual(first, that.first)) return false;
        if (!Intrinsics.areEqual(second, that.second)) return false;
        if (!Intrinsics.areEqual(third, that.third)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0. Each field is folded in with the usual multiplier of 31.
        int result =  first == null ? 0 : first.hashCode();
        result = 31 * result +  (second == null ? 0 : second.hashCode());
        result = 31 * result +  (third == null ? 0 : third.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Example: Triple(1, null, "a") prints as "(1, null, a)".
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
