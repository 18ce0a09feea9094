/*
 * Pairs a value class with a flag that allows repeats; both are fixed in the constructor.
 */
package net.peltetix.compass.support;

/**
 * A key of log-site metadata: the type of its values, and whether it may occur more than once.
 */
public final class MetadataKey {
    public final Class type;
    public final boolean repeatable;

    public MetadataKey(Class type, boolean repeatable) {
        this.type = type;
        this.repeatable = repeatable;
    }
}
