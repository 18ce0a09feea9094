/*
 * Wraps a new MeasurementFlags2 in an InstanceSupplier at construction, and each get returns that
 * InstanceSupplier's value field cast to MeasurementFlags2.
 */
package net.peltetix.compass.support;

/**
 * The cast in get throws ClassCastException if the held value is not a MeasurementFlags2.
 */
public final class CachedSupplier implements Supplier2 {
    public static final CachedSupplier INSTANCE = new CachedSupplier();

    public final InstanceSupplier lazy;

    public CachedSupplier() {
        MeasurementFlags2 flags = new MeasurementFlags2();
        this.lazy = new InstanceSupplier(flags);
    }

    @Override
    public final Object get() {
        return (MeasurementFlags2) lazy.value;
    }
}
