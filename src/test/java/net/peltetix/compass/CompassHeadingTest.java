package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MenuItem;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import net.peltetix.compass.fragment.CompassFragment;
import net.peltetix.compass.support.CalibrateDialogFragment;
import net.peltetix.compass.support.CompassSkinView;
import net.peltetix.compass.support.HeadingDisplay;
import net.peltetix.compass.support.MagneticFieldProvider;
import net.peltetix.compass.support.PreferenceNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The live compass: with an accelerometer and a magnetometer, a phone lying flat with its
 * top towards magnetic east reads 90 in the chosen skin; a field far from the expected strength
 * raises the magnetic warning, a low accuracy the calibration warning, and both show the calibrate
 * action, which opens the calibration dialog. A tap saves the bearing, and the heading's difference
 * from it shows with its sign.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassHeadingTest {

    @Test
    public void headingInChosenSkinWithWarningsAndCalibrate() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        app.getSharedPreferences(PreferenceNames.getName(app), 0).edit()
                .putString("pref_skins", "marineSkin").commit();
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = controller.get();
            ShadowLooper.idleMainLooper();
            CompassFragment compass = (CompassFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_compass);
            assertTrue(compass.sensorProvider instanceof MagneticFieldProvider);
            assertTrue(compass.skin instanceof HeadingDisplay);
            CompassSkinView skin = (CompassSkinView) compass.skin;

            // Flat, top towards east: the horizontal field points to the device's left (-x), the
            // vertical one down; 100 µT is far outside the plausible range.
            sensors.sendSensorEventToListeners(event(accelerometer, 0f, 0f, 9.81f));
            sensors.sendSensorEventToListeners(event(magnetometer, -60f, 0f, -80f));
            compass.sensorProvider.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
            ShadowLooper.idleMainLooper();
            assertEquals(90f, skin.azimuth, 0.5f);
            assertEquals("90", skin.azimuthView.getText().toString());
            assertTrue(skin.tiltWarning);
            assertTrue(skin.calibrationWarning);
            assertEquals(SensorManager.SENSOR_STATUS_ACCURACY_LOW, skin.accuracyDrawable.getLevel());

            // A tap saves the bearing 90; turned back to 60, the heading is 30 short of it.
            compass.getView().findViewById(R.id.surface_container).performClick();
            sensors.sendSensorEventToListeners(event(magnetometer, -51.96f, 30f, -80f));
            ShadowLooper.idleMainLooper();
            assertEquals(60f, skin.azimuth, 0.5f);
            assertEquals("−30.0", skin.deltaView.text);

            MenuItem calibrate = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_calibrate);
            assertTrue(calibrate.isVisible());
            calibrate.getActionView().performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CalibrateDialogFragment.class.getSimpleName()));
            SkinsScreenTest.saveScreenshot(activity, "compass");
        }
    }

    private static android.hardware.SensorEvent event(Sensor sensor, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build();
    }
}
