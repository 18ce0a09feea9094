package net.peltetix.compass.support;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;
import android.util.SizeF;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The camera side of the AR compass: binds a CameraX preview of the chosen back camera to the
 * activity, knows the lenses and the field of view of the shown one, and keeps the projection
 * matrix the overlay is drawn with.
 */
public final class ArRenderController {
    public static final float DEFAULT_LONG_FOV = 65f;
    public static final float DEFAULT_SHORT_FOV = 50f;

    public final AppCompatActivity activity;
    /** Binding runs on the main thread, as CameraX requires. */
    public final Executor executor;
    public ProcessCameraProvider cameraProvider;
    public PreviewView previewView;
    public Camera camera;
    public Runnable frameCallback;
    public List<CameraLens> lenses = Collections.emptyList();
    public CameraLens selectedLens;
    /** The perspective projection for the current viewport, read by the GL thread. */
    public final float[] viewMatrix = new float[16];
    public volatile float horizontalFov = DEFAULT_SHORT_FOV;
    public volatile float verticalFov = DEFAULT_LONG_FOV;
    public int viewportWidth;
    public int viewportHeight;

    public ArRenderController(AppCompatActivity activity) {
        this.activity = activity;
        this.executor = ContextCompat.getMainExecutor(activity);
        android.opengl.Matrix.setIdentityM(viewMatrix, 0);
    }

    /**
     * Fits the field of view of the shown lens to the viewport: the sensor's long side runs along
     * the viewport's long side, and the other angle follows from the aspect ratio.
     */
    public final synchronized void setViewport(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        viewportWidth = width;
        viewportHeight = height;
        CameraLens lens = selectedLens;
        float longFov = lens != null ? lens.longSideFov : DEFAULT_LONG_FOV;
        double tanHalfLong = Math.tan(Math.toRadians(longFov / 2f));
        float aspect = (float) width / height;
        if (height >= width) {
            verticalFov = longFov;
            horizontalFov = (float) Math.toDegrees(2 * Math.atan(tanHalfLong * aspect));
        } else {
            horizontalFov = longFov;
            verticalFov = (float) Math.toDegrees(2 * Math.atan(tanHalfLong / aspect));
        }
        android.opengl.Matrix.perspectiveM(viewMatrix, 0, verticalFov, aspect, 0.1f, 100f);
    }

    /** Called once the camera provider is ready: finds the back lenses and shows the main one. */
    public final void onProviderReady(ProcessCameraProvider provider, PreviewView view) {
        cameraProvider = provider;
        previewView = view;
        ArrayList<CameraLens> found = new ArrayList<>();
        float mainLongFov = 0f;
        for (CameraInfo info : provider.getAvailableCameraInfos()) {
            if (info.getLensFacing() != CameraSelector.LENS_FACING_BACK) {
                continue;
            }
            float[] fov = fieldOfView(info);
            if (mainLongFov == 0f) {
                mainLongFov = fov[0];
            }
            found.add(new CameraLens(zoomLabel(mainLongFov, fov[0]), info, fov[0], fov[1]));
        }
        lenses = found;
        selectedLens = found.isEmpty() ? null : found.get(0);
        bind();
    }

    /** Shows the given lens instead of the current one. */
    public final void selectLens(CameraLens lens) {
        selectedLens = lens;
        bind();
    }

    public final void bind() {
        ProcessCameraProvider provider = cameraProvider;
        PreviewView view = previewView;
        if (provider == null || view == null) {
            return;
        }
        provider.unbindAll();
        CameraLens lens = selectedLens;
        if (lens != null) {
            try {
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(view.getSurfaceProvider());
                camera = provider.bindToLifecycle(activity, lens.cameraInfo.getCameraSelector(), preview);
            } catch (RuntimeException e) {
                Log.e("ArCompassActivity", "Camera binding failed", e);
            }
        }
        if (viewportWidth > 0) {
            setViewport(viewportWidth, viewportHeight);
        }
        Runnable callback = frameCallback;
        if (callback != null) {
            callback.run();
        }
    }

    /** Long-side and short-side field of view of a camera, in degrees, from its sensor and lens. */
    public static float[] fieldOfView(CameraInfo info) {
        try {
            Camera2CameraInfo camera2 = Camera2CameraInfo.from(info);
            SizeF size = camera2.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] focals = camera2.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (size != null && focals != null && focals.length > 0 && focals[0] > 0f) {
                float longSide = Math.max(size.getWidth(), size.getHeight());
                float shortSide = Math.min(size.getWidth(), size.getHeight());
                return new float[]{
                        (float) Math.toDegrees(2 * Math.atan(longSide / (2 * focals[0]))),
                        (float) Math.toDegrees(2 * Math.atan(shortSide / (2 * focals[0])))};
            }
        } catch (RuntimeException e) {
            Log.w("ArCompassActivity", "No camera characteristics", e);
        }
        return new float[]{DEFAULT_LONG_FOV, DEFAULT_SHORT_FOV};
    }

    /** The zoom of a lens against the main lens, from their fields of view: "1x", "0.5x", "3x". */
    public static String zoomLabel(float mainFov, float fov) {
        double zoom = Math.tan(Math.toRadians(mainFov / 2f)) / Math.tan(Math.toRadians(fov / 2f));
        double rounded = Math.round(zoom * 10.0) / 10.0;
        return rounded == Math.rint(rounded)
                ? String.format(Locale.US, "%dx", (long) rounded)
                : String.format(Locale.US, "%.1fx", rounded);
    }
}
