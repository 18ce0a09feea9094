/*
 * Resolver that returns null for every path it is given.
 */
package net.peltetix.compass.support;

public final class NoOpResolver implements Resolver2 {

    @Override
    public final Resource resolve(String path) {
        return null;
    }
}
