package net.peltetix.compass.support;

import androidx.camera.core.CameraInfo;

/**
 * One back camera the AR compass can show: its pill label (the zoom relative to the main camera,
 * like "1x" or "0.5x"), the camera, and its field of view along the sensor's long and short
 * sides, in degrees.
 */
public final class CameraLens {
    public final String label;
    public final CameraInfo cameraInfo;
    public final float longSideFov;
    public final float shortSideFov;

    public CameraLens(String label, CameraInfo cameraInfo, float longSideFov, float shortSideFov) {
        this.label = label;
        this.cameraInfo = cameraInfo;
        this.longSideFov = longSideFov;
        this.shortSideFov = shortSideFov;
    }
}
