/*
 * Declares an annotation type with no elements and default retention.
 */
package net.peltetix.compass.support;

public @interface Marker8 {
}
