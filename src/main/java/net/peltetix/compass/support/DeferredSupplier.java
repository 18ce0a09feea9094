/*
 * Wraps a new SessionFlags in an InstanceSupplier at construction, and each get returns that
 * InstanceSupplier's value field cast to SessionFlags.
 */
package net.peltetix.compass.support;

public final class DeferredSupplier implements Supplier2 {
    public static final DeferredSupplier INSTANCE = new DeferredSupplier();

    public final InstanceSupplier flags;

    public DeferredSupplier() {
        SessionFlags flags = new SessionFlags();
        this.flags = new InstanceSupplier(flags);
    }

    @Override
    public final Object get() {
        return (SessionFlags) flags.value;
    }
}
