/*
 * Keeps CameraX and the AR overlay's projection in step. onProviderReady stores the provider and
 * startPreview stores the view, and bind needs both before it binds a back-camera preview to the
 * activity's lifecycle. After binding, the lens's long-side angle comes from fieldOfView, and zoom
 * changes arrive through zoomListener. Both selectLens and bind feed setViewport, which turns that
 * angle, the zoom ratio and the viewport size into horizontalFov, verticalFov and viewMatrix for
 * the GL thread.
 */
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
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The camera side of the AR compass: binds a CameraX preview of the back camera to the activity,
 * offers zoom pills for its zoom range, knows the field of view at the current zoom and keeps the
 * projection matrix the overlay is drawn with.
 */
public final class ArRenderController {
    /**
     * These fallbacks are used whenever the camera characteristics give no sensor size or no
     * usable focal length.
     */
    public static final float DEFAULT_LONG_FOV = 65f;
    public static final float DEFAULT_SHORT_FOV = 50f;

    public final AppCompatActivity activity;
    /** Binding runs on the main thread, as CameraX requires. */
    public final Executor executor;
    public ProcessCameraProvider cameraProvider;
    public PreviewView previewView;
    public Camera camera;
    /** Told of the zoom pills and the chosen one whenever they change. */
    public Function2 listener;
    /** The zoom pills for the camera's zoom range, and the zoom ratio shown. */
    public List zoomOptions = new ArrayList();
    /**
     * This is the ratio setViewport divides the half-angle tangent by; 1 is the unzoomed lens.
     */
    public float currentZoom = 1f;
    /** Builds the zoom pills from the camera's zoom state. */
    public final Function1 zoomListener = new LambdaDispatcher(this, (byte) 1);
    /** The back camera's field of view along the sensor's long side at zoom 1, in degrees. */
    public float longSideFov = DEFAULT_LONG_FOV;
    /** The perspective projection for the current viewport, read by the GL thread. */
    public final float[] viewMatrix = new float[16];
    /**
     * Volatile so the GL thread sees each angle setViewport writes on another thread; the starting
     * pair is the defaults laid out for a portrait view.
     */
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
        // A zero or negative size is ignored, so the last matrix stays in force; this also
        // protects the width/height division below.
        if (width <= 0 || height <= 0) {
            return;
        }
        viewportWidth = width;
        viewportHeight = height;
        // Zooming narrows the view: the tangent of the half angle shrinks by the zoom ratio.
        double tanHalfLong = Math.tan(Math.toRadians(longSideFov / 2f)) / Math.max(currentZoom, 0.01f);
        // Example: a longSideFov of 65 at zoom 2 gives tan 32.5° = 0.637, halved to 0.319, so
        // longFov = 2·atan(0.319) ≈ 35.3°. The clamp at 0.01 stops a zero or negative ratio from
        // dividing by zero or flipping the sign.
        float longFov = (float) Math.toDegrees(2 * Math.atan(tanHalfLong));
        float aspect = (float) width / height;
        // Portrait or square puts the long side vertical, and the horizontal angle scales the
        // tangent by width/height. For example, 1080×2340 at the 35.3° above has aspect 0.462 and
        // gives 2·atan(0.147) ≈ 16.7° across.
        if (height >= width) {
            verticalFov = longFov;
            horizontalFov = (float) Math.toDegrees(2 * Math.atan(tanHalfLong * aspect));
        } else {
            horizontalFov = longFov;
            verticalFov = (float) Math.toDegrees(2 * Math.atan(tanHalfLong / aspect));
        }
        // perspectiveM takes the vertical angle, so the matrix always uses verticalFov, whichever
        // side is long; the near and far planes sit at 0.1 and 100.
        android.opengl.Matrix.perspectiveM(viewMatrix, 0, verticalFov, aspect, 0.1f, 100f);
    }

    /**
     * Called once the camera provider is ready: shows the back camera and follows its zoom
     * state, from which the zoom pills are built (see the zoom-state listener).
     */
    public final void onProviderReady(ProcessCameraProvider provider, PreviewView view) {
        cameraProvider = provider;
        startPreview(view);
    }

    /** Shows the camera in the given view, once the provider is known. */
    public final void startPreview(PreviewView view) {
        previewView = view;
        bind();
    }

    /** Zooms the camera to the tapped pill's ratio and marks that pill as chosen. */
    public final void selectLens(CameraLens lens) {
        // The ratio is stored even when no camera is bound, so the next bind's setViewport already
        // uses it.
        currentZoom = lens.ratio;
        Camera current = camera;
        if (current != null) {
            // The returned future is not awaited, so the projection below changes at once, not
            // when the camera reaches the ratio.
            current.getCameraControl().setZoomRatio(lens.ratio);
        }
        // This is skipped until a viewport size is known.
        if (viewportWidth > 0) {
            setViewport(viewportWidth, viewportHeight);
        }
        Function2 callback = listener;
        if (callback != null) {
            callback.invoke(zoomOptions, lens);
        }
    }

    /**
     * Callable whenever the provider or the view arrives, it returns quietly until both are set,
     * so the order of onProviderReady and startPreview does not matter.
     */
    public final void bind() {
        ProcessCameraProvider provider = cameraProvider;
        PreviewView view = previewView;
        if (provider == null || view == null) {
            return;
        }
        // Every use case this provider bound is released first, so a repeated bind does not stack
        // previews.
        provider.unbindAll();
        try {
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(view.getSurfaceProvider());
            camera = provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview);
            float[] fov = fieldOfView(camera.getCameraInfo());
            // Only the long-side angle is kept; setViewport derives the other angle from the
            // viewport's aspect.
            longSideFov = fov[0];
            // One observer per activity: a rebind after a resume replaces the previous one.
            camera.getCameraInfo().getZoomState().removeObservers(activity);
            camera.getCameraInfo().getZoomState().observe(activity, new Observer<ZoomState>() {
                @Override
                public void onChanged(ZoomState state) {
                    zoomListener.invoke(state);
                }
            });
        } catch (RuntimeException e) {
            // A failure is logged and execution continues, so the projection below is still
            // recomputed.
            Log.e("ArCompassActivity", "Camera binding failed", e);
        }
        // The projection is recomputed after binding because longSideFov may now hold this
        // camera's value.
        if (viewportWidth > 0) {
            setViewport(viewportWidth, viewportHeight);
        }
    }

    /** Long-side and short-side field of view of a camera, in degrees, from its sensor and lens. */
    public static float[] fieldOfView(CameraInfo info) {
        try {
            Camera2CameraInfo camera2 = Camera2CameraInfo.from(info);
            SizeF size = camera2.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] focals = camera2.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            // Only the first listed focal length is used; a missing size, an empty list or a
            // non-positive focal length falls through to the defaults.
            if (size != null && focals != null && focals.length > 0 && focals[0] > 0f) {
                // Each angle is 2·atan(side / 2f). For example, a 6.4 × 4.8 mm sensor behind a 4.7
                // mm lens gives 2·atan(0.681) ≈ 68.5° long and 2·atan(0.511) ≈ 54.1° short.
                float longSide = Math.max(size.getWidth(), size.getHeight());
                float shortSide = Math.min(size.getWidth(), size.getHeight());
                return new float[]{
                        (float) Math.toDegrees(2 * Math.atan(longSide / (2 * focals[0]))),
                        (float) Math.toDegrees(2 * Math.atan(shortSide / (2 * focals[0])))};
            }
        } catch (RuntimeException e) {
            // A camera the Camera2 interop cannot describe also ends in the defaults.
            Log.w("ArCompassActivity", "No camera characteristics", e);
        }
        return new float[]{DEFAULT_LONG_FOV, DEFAULT_SHORT_FOV};
    }
}
