/*
 * Creates one GateFlags when the class loads and keeps it in a ValueHolder, so reading instance
 * defines the gate flag.
 */
package net.peltetix.compass.support;

/**
 * Holds the one GateFlags object; reading it loads the group's flag definitions.
 */
public final class GateFlagsHolder {
    public static final GateFlagsHolder instance = new GateFlagsHolder();
    public final ValueHolder supplier = new ValueHolder();

    public GateFlagsHolder() {
        this.supplier.value = new GateFlags();
    }
}
