/*
 * Robolectric tests that fake the device for the AR screen: permissions are granted or refused
 * through the shadow application and activity, sensors and their readings come from
 * ShadowSensorManager and SensorEventBuilder, and a settings activity is registered so that its
 * intent resolves. The heading check calls the activity's own helper and projection code directly
 * instead of waiting for a GL frame.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.Matrix;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import net.peltetix.compass.ar.ArCompassActivity;
import net.peltetix.compass.support.AngleConverter;
import net.peltetix.compass.support.CompassSensorHelper;
import net.peltetix.compass.support.Pair2;
import net.peltetix.compass.support.PermissionsDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The AR compass: without a rotation sensor it closes with a message; with the sensor and
 * the camera permission it shows the heads-up display and builds its 16 direction labels, and a
 * rotation reading of a phone held upright towards north points the view at azimuth 0, on the
 * horizon. Opened from the main screen without the camera permission, its permissions dialog asks
 * for it, and after a refusal its "Open settings" opens the app's settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArCompassTest {

    @Test
    public void closesWithoutRotationSensor() throws Exception {
        Context app = AndroidStart.installProviders();
        // The camera is granted, so the missing sensor is the only reason left for closing.
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        // Android goes from a finish() in onCreate straight to onDestroy, so only those two run.
        ActivityController<ArCompassActivity> controller = Robolectric.buildActivity(ArCompassActivity.class).create();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.ar_sensor_unavailable), ShadowToast.getTextOfLatestToast());
        // The controller is not in try-with-resources, so it is destroyed explicitly to end the
        // activity.
        controller.destroy();
    }

    @Test
    public void showsHudAndFollowsTheRotationSensor() throws Exception {
        Context app = AndroidStart.installProviders();
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A rotation vector sensor is the one the screen needs; with it, the same set-up no longer
        // finishes.
        Shadows.shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        try (ActivityController<ArCompassActivity> controller = Robolectric.buildActivity(ArCompassActivity.class).setup()) {
            ArCompassActivity activity = controller.get();
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());
            assertNotNull(activity.hudView);
            // The GL thread's start builds a label for each of the 16 directions.
            activity.onSurfaceCreated(null, null);
            assertEquals(16, activity.tickRenderer.labels.size());

            // Upright, camera towards north: the device's y axis points up, its z axis south.
            CompassSensorHelper helper = activity.getSensorHelper();
            // Rotation vector values are the quaternion's x, y and z, then w: sin 45° = cos 45° =
            // √0.5 gives a 90° turn about the device's x axis, from lying flat to upright.
            float half = (float) Math.sqrt(0.5);
            helper.onSensorChanged(rotationEvent(new float[]{half, 0f, 0f, half}));
            float[] rotation = new float[16];
            // The helper must produce a matrix from the reading it was just given, with the
            // display unrotated.
            assertTrue(helper.updateRotationMatrix(Surface.ROTATION_0, rotation));
            float[] projection = new float[16];
            // A 60° vertical field of view, aspect 0.6 = 480 / 800 to match the screen size used
            // below, near plane 0.1 and far plane 100.
            Matrix.perspectiveM(projection, 0, 60f, 0.6f, 0.1f, 100f);
            float[] mvp = new float[16];
            // Projection multiplied by rotation: the rotation is applied first, then the
            // projection.
            Matrix.multiplyMM(mvp, 0, projection, 0, rotation, 0);
            // The screen centre (240, 400) of a 480 × 800 view is projected back; first is read as
            // azimuth and second as elevation.
            Pair2 view = AngleConverter.projectToScreen(240f, 400f, 480, 800, mvp,
                    new float[16], new float[4], new float[4]);
            assertNotNull(view);
            float azimuth = ((Number) view.first).floatValue();
            // Azimuth wraps at 360, so north may come out just above 0 or just below 360; both
            // count.
            assertTrue("azimuth " + azimuth, azimuth < 0.5f || azimuth > 359.5f);
            // An elevation of 0 within half a degree means the centre looks at the horizon.
            assertEquals(0f, ((Number) view.second).floatValue(), 0.5f);

            // The HUD gets the angles just computed, so the saved screenshot shows the
            // north-facing view.
            activity.hudView.setOrientation(azimuth, ((Number) view.second).floatValue(), 60f, 45f);
            SkinsScreenTest.saveScreenshot(activity, "ar");
        }
    }

    @Test
    public void openSettingsAfterACameraRefusal() throws Exception {
        Context app = AndroidStart.installProviders();
        // A handler for the app-details intent is registered with the package manager, matching
        // its action, package URI and default category, so the intent resolves in this test.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.applications.InstalledAppDetails";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.getPackageName(), null)).addCategory(Intent.CATEGORY_DEFAULT), settingsApp);
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = controller.get();
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.fab_ar).performClick();
            ShadowLooper.idleMainLooper();
            // The dialog is found by its class's simple name, the tag it is shown under.
            PermissionsDialogFragment permissions = (PermissionsDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(PermissionsDialogFragment.class.getSimpleName());
            // The switch triggers the permission request, which is read back from the shadow
            // activity.
            permissions.cameraSwitch.performClick();
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
            // The refusal is delivered by hand with the same request code and permissions, as
            // Android would deliver it.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            // Idle, so the dialog updates before its neutral button is read.
            ShadowLooper.idleMainLooper();

            Button settings = ((AlertDialog) permissions.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);
            assertEquals(View.VISIBLE, settings.getVisibility());
            settings.performClick();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
            assertTrue(permissions.getDialog().isShowing());
        }
    }

    /**
     * Builds an event that comes from a new rotation vector sensor and carries the given values,
     * with a fixed timestamp.
     */
    private static android.hardware.SensorEvent rotationEvent(float[] values) {
        return org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
                .setValues(values)
                .setTimestamp(1L)
                .build();
    }
}
