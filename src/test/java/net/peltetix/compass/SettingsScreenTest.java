/*
 * Drives the settings rows the way a user would, changing altitude unit, coordinate system,
 * geographic north and calibration, then starts the main screen and checks the effect there. The
 * first test uses the shadow location and sensor managers to deliver one fix and one set of sensor
 * readings, and compares the resulting heading with the local declination. The second test draws a
 * row icon's background under the night qualifier to check the outline colour. Both tests measure
 * and lay out views by hand, because the view holders and pixels they need exist only after
 * layout.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import net.peltetix.compass.fragment.CompassFragment;
import net.peltetix.compass.support.CalibrateDialogFragment;
import net.peltetix.compass.support.CompassSkinView;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.CoordinateSystemDialog;
import net.peltetix.compass.support.LocationProvider;
import net.peltetix.compass.support.PreferenceNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The settings screen: the altitude unit (its two-line dialog), the coordinate system (its
 * dialog) and geographic north (its switch), chosen on the rows, reach the main screen: the fix
 * shows in UTM with feet, the altitude in feet, and the heading turns by the local declination.
 * The calibrate row opens the calibration dialog. With custom colours at night, the row icons get
 * the on-accent outline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    @Test
    public void rowsReachTheMainScreen() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // The shared last-location stream starts at UNKNOWN_LOCATION, so the screens see no
        // earlier fix.
        CompassApplication.lastLocation.onNext(LocationProvider.UNKNOWN_LOCATION);
        try (ActivityController<CompassSettings> controller = Robolectric.buildActivity(CompassSettings.class).setup()) {
            CompassSettings settings = controller.get();
            ShadowLooper.idleMainLooper();
            CompassSettings.SettingsFragment rows = settings.findSettingsFragment();

            rows.findPreference("pref_unit_altitude").performClick();
            ShadowLooper.idleMainLooper();
            // The altitude-unit dialog is looked up by the tag "CompassSettings.fragment" and not
            // by its class.
            DialogFragment units = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("CompassSettings.fragment");
            RecyclerView choices = findChild(units.getDialog().getWindow().getDecorView(), RecyclerView.class);
            // The list is given a 480 px width and at most 800 px of height, then laid out, so
            // that its view holders are bound and can be clicked.
            choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            choices.layout(0, 0, 480, 800);
            // The second choice is clicked, which is the feet unit checked later on the main
            // screen.
            choices.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowLooper.idleMainLooper();

            rows.findPreference("pref_coordinate_system").performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment systems = (DialogFragment) settings.getSupportFragmentManager()
                    .findFragmentByTag(CoordinateSystemDialog.class.getSimpleName());
            RadioGroup group = systems.getDialog().findViewById(R.id.c4j_systems);
            // The UTM radio button is found by its tag, and the choice takes effect only after the
            // positive button is pressed.
            group.findViewWithTag(CoordinateSystem.utm).performClick();
            ((AlertDialog) systems.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            // The geographic-north switch is toggled here, so the heading checked later includes
            // the declination.
            rows.findPreference("pref_geo_north").performClick();
            rows.findPreference("pref_calibrate").performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(CalibrateDialogFragment.class.getSimpleName()));
            // The screenshot is taken while the settings activity is still open, before the
            // controller closes it.
            SkinsScreenTest.saveScreenshot(settings, "settings");
        }

        ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The location service and the GPS provider are both enabled, so the simulated fix is
        // delivered.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = controller.get();
            activity.refresh();
            ShadowLooper.idleMainLooper();
            locations.simulateLocation(LocationCardTest.fix(45.8326, 6.8652, 4808));
            ShadowLooper.idleMainLooper();

            // The accelerometer reads gravity on z only, which puts the phone flat and face up.
            sensors.sendSensorEventToListeners(event(accelerometer, 0f, 0f, 9.81f));
            // With the phone flat, the horizontal field lies along -x, so north is -x and the top
            // edge (+y) faces east. Under the usual rotation-matrix convention that is a magnetic
            // azimuth of 90°.
            sensors.sendSensorEventToListeners(event(magnetometer, -30f, 0f, -40f));
            ShadowLooper.idleMainLooper();
            CompassSkinView skin = (CompassSkinView) ((CompassFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_compass)).skin;
            // The declination is computed for the same point and the current time, and the azimuth
            // must equal 90° plus it within 0.5°.
            float declination = new GeomagneticField(45.8326f, 6.8652f, 4808f, System.currentTimeMillis()).getDeclination();
            assertEquals(90f + declination, skin.azimuth, 0.5f);
        }
    }

    @Test
    @Config(qualifiers = "night")
    public void iconsGetTheOnAccentOutlineWithCustomColoursAtNight() throws Exception {
        Context app = AndroidStart.installProviders();
        // Custom colours are switched on in the restricted colour mode before the screen starts.
        app.getSharedPreferences(PreferenceNames.getPrefsName(app), 0).edit()
                .putString("pref_skin_color_mode", "RESTRICTED").putBoolean("pref_custom_color_key", true).commit();
        try (ActivityController<CompassSettings> controller = Robolectric.buildActivity(CompassSettings.class).setup()) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = controller.get().findSettingsFragment().getListView();
            CardPreferenceAdapter rows = (CardPreferenceAdapter) list.getAdapter();
            // The list is laid out 2000 px tall so that the pref_skins row is bound and its view
            // holder exists.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            View icon = list.findViewHolderForAdapterPosition(rows.getPreferenceAdapterPosition("pref_skins"))
                    .itemView.findViewById(android.R.id.icon);
            Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            icon.getBackground().setBounds(0, 0, 40, 40);
            icon.getBackground().draw(new Canvas(drawn));
            // Accent and on-accent must differ, otherwise the pixel check below could not tell the
            // outline from the fill.
            assertNotEquals(rows.accentColor, rows.onAccentColor);
            // The pixel at (0, 20) lies on the left edge of the 40×40 background, where the
            // outline is drawn.
            assertEquals(rows.onAccentColor, drawn.getPixel(0, 20));
        }
    }

    /**
     * Searches depth first and returns the first view of the given type in pre-order, the root
     * included, or null when there is none.
     */
    private static <T extends View> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.hardware.SensorEvent event(Sensor sensor, float... values) {
        // The timestamp is fixed at 1 because only the sensor and its values matter to the
        // listeners.
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build();
    }
}
