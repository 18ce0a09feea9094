/*
 * Process-wide provider that creates one ProvidedValue along with the instance and returns it
 * through an InstanceSupplier holder.
 */
package net.peltetix.compass.support;

public final class SingletonProvider2 implements ValueSupplier {
    public static final SingletonProvider2 instance = new SingletonProvider2();

    public final InstanceSupplier lazyInstanceHolder;

    public SingletonProvider2() {
        ProvidedValue providedValue = new ProvidedValue();
        lazyInstanceHolder = new InstanceSupplier(providedValue);
    }

    @Override
    public final Object get() {
        // Returns the holder's stored value, cast to ProvidedValue.
        return (ProvidedValue) lazyInstanceHolder.value;
    }
}
