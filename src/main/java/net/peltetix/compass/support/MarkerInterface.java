/*
 * An empty interface; it declares no methods, so implementing it adds only a type.
 */
package net.peltetix.compass.support;

public interface MarkerInterface {
}
