/*
 * Resolves a key against the primary resolver first and wraps any hit in a q32 together with this
 * resolver. On a miss it returns the fallback resolver's result unwrapped, or null when both
 * resolvers miss.
 */
package net.peltetix.compass.support;

import dramerex.q32;
import java.util.Objects;

public final class ChainedResolver implements Resolver2 {

    public final Converter converter;
    public final Resolver2 fallback;
    public final Resolver2 primary;

    /**
     * Both resolvers must be non-null, but the converter is stored without a null check.
     */
    public ChainedResolver(Resolver2 fallbackSource, Resolver2 primarySource, Converter conv) {
        Objects.requireNonNull(fallbackSource);
        Objects.requireNonNull(primarySource);
        this.fallback = fallbackSource;
        this.primary = primarySource;
        this.converter = conv;
    }

    @Override
    public final Resource resolve(String key) {
        Objects.requireNonNull(key);
        Resource primaryResolved = primary.resolve(key);
        if (primaryResolved != null) {
            return new q32(primaryResolved, this);
        }
        Resolver2 secondary = fallback;
        // On a hit the fallback is queried a second time for the returned value, so its resolve
        // should give the same answer for the same key.
        if (secondary.resolve(key) != null) {
            return secondary.resolve(key);
        }
        return null;
    }
}
