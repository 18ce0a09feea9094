/*
 * Declares a source of values with a single get method that takes no arguments.
 */
package net.peltetix.compass.support;

public interface Supplier {
    Object get();
}
