/*
 * Singleton Supplier2 whose get returns the holder's instance cast to MeasurementFlags. The holder
 * is created with a new MeasurementFlags.
 */
package net.peltetix.compass.support;

public final class HolderSupplier implements Supplier2 {

    public static final HolderSupplier INSTANCE = new HolderSupplier();
    public final InstanceSupplier holder = new InstanceSupplier(new MeasurementFlags());

    @Override
    public final Object get() {
        return (MeasurementFlags) holder.instance;
    }
}
