package net.peltetix.compass.support;

/**
 * A copy of CameraX AndroidImageProxy internals that no app path reaches; its body is kept in
 * CameraImageProxyLibrary, out of the build.
 */
public final class CameraImageProxy {
    private CameraImageProxy() {
    }
}
