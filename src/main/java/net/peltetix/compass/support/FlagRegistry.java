/*
 * Creates boolean, long and string flags and records each new flag in one static list shared by
 * every registry. The several boolean entry points differ only in name or argument order. Group
 * numbers passed in are ignored.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines flags over one flag store. Every flag defined here is listed in flags.
 */
public final class FlagRegistry {
    /**
     * All registries append to this one synchronized list, and nothing removes entries, so
     * defining the same name twice lists it twice.
     */
    public static final List flags = Collections.synchronizedList(new ArrayList());
    public final FlagStore store;
    public final byte kind;

    public FlagRegistry(FlagStore store, byte kind) {
        this.store = store;
        this.kind = kind;
    }

    public final BooleanFlag booleanFlag(String name, boolean defaultValue) {
        BooleanFlag flag = new BooleanFlag(name, defaultValue);
        flags.add(flag);
        return flag;
    }

    public final BooleanFlag defineBoolean(String name, boolean defaultValue) {
        return booleanFlag(name, defaultValue);
    }

    public final BooleanFlag createFlag(String name, boolean defaultValue) {
        return booleanFlag(name, defaultValue);
    }

    /** The int is the flag's number in its group; the value does not depend on it. */
    public final BooleanFlag booleanFlag(String name, boolean defaultValue, int number) {
        return booleanFlag(name, defaultValue);
    }

    public final LongFlag longFlag(int number, String name, long defaultValue) {
        LongFlag flag = new LongFlag(name, defaultValue);
        flags.add(flag);
        return flag;
    }

    public final StringFlag stringFlag(String name, int number, String defaultValue) {
        // Only string flags are given the registry's store; boolean and long flags are built from
        // their name and default alone.
        StringFlag flag = new StringFlag(name, this.store, defaultValue);
        flags.add(flag);
        return flag;
    }
}
