/*
 * Immutable set of a token source, an enabled switch and the source's options, as held by a
 * FlagStore.
 */
package net.peltetix.compass.support;

/**
 * Source configuration of a flag store: the token source, whether it is enabled, and its options.
 */
public final class FlagSourceConfig {
    public final TokenSource source;
    public final boolean enabled;
    public final FlagOptions options;

    public FlagSourceConfig(TokenSource source, boolean enabled, FlagOptions options) {
        this.source = source;
        this.enabled = enabled;
        this.options = options;
    }
}
