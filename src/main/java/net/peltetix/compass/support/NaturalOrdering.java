/*
 * A Guava Ordering that compares objects by their own compareTo after casting them to Comparable,
 * with one shared INSTANCE.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class NaturalOrdering extends com.google.common.collect.Ordering implements Serializable
{
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    public int compare(Object object1, Object object2)
    {
        Comparable comparable1 = (Comparable) object1;

        Comparable comparable2 = (Comparable) object2;

        // Rejects null on either side with NullPointerException before comparing; a non-Comparable
        // argument has already failed the cast with ClassCastException.
        comparable1.getClass();
        comparable2.getClass();

        return comparable1.compareTo(comparable2);
    }

    public String toString() {
        return "Ordering.natural()";
    }

    public NaturalOrdering()
    {
        super();
    }
}
