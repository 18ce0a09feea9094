package net.peltetix.compass.support;

/**
 * <p>Marker interface.
 */
public interface EmptyMarker5 {
}
