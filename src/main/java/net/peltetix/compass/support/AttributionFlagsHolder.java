/*
 * The single instance is built when the class loads; its constructor stores a new AttributionFlags
 * in the ValueHolder, and get returns that same object on every call.
 */
package net.peltetix.compass.support;

/**
 * Holds the one AttributionFlags object; reading it loads the group's flag definitions.
 */
public final class AttributionFlagsHolder {
    public static final AttributionFlagsHolder instance = new AttributionFlagsHolder();
    public final ValueHolder supplier = new ValueHolder();

    public AttributionFlagsHolder() {
        this.supplier.value = new AttributionFlags();
    }

    public final Object get() {
        return this.supplier.value;
    }
}
