/*
 * Guava Equivalence with two shared instances, EQUALS and IDENTITY, created in the static
 * initializer; the kind byte selects the branch in doEquivalent and doHash.
 */
package net.peltetix.compass.support;

import com.google.common.base.Equivalence;

import java.io.Serializable;

// kind 0 compares with equals/hashCode, kind 1 by identity.
public final class EquivalenceStrategy extends Equivalence implements Serializable {
    public static final EquivalenceStrategy EQUALS;
    public static final EquivalenceStrategy IDENTITY;
    public final byte kind;

    /**
     * Guava's equivalent returns true for the same reference and handles nulls before calling
     * this, so for kind 1 only distinct non-null objects arrive here.
     */
    @Override
    public final boolean doEquivalent(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return obj.equals(obj2);
            default:
                return false;
        }
    }

    /**
     * Kinds other than 0 use System.identityHashCode; Guava hashes null as 0 without calling this.
     */
    @Override
    public final int doHash(Object obj) {
        switch (kind) {
            case 0:
                return obj.hashCode();
            default:
                return System.identityHashCode(obj);
        }
    }

    public EquivalenceStrategy(byte kind) {
        super();
        this.kind = kind;
    }

    static {
        EQUALS = new EquivalenceStrategy((byte) 0);
        IDENTITY = new EquivalenceStrategy((byte) 1);
    }
}
