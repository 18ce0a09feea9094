/*
 * Shared singleton supplier whose invoke returns a fixed value clamped by IntLimits.DEFAULT plus
 * 65536, boxed as an Integer.
 */
package net.peltetix.compass.support;

public final class IntLimitSupplier extends LimitBase implements Supplier3 {
    public static final IntLimitSupplier INSTANCE = new IntLimitSupplier(0);

    @Override
    public final Object invoke() {
        return IntLimits.DEFAULT.clamp(2147418112) + 65536;
    }

    public IntLimitSupplier(int arity) {
        super(arity);
    }
}
