/*
 * Defines four SortOrder constants on TypedConstant, each built from a single byte value passed to
 * the superclass.
 */
package net.peltetix.compass.support;

public final class SortOrder extends TypedConstant {
    public SortOrder(byte nativeInt) {
        super(nativeInt);
    }

    public static final SortOrder DEFAULT = new SortOrder((byte) 10);

    public static final SortOrder ASCENDING = new SortOrder((byte) 10);

    public static final SortOrder DESCENDING = new SortOrder((byte) 10);

    public static final SortOrder NONE = new SortOrder((byte) 10);
}
