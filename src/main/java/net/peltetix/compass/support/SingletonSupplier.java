/*
 * Shared supplier whose static instance wraps a new Resource in an InstanceSupplier. get returns
 * the provider's value as a Resource, and warmUp reads that value once and discards it.
 */
package net.peltetix.compass.support;

public final class SingletonSupplier implements Supplier2 {
    public static final SingletonSupplier instance = new SingletonSupplier();
    public final InstanceSupplier provider;

    public SingletonSupplier() {
        Resource resource = new Resource();
        this.provider = new InstanceSupplier(resource);
    }

    public static void warmUp() {
        Resource resource = (Resource) instance.provider.value;
    }

    @Override
    public final Object get() {
        return (Resource) provider.value;
    }
}
