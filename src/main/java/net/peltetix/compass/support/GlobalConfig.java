/*
 * Process-wide provider slot, volatile so reads need no lock, plus the lock object that guards
 * installing a provider.
 */
package net.peltetix.compass.support;

/**
 * The flag library's process-wide settings: the provider in use (null until one is installed) and
 * the lock that guards it.
 */
public final class GlobalConfig {
    public static final Object lock = new Object();
    public static volatile DefaultProvider provider;

    private GlobalConfig() {
    }
}
