/*
 * Empty interface that declares no methods and only marks implementing types.
 */
package net.peltetix.compass.support;

public interface Marker6 {
}
