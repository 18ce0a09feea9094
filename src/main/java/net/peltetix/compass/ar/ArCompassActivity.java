/*
 * Runs a full-screen camera view with a see-through OpenGL layer on top, on which a horizon and
 * compass ticks and labels are drawn from the device's rotation sensor. onCreate sets up the
 * window, leaves early if the sensor helper is unavailable, inflates the camera, GL and HUD views,
 * and makes this activity the GL renderer in continuous mode. onResume and onPause start and stop
 * the same resources in reverse order: the camera permission check, the preference reload, the Rx
 * subscriptions, the sensor listener, the CameraX binding and the GL view. The UI thread and the
 * GL thread share the volatile size, unit and ready flags.
 */
package net.peltetix.compass.ar;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;
import net.peltetix.compass.support.ActionClickListener;
import net.peltetix.compass.support.AngleConverter;
import net.peltetix.compass.support.AngleUnit;
import net.peltetix.compass.support.ArCompassRenderer;
import net.peltetix.compass.support.ArHorizonRenderer;
import net.peltetix.compass.support.ArRenderController;
import net.peltetix.compass.support.CompassLabel;
import net.peltetix.compass.support.CameraBindRunnable;
import net.peltetix.compass.support.CameraLens;
import net.peltetix.compass.support.ChipClickListener;
import net.peltetix.compass.support.CompassSensorHelper;
import net.peltetix.compass.support.Converter2;
import net.peltetix.compass.support.CoordinateFormat;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.EdgeToEdgeStyle;
import net.peltetix.compass.support.FrameCallback;
import net.peltetix.compass.support.LayoutChangeHandler;
import net.peltetix.compass.support.LazyInitSupplier;
import net.peltetix.compass.support.LensChangeHandler;
import net.peltetix.compass.support.MarginsLayoutListener;
import net.peltetix.compass.support.Pair2;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.SystemBarColors;
import net.peltetix.compass.support.TaskRunnable;
import net.peltetix.compass.support.TouchListener;

/**
 * Fullscreen AR camera activity.
 *
 * Shows a CameraX preview and draws the compass horizon, ticks and labels
 * over it with OpenGL ES, oriented by the device's rotation sensor.
 */
public final class ArCompassActivity extends AppCompatActivity implements GLSurfaceView.Renderer {

    public static final int DEFAULT_FLAG;

    public GLSurfaceView surfaceView;
    public FrameLayout hudContainer;
    public ArHudView hudView;
    public ImageButton btnClose;
    public LinearLayout cameraSwitchContainer;
    /**
     * Written on the GL thread by onSurfaceChanged and read by onDrawFrame; volatile so each frame
     * sees the latest surface size.
     */
    public volatile int viewWidth;
    public volatile int viewHeight;
    /**
     * In pixels, because Resources.getDimension converts the dimension. Passed each frame to both
     * updateTicks and drawRing so ticks and ring share one line width.
     */
    public float horizonThickness;
    /**
     * Set to true only after both renderers are created without an exception in onSurfaceCreated.
     * While false, onDrawFrame never rebuilds labels, even if the unit has changed.
     */
    public volatile boolean surfaceReady;
    /**
     * Set by onResume on the UI thread when the stored unit differs from the current one.
     * onDrawFrame clears it before it rebuilds the labels, so each change leads to one rebuild.
     */
    public volatile boolean unitChanged;
    public PreviewView previewView;
    public final CoordinateFormat frameToken;
    /**
     * Passed to setRequestedOrientation in onCreate; 10 is the value of
     * ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR.
     */
    public final byte requestedOrientation;
    public final ArHorizonRenderer horizonRenderer;
    public final ArCompassRenderer tickRenderer;
    /**
     * Read only through getArController, which casts holder.getValue() to ArRenderController.
     */
    public final Converter2 arControllerHolder;
    /**
     * Read only through getSensorHelper, which casts holder.getValue() to CompassSensorHelper.
     */
    public final Converter2 sensorHelperHolder;
    public final CompositeDisposable subscriptions;
    /**
     * Refilled each frame by the sensor helper's updateRotationMatrix, then multiplied on the
     * right of the controller's view matrix to form mvpMatrix.
     */
    public final float[] projectionMatrix;
    public final float[] mvpMatrix;
    /**
     * This and the two vectors below are reused every frame as working storage for
     * AngleConverter.projectToScreen, so the per-frame projection needs no new arrays.
     */
    public final float[] inverseMatrix;
    public final float[] scratchVecA;
    public final float[] scratchVecB;
    /**
     * RGBA components in the range 0..1. They hold these defaults until onCreate replaces both
     * arrays with values from color resources.
     */
    public float[] horizonCoreColor;
    public float[] horizonStrokeColor;
    /**
     * Written on the UI thread in onCreate and onResume, and read on the GL thread when labels are
     * built; volatile so the GL thread sees the new unit.
     */
    public volatile AngleUnit angleUnit;

    static {
        DEFAULT_FLAG = 0;
    }

    {
        this.frameToken = new CoordinateFormat((byte) 1);
        this.requestedOrientation = 10;

        ArHorizonRenderer horizonRenderer = new ArHorizonRenderer();

        this.tickRenderer = new ArCompassRenderer();
        this.horizonRenderer = horizonRenderer;

        Converter2 arController = new Converter2(
                new LazyInitSupplier(this, (byte) 0)
        );
        this.arControllerHolder = arController;

        Converter2 sensorHelper = new Converter2(
                new LazyInitSupplier(this, (byte) 1)
        );
        this.sensorHelperHolder = sensorHelper;

        this.subscriptions = new CompositeDisposable();
        this.projectionMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.inverseMatrix = new float[16];
        this.scratchVecA = new float[4];
        this.scratchVecB = new float[4];
        // Opaque-ish white core and translucent black stroke, used only if onCreate does not reach
        // the point where it reads the color resources.
        this.horizonCoreColor = new float[]{1.0F, 1.0F, 1.0F, 0.95F};
        this.horizonStrokeColor = new float[]{0.0F, 0.0F, 0.0F, 0.8F};
        this.angleUnit = AngleUnit.deg;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        SystemBarColors statusBarColor = SystemBarColors.DEFAULT;
        EdgeToEdgeStyle barStyle = new EdgeToEdgeStyle(0, 0, 2, statusBarColor);
        SystemBarColors navBarColor = SystemBarColors.DEFAULT;
        EdgeToEdgeStyle statusStyle = new EdgeToEdgeStyle(0, 0, 2, navBarColor);
        // Edge-to-edge must be enabled before super.onCreate. Both styles are built the same way,
        // with mode 2 and the default bar colors.
        EdgeToEdgeStyle.enable(this, barStyle, statusStyle);
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(this.requestedOrientation);

        Window defaultWindow = getWindow();
        // Keeps the display awake while the activity's window is shown, so the camera view does
        // not time out during use.
        defaultWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Window window = getWindow();
            // Turns off the system scrim that Android Q and later draws behind transparent bars,
            // so the camera image shows behind them.
            window.setNavigationBarContrastEnforced(false);
            Window window1 = getWindow();
            window1.setStatusBarContrastEnforced(false);
        }

        Window window2 = getWindow();
        View decorView = getWindow().getDecorView();
        // The compat controller picks the right implementation for the running API level.
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window2, decorView);
        // False asks for light icons on both bars, which suit the dark camera background.
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        // Without a usable sensor the activity finishes before any layout is inflated. Because
        // finish() is called inside onCreate, the framework skips onResume and onPause, so their
        // view fields are never read while null.
        if (!getSensorHelper().available) {
            Toast.makeText(this, R.string.ar_sensor_unavailable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        this.setContentView(R.layout.ar_activity_compass);

        View previewView = this.findViewById(R.id.ar_preview_view);
        this.previewView = (PreviewView) previewView;
        View surfaceView = this.findViewById(R.id.ar_surface_view);
        this.surfaceView = (GLSurfaceView) surfaceView;
        View hudContainer = this.findViewById(R.id.ar_hud_container);
        this.hudContainer = (FrameLayout) hudContainer;
        PreviewView previewView1 = this.previewView;
        if (previewView1 != null) {
            previewView1.setVisibility(View.VISIBLE);
            Resources resources = this.getResources();
            // getDimension returns a float in pixels, already scaled for the screen density.
            this.horizonThickness = resources.getDimension(R.dimen.ar_horizon_thickness);
            int color = this.getColor(R.color.ar_horizon_core);
            // Splits the packed ARGB int into 0..1 floats for GL. For example, 0xFF808080 gives
            // red, green and blue of 128/255 ≈ 0.502 and alpha 1.0.
            this.horizonCoreColor = new float[]{
                    (float) Color.red(color) / 255f,
                    (float) Color.green(color) / 255f,
                    (float) Color.blue(color) / 255f,
                    (float) Color.alpha(color) / 255f
            };
            int color1 = this.getColor(R.color.ar_horizon_stroke);
            this.horizonStrokeColor = new float[]{
                    (float) Color.red(color1) / 255f,
                    (float) Color.green(color1) / 255f,
                    (float) Color.blue(color1) / 255f,
                    (float) Color.alpha(color1) / 255f
            };
            String prefsName = PreferenceNames.getPrefsName(this);
            SharedPreferences prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Enum.valueOf throws IllegalArgumentException if the stored string is not an exact
            // AngleUnit constant name.
            String unitName = prefs.getString("pref_unit_angle", this.getString(R.string.default_unit_angle));
            AngleUnit unitAngle = AngleUnit.valueOf(unitName);
            this.angleUnit = unitAngle;

            // Clears the container so it holds only the overlay inflated on the next line.
            this.hudContainer.removeAllViews();
            LayoutInflater layoutInflater = this.getLayoutInflater();
            // attachToRoot is true, so the overlay's views become children of hudContainer and the
            // findViewById calls below can find them.
            layoutInflater.inflate(R.layout.ar_hud_overlay, this.hudContainer, true);

            View hudView = this.findViewById(R.id.ar_hud_view);
            this.hudView = (ArHudView) hudView;
            View btnClose = this.findViewById(R.id.ar_btn_close);
            this.btnClose = (ImageButton) btnClose;
            View cameraSwitch = this.findViewById(R.id.ar_camera_switch_container);
            this.cameraSwitchContainer = (LinearLayout) cameraSwitch;

            this.btnClose.setOnClickListener(new ActionClickListener(this, (byte) 0));
            this.cameraSwitchContainer.addOnLayoutChangeListener(
                    new LayoutChangeHandler(this, (byte) 0)
            );

            // The four margins as declared in the layout are read once here and passed to
            // MarginsLayoutListener. Each value stays 0 if the view's params are not
            // MarginLayoutParams.
            int closeTopMargin = 0;
            ViewGroup.LayoutParams closeParams = this.btnClose.getLayoutParams();
            ViewGroup.MarginLayoutParams closeMarginParams =
                    closeParams instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) closeParams : null;
            if (closeMarginParams != null) {
                closeTopMargin = closeMarginParams.topMargin;
            }
            int closeMarginStart = 0;
            ViewGroup.LayoutParams closeParams1 = this.btnClose.getLayoutParams();
            ViewGroup.MarginLayoutParams closeMarginParams1 =
                    closeParams1 instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) closeParams1 : null;
            if (closeMarginParams1 != null) {
                closeMarginStart = closeMarginParams1.getMarginStart();
            }
            int switchTopMargin = 0;
            ViewGroup.LayoutParams switchParams = this.cameraSwitchContainer.getLayoutParams();
            ViewGroup.MarginLayoutParams switchMarginParams =
                    switchParams instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) switchParams : null;
            if (switchMarginParams != null) {
                switchTopMargin = switchMarginParams.topMargin;
            }
            int switchMarginEnd = 0;
            ViewGroup.LayoutParams switchParams1 = this.cameraSwitchContainer.getLayoutParams();
            ViewGroup.MarginLayoutParams switchMarginParams1 =
                    switchParams1 instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) switchParams1 : null;
            if (switchMarginParams1 != null) {
                switchMarginEnd = switchMarginParams1.getMarginEnd();
            }

            MarginsLayoutListener marginsListener = new MarginsLayoutListener(
                    this, closeTopMargin, closeMarginStart, switchTopMargin, switchMarginEnd);
            // The listener runs on each insets dispatch; onConfigurationChanged requests a new
            // dispatch.
            ViewCompat.setOnApplyWindowInsetsListener(this.hudContainer, marginsListener);

            // Installs the controller's frame callback before the GL surface and camera are
            // started.
            this.getArController().listener = new FrameCallback(this, (byte) 0);

            GLSurfaceView surfaceView1 = this.surfaceView;
            if (surfaceView1 != null) {
                // Asks GLSurfaceView to keep the EGL context over onPause so programs and textures
                // can survive. If the context is still lost, onSurfaceCreated runs again and
                // rebuilds them.
                surfaceView1.setPreserveEGLContextOnPause(true);
                GLSurfaceView surfaceView2 = this.surfaceView;
                if (surfaceView2 != null) {
                    // ES 2.0 context, which matches the GLES20 calls in the renderer methods.
                    surfaceView2.setEGLContextClientVersion(2);
                    SurfaceView surfaceView3 = this.surfaceView;
                    if (surfaceView3 != null) {
                        // Places the GL surface above the camera preview's surface but still below
                        // the regular window views such as the HUD.
                        surfaceView3.setZOrderMediaOverlay(true);
                        SurfaceView surfaceView4 = this.surfaceView;
                        if (surfaceView4 != null) {
                            SurfaceHolder holder = surfaceView4.getHolder();
                            // A translucent surface format, the 8-bit alpha config below and the
                            // fully transparent clear color together let the camera show through
                            // wherever nothing is drawn.
                            holder.setFormat(PixelFormat.TRANSLUCENT);
                            GLSurfaceView surfaceView5 = this.surfaceView;
                            if (surfaceView5 != null) {
                                // Red, green, blue and alpha at 8 bits each, a 16-bit depth buffer
                                // and no stencil buffer.
                                surfaceView5.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                                GLSurfaceView surfaceView6 = this.surfaceView;
                                if (surfaceView6 != null) {
                                    surfaceView6.setRenderer(this);
                                    GLSurfaceView surfaceView7 = this.surfaceView;
                                    if (surfaceView7 != null) {
                                        // 1 is GLSurfaceView.RENDERMODE_CONTINUOUSLY: onDrawFrame
                                        // runs repeatedly without requestRender calls, so the
                                        // overlay follows the sensor on every frame.
                                        surfaceView7.setRenderMode(1);
                                        View surfaceView8 = this.surfaceView;
                                        if (surfaceView8 != null) {
                                            surfaceView8.setWillNotDraw(false);
                                            View surfaceView9 = this.surfaceView;
                                            if (surfaceView9 != null) {
                                                surfaceView9.setOnTouchListener(new TouchListener(this, (byte) 0));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a surfaceView read returns null; it throws with the field name.
            Intrinsics.throwUninitializedPropertyAccessException("surfaceView");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("previewView");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        CrashlyticsLogger.SANITIZER.get();
        CrashlyticsLogger.log("ArCompassActivity onResume", null);

        Context pageContext = this;
        String cameraPermission = Manifest.permission.CAMERA;
        int permissionStatus = ContextCompat.checkSelfPermission(pageContext, cameraPermission);
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the activity does not
        // request it; it shows a message and finishes.
        if (permissionStatus != 0) {
            Toast.makeText(this, R.string.ar_camera_permission_required, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String prefsName = PreferenceNames.getPrefsName(this);
        SharedPreferences prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        String unitName = prefs.getString("pref_unit_angle", this.getString(R.string.default_unit_angle));
        AngleUnit unitAngle = AngleUnit.valueOf(unitName);
        // The flag is raised only on a real change, and the new unit is stored before the flag, so
        // the GL thread reads the new unit when it sees the flag.
        if (unitAngle != this.angleUnit) {
            this.angleUnit = unitAngle;
            this.unitChanged = true;
        }

        boolean geoNorth = prefs.getBoolean("pref_geo_north", false);
        // Read on every resume, so a change made in settings takes effect without recreating the
        // activity.
        this.getSensorHelper().useGeoNorth = geoNorth;

        ArHudView hudView = this.hudView;
        if (hudView != null) {
            hudView.loadSettings(this);

            // CompositeDisposable.clear disposes the old subscriptions but, unlike dispose, still
            // accepts new ones. This stops repeated resumes from stacking duplicate subscribers;
            // onPause clears it as well.
            this.subscriptions.clear();

            CompositeDisposable heading = this.subscriptions;
            // observeOn(Schedulers.io()) makes both handlers run on an IO thread, not on the
            // thread that emits.
            Observable headingCombiner = CompassApplication.heading.observeOn(Schedulers.io());
            heading.add(headingCombiner.subscribe(
                    new LensChangeHandler(this, (byte) 0)));

            CompositeDisposable location = this.subscriptions;
            Observable lastLocationCombiner = CompassApplication.lastLocation.observeOn(Schedulers.io());
            location.add(lastLocationCombiner.subscribe(
                    new LensChangeHandler(this, (byte) 1)));

            CompassSensorHelper helper = this.getSensorHelper();
            // The reading flag is reset before the listener is registered again; the listener is
            // skipped if there is no rotation sensor or no sensor manager.
            helper.hasReading = false;
            Sensor rotationSensor = helper.rotationSensor;
            if (rotationSensor != null) {
                SensorManager sensorManager = helper.sensorManager;
                if (sensorManager != null) {
                    // SENSOR_DELAY_GAME sets a rate suited to continuous frame-by-frame drawing.
                    sensorManager.registerListener(helper, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
                }
            }

            ArRenderController controller = this.getArController();
            PreviewView previewView = this.previewView;
            if (previewView != null) {
                // Obtain the shared camera provider, initializing it only once, then bind the preview
                AppCompatActivity activity = controller.activity;
                // CameraX creates the process-wide provider at most once and shares its future.
                ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(activity);
                // The bind runnable runs on the controller's executor once the provider future
                // completes; it receives both the future and the preview view.
                providerFuture.addListener(
                        new CameraBindRunnable(controller, providerFuture, previewView, (byte) 0),
                        controller.executor
                );

                GLSurfaceView surfaceView = this.surfaceView;
                if (surfaceView != null) {
                    // The GL view resumes last, after the camera bind has been queued and the
                    // sensor registered.
                    surfaceView.onResume();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("surfaceView");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("previewView");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hudView");
        }
    }

    @Override
    public final void onPause() {
        // Releases the resources in the reverse order of onResume: sensor listener, camera use
        // cases, subscriptions, then the GL thread. super.onPause is called only after the GL view
        // has paused.
        CompassSensorHelper helper = this.getSensorHelper();
        SensorManager sensorManager = helper.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(helper);
        }
        ProcessCameraProvider cameraProvider = this.getArController().cameraProvider;
        if (cameraProvider != null) {
            // Skipped if the provider was never set, for example when onPause comes before the
            // bind has completed.
            cameraProvider.unbindAll();
        }
        this.subscriptions.clear();
        GLSurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            surfaceView.onPause();
            super.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("surfaceView");
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameLayout container = this.hudContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hudContainer");
            return;
        }
        // Requesting insets again makes the HUD re-apply its margins for the new configuration.
        ViewCompat.requestApplyInsets(container);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Clearing with alpha 0 leaves the surface fully transparent over the camera preview.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        try {
            ArHorizonRenderer horizonRenderer = this.horizonRenderer;
            // Both renderers are built on the GL thread with the unit current at this moment.
            // unitChanged is then reset, because the labels already match that unit.
            horizonRenderer.createOnGlThread();

            ArCompassRenderer tickRenderer = this.tickRenderer;
            AngleUnit angleUnit = this.angleUnit;
            tickRenderer.createOnGlThread(this, angleUnit);

            this.surfaceReady = true;
            this.unitChanged = false;
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                // A null exception message becomes an empty string so the format argument is
                // always a String.
                message = "";
            }
            Object[] args = new Object[]{message};
            String errorMsg = this.getString(R.string.ar_gl_failed, args);
            Log.e("ArCompassActivity", errorMsg, e);
            Runnable toastTask = new TaskRunnable(this, errorMsg, (byte) 3);
            this.runOnUiThread(toastTask);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        ArRenderController controller = this.getArController();
        // The controller gets the new size at once; onDrawFrame also passes the current size on
        // every frame.
        controller.setViewport(width, height);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Clears color and depth to the transparent clear color set in onSurfaceCreated, so a
        // frame that returns early shows only the camera.
        GLES20.glClear((GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT));

        try {
            if (this.surfaceReady && this.unitChanged) {
                // The flag is cleared before the rebuild, so a unit change that arrives during the
                // rebuild raises it again and starts another rebuild on a later frame.
                this.unitChanged = false;

                ArCompassRenderer tickRenderer = this.tickRenderer;
                AngleUnit angleUnit = this.angleUnit;
                tickRenderer.angleUnit = angleUnit;

                // Release the label textures built for the previous unit
                ArrayList labels = tickRenderer.labels;
                // Gathers the texture ids of all labels, deletes them in a single glDeleteTextures
                // call, then empties the list so createLabels starts from an empty list.
                if (!labels.isEmpty()) {
                    int labelCount = labels.size();
                    int[] textureIds = new int[labelCount];
                    for (int index = 0; index < labelCount; index++) {
                        textureIds[index] = ((CompassLabel) labels.get(index)).textureId;
                    }
                    GLES20.glDeleteTextures(labelCount, textureIds, 0);
                    labels.clear();
                }

                tickRenderer.createLabels(this, angleUnit);
            }

            Display display;
            // Activity.getDisplay exists from API R; older versions use the window manager's
            // default display. A null display counts as rotation 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = this.getDisplay();
            } else {
                display = this.getWindowManager().getDefaultDisplay();
            }
            int rotation = display != null ? display.getRotation() : 0;

            boolean updated = this.getSensorHelper().updateRotationMatrix(
                    rotation, this.projectionMatrix);
            // Until the sensor helper reports an updated matrix, the frame stays cleared and
            // nothing is drawn over the camera.
            if (!updated) {
                return;
            }
            ArRenderController controller = this.getArController();
            int localWidth = this.viewWidth;
            int localHeight = this.viewHeight;

            controller.setViewport(localWidth, localHeight);

            float[] viewMatrix = this.getArController().viewMatrix;
            float[] projMatrix = this.projectionMatrix;
            // multiplyMM computes lhs × rhs, so mvp = view × rotation, and each vertex is
            // transformed by the rotation matrix first, then the view matrix.
            Matrix.multiplyMM(this.mvpMatrix, 0, viewMatrix, 0, projMatrix, 0);

            // Center of the viewport in pixels; on a 1080×1920 surface this is (540, 960).
            float centerX = (float) this.viewWidth * 0.5F;
            float centerY = (float) this.viewHeight * 0.5F;
            int vpWidth = this.viewWidth;
            int vpHeight = this.viewHeight;
            float[] mvp = this.mvpMatrix;

            float[] invBuffer = this.inverseMatrix;
            float[] vecA = this.scratchVecA;
            float[] vecB = this.scratchVecB;

            // The screen center is projected back through mvp with the inverse and scratch
            // buffers. A null result leaves the HUD's last orientation unchanged for this frame.
            Pair2 projected = AngleConverter.projectToScreen(
                    centerX, centerY, vpWidth, vpHeight, mvp, invBuffer, vecA, vecB);
            if (projected != null) {
                float latitude = ((Number) projected.first).floatValue();
                float azimuth = ((Number) projected.second).floatValue();
                ArHudView hudView = this.hudView;
                if (hudView != null) {
                    float hFov = this.getArController().horizontalFov;
                    float vFov = this.getArController().verticalFov;
                    hudView.setOrientation(latitude, azimuth, hFov, vFov);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hudView");
                }
            }

            // Depth test is off while the overlay is drawn, so draw order decides what lies on
            // top: curtain, tick strokes, ring, tick cores, labels. The strokes sit under the ring
            // and the cores above it. Depth test is turned on again after the labels.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            this.horizonRenderer.drawCurtain(this.mvpMatrix);

            ArCompassRenderer tickRenderer = this.tickRenderer;
            float[] mvp1 = this.mvpMatrix;
            float thickness = this.horizonThickness;
            int width = this.viewWidth;
            int height = this.viewHeight;
            tickRenderer.updateTicks(mvp1, thickness, width, height);

            ArCompassRenderer tickRenderer1 = this.tickRenderer;
            float[] strokeColor = this.horizonStrokeColor;
            int strokeCount = tickRenderer1.tickStrokeCount;
            // Skipped when there are no stroke vertices or when the line program is 0, which means
            // it was never created.
            if (strokeCount > 0 && tickRenderer1.lineProgram != 0) {
                FloatBuffer strokeBuffer = tickRenderer1.tickStrokeBuffer;
                if (strokeBuffer != null) {
                    tickRenderer1.drawLines(strokeBuffer, strokeCount, strokeColor);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tickStrokeBuffer");
                }
            }

            ArHorizonRenderer renderer = this.horizonRenderer;
            float[] matX = this.mvpMatrix;
            float[] matY = viewMatrix;
            int height1 = this.viewHeight;
            float[] coreColor = this.horizonCoreColor;
            float[] edgeColor = this.horizonStrokeColor;
            float width1 = this.horizonThickness;
            // drawRing gets the combined mvp and the view matrix separately, together with the
            // viewport height, both colors and the line thickness.
            renderer.drawRing(matX, matY, height1, coreColor, edgeColor, width1);

            ArCompassRenderer tickRenderer2 = this.tickRenderer;
            float[] coreColor1 = this.horizonCoreColor;
            int coreCount = tickRenderer2.tickCoreCount;
            // Same guard as the stroke pass: a zero count or a zero program skips the core pass.
            if (coreCount > 0 && tickRenderer2.lineProgram != 0) {
                FloatBuffer coreBuffer = tickRenderer2.tickCoreBuffer;
                if (coreBuffer != null) {
                    tickRenderer2.drawLines(coreBuffer, coreCount, coreColor1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tickCoreBuffer");
                }
            }

            ArCompassRenderer tickRenderer3 = this.tickRenderer;
            float[] matX1 = this.mvpMatrix;
            int width2 = this.viewWidth;
            int height2 = this.viewHeight;
            tickRenderer3.drawLabels(matX1, width2, height2);

            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            return;
        } catch (Throwable e) {
            Log.e("ArCompassActivity", "Exception on AR OpenGL thread", e);
            return;
        }
    }

    /**
     * With more than one lens, rebuilds a row of text pills, one per lens in list order. The
     * selected pill is the one whose label equals selected.label. With one lens or none, hides the
     * row and reports a zero top-end control width to the HUD. Touches views, so it must run on
     * the UI thread.
     */
    public final void updateCameraSwitches(List cameras, CameraLens selected) {
        if (cameras.size() > 1) {
            LinearLayout container1 = this.cameraSwitchContainer;
            if (container1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraSwitchContainer");
            } else {
                container1.setVisibility(View.VISIBLE);
                LinearLayout container = this.cameraSwitchContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraSwitchContainer");
                } else {
                    container.removeAllViews();
                    Resources resources = this.getResources();
                    int pillWidth = resources.getDimensionPixelSize(R.dimen.ar_zoom_btn_width);
                    Resources resources1 = this.getResources();
                    int pillHeight = resources1.getDimensionPixelSize(R.dimen.ar_zoom_btn_height);
                    Resources resources2 = this.getResources();
                    int pillGap = resources2.getDimensionPixelSize(R.dimen.ar_zoom_btn_gap);
                    Resources resources3 = this.getResources();
                    // getDimension gives pixels, so setTextSize below uses unit 0,
                    // TypedValue.COMPLEX_UNIT_PX, to avoid scaling a second time.
                    float textSizePx = resources3.getDimension(R.dimen.ar_zoom_btn_text_size);
                    int accentColor = this.getColor(R.color.ar_accent);
                    int hudColor = this.getColor(R.color.ar_hud_primary);

                    for (CameraLens lens : (List<CameraLens>) cameras) {
                        String camId = lens.label;
                        CameraLens selectedLens = selected;
                        String selectedId = selectedLens.label;
                        boolean isSelected = camId.equals(selectedId);

                        TextView pill = new TextView(this);
                        pill.setText(lens.label);
                        pill.setTextSize(0, textSizePx);
                        pill.setTypeface(Typeface.MONOSPACE);
                        pill.getPaint().setFakeBoldText(true);
                        // 17 is Gravity.CENTER, which centers the label inside the fixed-size
                        // pill.
                        pill.setGravity(17);
                        ViewGroup.MarginLayoutParams layoutParams =
                                new LinearLayout.LayoutParams(pillWidth, pillHeight);
                        // Every pill, the last one included, gets the gap as its end margin.
                        layoutParams.setMarginEnd(pillGap);
                        pill.setLayoutParams(layoutParams);
                        int pillColor = isSelected ? accentColor : hudColor;
                        pill.setTextColor(pillColor);
                        pill.setAlpha(isSelected ? 1.0F : 0.7F);
                        // Resource id 0 removes the background, so only the selected pill shows
                        // the chip background.
                        int bgResId = isSelected ? R.drawable.ar_bg_chip : 0;
                        pill.setBackgroundResource(bgResId);
                        // The listener receives both the tapped lens and the full list, so a tap
                        // can rebuild the row with a new selection.
                        pill.setOnClickListener(new ChipClickListener(this, lens, cameras, (byte) 0));
                        LinearLayout container2 = this.cameraSwitchContainer;
                        if (container2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("cameraSwitchContainer");
                        } else {
                            container2.addView(pill);
                        }
                    }
                }
            }
        } else {
            LinearLayout container3 = this.cameraSwitchContainer;
            if (container3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraSwitchContainer");
            } else {
                container3.setVisibility(View.GONE);
                ArHudView hudView = this.hudView;
                if (hudView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hudView");
                } else {
                    hudView.setTopEndControlWidth(0);
                }
            }
        }
    }

    /**
     * Called from the UI thread in lifecycle methods and from the GL thread in onSurfaceChanged
     * and onDrawFrame; it returns whatever the holder supplies, cast to ArRenderController.
     */
    public final ArRenderController getArController() {
        Converter2 holder = this.arControllerHolder;
        ArRenderController controller = (ArRenderController) holder.getValue();
        return controller;
    }

    /**
     * Used on the UI thread for availability, settings and sensor registration, and on the GL
     * thread for updateRotationMatrix; it returns the holder's value, cast to CompassSensorHelper.
     */
    public final CompassSensorHelper getSensorHelper() {
        Converter2 holder = this.sensorHelperHolder;
        CompassSensorHelper helper = (CompassSensorHelper) holder.getValue();
        return helper;
    }
}
