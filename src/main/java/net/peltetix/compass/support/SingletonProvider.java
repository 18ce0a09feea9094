/*
 * Creates one SingletonHolder when the class initializes, wraps it in an InstanceSupplier, and
 * exposes it through INSTANCE.get(). Calling preload triggers that initialization and the cast
 * without using the result.
 */
package net.peltetix.compass.support;

public final class SingletonProvider implements Supplier2 {

    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public final InstanceSupplier holder;

    public SingletonProvider() {
        SingletonHolder instance = new SingletonHolder();
        holder = new InstanceSupplier(instance);
    }

    /** Reads the held instance through a checked cast. */
    public static void preload() {
        SingletonHolder instance = (SingletonHolder) INSTANCE.get();
    }

    @Override public final Object get() {
        return (SingletonHolder) this.holder.instance;
    }
}
