/*
 * Declares an empty abstract base class with no members or behavior of its own.
 */
package net.peltetix.compass.support;

public abstract class AbstractMarker {
}
