/*
 * Exposes one shared instance through INSTANCE; the class holds nothing else.
 */
package net.peltetix.compass.support;

/**
 * The one source of flag values and their server token.
 */
public final class TokenSource {
    public static final TokenSource INSTANCE = new TokenSource();
}
