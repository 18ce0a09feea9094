/*
 * Holds one shared constant, DEFAULT_FLAGS, which the static initializer sets to zero.
 */
package net.peltetix.compass.support;

public abstract class Flags {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
