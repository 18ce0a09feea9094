/*
 * Abstract DefaultsBase subclass adding a single zero-valued int constant, DEFAULT_FLAGS.
 */
package net.peltetix.compass.support;

public abstract class Defaults2 extends DefaultsBase {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
