package net.peltetix.compass.support;

/**
 * Where a provided value comes from.
 */
public interface ValueSource {
}
