/*
 * ElementBase subclass that adds no fields or methods, so it behaves exactly like its base.
 */
package net.peltetix.compass.support;

public final class PlaceholderElement extends ElementBase {
}
