/*
 * Singleton supplier whose constructor wraps a new HeldInstance in an InstanceSupplier; get()
 * returns that supplier's instance field cast to HeldInstance.
 */
package net.peltetix.compass.support;

public final class LazyHolder3 implements Supplier2 {
    public static final LazyHolder3 INSTANCE = new LazyHolder3();
    public final InstanceSupplier lazy;

    public LazyHolder3() {
        HeldInstance heldInstance = new HeldInstance();
        this.lazy = new InstanceSupplier(heldInstance);
    }

    @Override
    public final Object get() {
        return (HeldInstance) this.lazy.instance;
    }
}
