/*
 * Holds a named boolean flag whose get answers the default given at construction, boxed as a
 * Boolean; no member ever changes that value.
 */
package net.peltetix.compass.support;

/**
 * A boolean configuration flag. No flag service is reachable from the app, so it reads its
 * default.
 */
public final class BooleanFlag {
    public final String name;
    public final boolean defaultValue;

    public BooleanFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final Object get() {
        return Boolean.valueOf(this.defaultValue);
    }
}
