/*
 * Holds a flag's name, store and default; get returns the default and never asks the store.
 */
package net.peltetix.compass.support;

/**
 * A string configuration flag read through a flag store; with no flag service it reads its
 * default.
 */
public final class StringFlag {
    public final String name;
    public final FlagStore store;
    public final String defaultValue;

    public StringFlag(String name, FlagStore store, String defaultValue) {
        this.name = name;
        this.store = store;
        this.defaultValue = defaultValue;
    }

    /**
     * The return type is Object, so callers cast the value to String.
     */
    public final Object get() {
        return this.defaultValue;
    }
}
