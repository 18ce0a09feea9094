package net.peltetix.compass.support;

/**
 * A copy of camera2 ZoomControl internals that no app path reaches; its body is kept in
 * ZoomControllerLibrary, out of the build.
 */
public final class ZoomController {
    private ZoomController() {
    }
}
