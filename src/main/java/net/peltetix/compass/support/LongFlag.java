/*
 * A named long setting whose get always returns the default, boxed as a Long.
 */
package net.peltetix.compass.support;

/**
 * A long configuration flag; with no flag service it reads its default.
 */
public final class LongFlag {
    public final String name;
    public final long defaultValue;

    public LongFlag(String name, long defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final Object get() {
        return Long.valueOf(this.defaultValue);
    }
}
