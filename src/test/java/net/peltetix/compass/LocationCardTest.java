/*
 * Walks the card from an empty start through the permission rationale, the permission grant,
 * simulated GPS locations and the refresh toggle, checking the button text, the altitude, the sun
 * times and the coordinate dialog. Each step depends on the state the step before left in the
 * activity and the location manager. fix and minutes are package-visible helpers, and plain strips
 * the bidi marks before comparing.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import net.peltetix.compass.support.LocationProvider;
import net.peltetix.compass.support.PreferenceNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The location and altitude card: without permission, refresh opens the rationale dialog,
 * whose button asks for location; once granted, a fix shows in the chosen coordinate system with
 * its accuracy, its altitude, and the day's sunrise and sunset; a worse fix around it leaves it
 * shown; the location button opens the fix in every coordinate system; refresh then shows the next
 * fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationCardTest {

    @Test
    public void permissionChainThenFixInChosenSystemWithAltitudeAndSunTimes() throws Exception {
        // UTC makes the sunrise and sunset texts UTC times, to match the 11:32 UTC check below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Application app = (Application) AndroidStart.installProviders();
        ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The DMS system is stored before the activity starts, so the card formats in it.
        app.getSharedPreferences(PreferenceNames.getName(app), 0).edit()
                .putString("pref_coordinate_system", "dms").commit();
        // lastLocation is static; it is reset so an earlier test's location is not shown.
        CompassApplication.lastLocation.onNext(LocationProvider.UNKNOWN_LOCATION);
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = controller.get();
            TextView button = activity.findViewById(R.id.location);
            assertEquals(activity.getString(R.string.coordinates_label), plain(button));

            // Without permission, refresh opens the rationale dialog instead of fetching.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
            ShadowLooper.idleMainLooper();
            DialogFragment rationale = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("LocationPermissionDialogFragment");
            assertNotNull(rationale);
            ((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
            assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
            Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Robolectric records the request but does not answer it, so the grant is given and
            // the result is delivered by hand.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            ShadowLooper.idleMainLooper();

            locations.simulateLocation(fix(45.8326, 6.8652, 4808));
            ShadowLooper.idleMainLooper();
            // 0.8326° × 60 = 49.956' and 0.956' × 60 = 57.36"; 6.8652° gives 51.912' and 54.72".
            // The ±5 m comes from the accuracy of 5.
            assertEquals("45°49'57.36\" N 06°51'54.72\" E ±5 m", plain(button));
            // A worse fix a second later, whose accuracy circle holds the shown one, leaves it shown.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // About 11 m north of the shown location; with a 50 m accuracy its circle contains it.
            Location worse = fix(45.8327, 6.8652, 4808);
            worse.setAccuracy(50f);
            // The elapsed time is now, so this location counts as newer than the shown one.
            worse.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(worse);
            ShadowLooper.idleMainLooper();
            assertEquals("45°49'57.36\" N 06°51'54.72\" E ±5 m", plain(button));
            assertEquals("4808 m", ((TextView) activity.findViewById(R.id.altitude)).getText().toString());
            // At 6.87° E the sun culminates near 11:32 UTC (± 17 min for the equation of time).
            int sunrise = minutes(activity.findViewById(R.id.sunrise));
            int sunset = minutes(activity.findViewById(R.id.sunset));
            // Solar noon is 12:00 minus 6.8652 / 15 h (about 27.5 min), so 11:32, or 692 minutes;
            // the midpoint of sunrise and sunset must land within 17 of it.
            assertEquals(692, (sunrise + sunset) / 2, 17);
            // The day lasts between 8 and 16 hours, whatever the run's date.
            assertTrue(sunset - sunrise > 8 * 60 && sunset - sunrise < 16 * 60);
            SkinsScreenTest.saveScreenshot(activity, "location");
            button.performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment systems = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("CoordinateSystemDialog");
            TextInputLayout shown = systems.getDialog().findViewById(R.id.c4j_coordinates);
            // The dialog's field shows the location without its accuracy.
            assertEquals("45°49'57.36\" N 06°51'54.72\" E", plain(shown.getEditText()));
            systems.dismiss();

            // Refresh stops the running fetch; the next refresh starts a new one.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
            ShadowLooper.idleMainLooper();
            locations.simulateLocation(fix(-33.8568, 151.2153, 5));
            ShadowLooper.idleMainLooper();
            // The Sydney location arrives after refresh stopped the fetch, so the card keeps the
            // earlier one.
            assertEquals("45°49'57.36\" N 06°51'54.72\" E ±5 m", plain(button));
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
            ShadowLooper.idleMainLooper();
            locations.simulateLocation(fix(-33.8568, 151.2153, 5));
            ShadowLooper.idleMainLooper();
            assertEquals("33°51'24.48\" S 151°12'55.08\" E ±5 m", plain(button));
        }
    }

    /**
     * GPS provider with an altitude; an accuracy of 5 m shows as ±5 m.
     */
    static Location fix(double latitude, double longitude, double altitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** The text without the bidi marks the app wraps it in. */
    private static String plain(TextView view) {
        // \p{Z} turns any separator, such as a narrow no-break space, into a plain space.
        return view.getText().toString().replaceAll("[\u200e\u200f\u202a-\u202e\u2066-\u2069]", "")
                .replaceAll("\\p{Z}", " ");
    }

    static int minutes(TextView view) {
        // Expects hours and minutes split by a colon, in 24-hour form, and returns minutes from
        // midnight.
        String[] hhmm = view.getText().toString().split(":");
        return Integer.parseInt(hhmm[0]) * 60 + Integer.parseInt(hhmm[1]);
    }
}
