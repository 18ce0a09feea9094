/*
 * A Placeholder subclass that adds no members of its own.
 */
package net.peltetix.compass.support;

public final class EmptyPlaceholder extends Placeholder {
}
