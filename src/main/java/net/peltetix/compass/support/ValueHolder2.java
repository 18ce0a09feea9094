/*
 * Holds a single EmptyMarker2 reference, set at construction and exposed as a final field.
 */
package net.peltetix.compass.support;

public final class ValueHolder2 {
	public final EmptyMarker2 delegate;

	public ValueHolder2(final EmptyMarker2 emptyMarker2) {
		this.delegate = emptyMarker2;
	}
}
