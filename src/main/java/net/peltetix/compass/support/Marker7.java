/*
 * An empty interface; implementing it adds no methods to a type.
 */
package net.peltetix.compass.support;

public interface Marker7 {
}
