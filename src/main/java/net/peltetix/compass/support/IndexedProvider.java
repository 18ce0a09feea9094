/*
 * Lookup contract that returns an object for an integer index.
 */
package net.peltetix.compass.support;

public interface IndexedProvider {
    Object get(int i);
}
