/*
 * Passes a WrappedValue and a flag unchanged to the dramerex.hf1 constructor.
 */
package net.peltetix.compass.support;

public final class WrapperHolder extends dramerex.hf1 {
    public WrapperHolder(WrappedValue value, boolean z) {
        super(value, z);
    }
}
