/*
 * Bundles a kind with two operands. deliver ignores kind and passes the provider to first and then
 * to second, so both operands must be ValueCallback instances.
 */
package net.peltetix.compass.support;

/**
 * Small tasks merged into one class: the kind picks the body, first and second hold what that body
 * works on.
 */
public final class ProviderLoadTask implements ValueCallback {
    public final Object first;
    public final Object second;
    public final byte kind;

    /**
     * An operand of the wrong type is only detected when deliver casts it.
     */
    public ProviderLoadTask(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /**
     * Kind 16 chains two waiting callbacks: the one queued earlier (first) hears of the provider
     * before the one added later (second).
     */
    @Override
    public final void deliver(Supplier provider) {
        ((ValueCallback) this.first).deliver(provider);
        ((ValueCallback) this.second).deliver(provider);
    }
}
