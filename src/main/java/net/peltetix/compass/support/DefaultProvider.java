/*
 * Holds one provider kind byte, fixed at construction and read through the public final field.
 */
package net.peltetix.compass.support;

/**
 * The flag library's default provider, of the kind given (AppContainer.resetInstance installs
 * kind 7 in GlobalConfig when no other provider is set).
 */
public final class DefaultProvider {
    public final byte kind;

    public DefaultProvider(byte kind) {
        this.kind = kind;
    }
}
