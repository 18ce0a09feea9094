package net.peltetix.compass.support;

/** Attribute resource ids, in styleable order. */
public abstract class AttrIds {
    /**
     * Styleable indexes are positions in this array, so inserting or reordering entries shifts
     * every index.
     */
    public static final int[] ATTRS = {16843071, 16843072, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765,
            2130968766, 2130968955, 2130968956, 2130968958, 2130968959, 2130968961};
}
