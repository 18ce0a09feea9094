/*
 * Declares an interface with no members, usable only as a type marker.
 */
package net.peltetix.compass.support;

public interface EmptyMarker2 {
}
