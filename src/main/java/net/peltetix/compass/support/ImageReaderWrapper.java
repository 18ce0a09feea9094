package net.peltetix.compass.support;

/**
 * A copy of CameraX image reader proxy, dynamic-range resolver, saved-state controller and listener-holder internals that no app path reaches; its body is kept in
 * ImageReaderWrapperLibrary, out of the build.
 */
public final class ImageReaderWrapper {
    private ImageReaderWrapper() {
    }
}
