/*
 * Implementations receive the Supplier through deliver, the single method.
 */
package net.peltetix.compass.support;

/**
 * Told once the provider of a lazily set value is available.
 */
public interface ValueCallback {
    void deliver(Supplier provider);
}
