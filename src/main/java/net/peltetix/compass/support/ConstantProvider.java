/*
 * A Transformer that ignores its context and always returns the object given at construction;
 * every mode, whatever its byte, falls to the default branch.
 */
package net.peltetix.compass.support;

public final class ConstantProvider implements Transformer {
    public final byte mode;
    public final Object value;

    public ConstantProvider(Object obj, byte b) {
        this.mode = b;
        this.value = obj;
    }

    @Override
    public final Object computeValue(ComputationContext computationContext) {
        switch (this.mode) {
            default:
                return this.value;
        }
    }
}
