/*
 * One callback type whose behaviour is chosen by a kind byte fixed at construction.
 */
package net.peltetix.compass.support;

/**
 * Small callbacks merged into one class; the kind picks the body.
 */
public final class InitFactory implements ValueCallback {
    public final byte kind;

    public InitFactory(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 13 is the start of a callback chain: it has nothing to tell.
     */
    @Override
    public final void deliver(Supplier provider) {
        // Every kind, 13 included, takes the default branch, so deliver returns without touching
        // provider.
        switch (this.kind) {
            default:
                return;
        }
    }
}
