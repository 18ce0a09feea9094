package net.peltetix.compass.support;

/** Marker for the app's own custom views. */
public interface ViewContract {
}
