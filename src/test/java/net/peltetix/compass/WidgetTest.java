/*
 * Walks one widget through its whole life in a single test. WorkManager runs its work off the test
 * thread, so the test waits by polling: the start-up job must appear within 5 s, and
 * giveWorkerAFix keeps offering a fix until every LocationWorker-tagged job has finished. Widget
 * views come from ShadowAppWidgetManager after each idle of the main looper, and text() reads
 * their TextViews. The settings part turns on automatic updates and answers each permission
 * rationale through continueAndGrant, which also grants in the shadow. @GraphicsMode NATIVE has
 * Robolectric use real native graphics.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.TwoStatePreference;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home-screen widget: one placed before the process started gets its altitude job at
 * start; placed without a saved location it says so and queues its worker, which a second widget
 * leaves queued; a tap sends the saved location back and queues the worker at once, which takes
 * one fix and redraws the widget with its coordinates, altitude and the day's sunrise and sunset.
 * Turning on automatic updates asks for what they need (background location, then physical
 * activity) and then turns the switch on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

    @Test
    public void tapUpdatesTheWidgetThroughItsWorker() throws Exception {
        // Sunrise and sunset are read as minutes in the default zone, so UTC makes the 692-minute
        // check below a UTC time. The default stays changed for the rest of the JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // A widget placed in an earlier run: the process start checks the altitude through its job.
        Application start = RuntimeEnvironment.getApplication();
        // The widget is bound on the plain runtime application before installProviders runs, so
        // start-up finds it already placed.
        Shadows.shadowOf(AppWidgetManager.getInstance(start)).bindAppWidgetId(99, new ComponentName(start, CompassWidgetProvider.class));
        Application app = (Application) AndroidStart.installProviders();
        WorkManager work = WorkManager.getInstance(app);
        // Work is enqueued asynchronously, so this polls for the unique work every 50 ms, for up
        // to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && work.getWorkInfosForUniqueWork("net.peltetix.compass.LocationWorker.NAME").get().isEmpty()) {
            Thread.sleep(50);
        }
        // Exactly one entry: start-up enqueued the job once.
        assertEquals(1, work.getWorkInfosForUniqueWork("net.peltetix.compass.LocationWorker.NAME").get().size());
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update. With nothing saved yet, the widget shows the
        // no-location text.
        int id = widgets.createWidget(CompassWidgetProvider.class, R.layout.widget_layout);
        ShadowLooper.idleMainLooper();
        View widget = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.widget_no_location), text(widget, android.R.id.text1));
        // A second widget placed while the first one's job waits leaves that job queued.
        String name = "net.peltetix.compass.LocationWorker.NAME";
        // A snapshot of the unique work. The list compares equal afterwards only if the same job,
        // in the same state, is still there.
        List<WorkInfo> queued = work.getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS);
        widgets.createWidget(CompassWidgetProvider.class, R.layout.widget_layout);
        ShadowLooper.idleMainLooper();
        assertEquals(queued, work.getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS));

        giveWorkerAFix(locations, work, LocationCardTest.fix(45.8326, 6.8652, 4808));
        widget = widgets.getViewFor(id);
        // Eight decimals with a zero-padded two-digit integer part, as in 06.86520000; a
        // three-digit longitude such as 151 keeps all three digits.
        assertEquals("45.83260000 , 06.86520000", text(widget, R.id.location));
        assertEquals("4808 m", text(widget, R.id.altitude));
        assertEquals(app.getString(R.string.widget_refresh), text(widget, android.R.id.message));
        // At 6.87° E the sun culminates near 11:32 UTC (± 17 min for the equation of time).
        int sunrise = LocationCardTest.minutes(widget.findViewById(R.id.sunrise));
        int sunset = LocationCardTest.minutes(widget.findViewById(R.id.sunset));
        // The midpoint of sunrise and sunset approximates solar noon: 720 − 4 × 6.8652 = 692.5
        // minutes UTC.
        assertEquals(692, (sunrise + sunset) / 2, 17);

        // The tap sends the saved fix back: it stays shown, altitude included, while refreshing.
        widget.findViewById(android.R.id.background).performClick();
        ShadowLooper.idleMainLooper();
        widget = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.widget_refreshing), text(widget, android.R.id.message));
        assertEquals("4808 m", text(widget, R.id.altitude));
        // The re-queued worker takes a second fix, which replaces the shown location and altitude.
        giveWorkerAFix(locations, work, LocationCardTest.fix(-33.8568, 151.2153, 58));
        widget = widgets.getViewFor(id);
        assertEquals("-33.85680000 , 151.21530000", text(widget, R.id.location));
        assertEquals("58 m", text(widget, R.id.altitude));
        assertEquals(app.getString(R.string.widget_refresh), text(widget, android.R.id.message));

        // Background access is withdrawn, so turning on automatic updates has to ask for it.
        Shadows.shadowOf(app).denyPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
        try (ActivityController<CompassSettings> controller = Robolectric.buildActivity(CompassSettings.class).setup()) {
            CompassSettings settings = controller.get();
            TwoStatePreference auto = settings.findSettingsFragment().findPreference("pref_widget_auto");
            auto.performClick();
            ShadowLooper.idleMainLooper();
            // The two rationales come in this order. Each result is the dialog title followed by
            // the permissions then requested.
            assertEquals("Background location [android.permission.ACCESS_BACKGROUND_LOCATION]", continueAndGrant(settings, app));
            assertEquals("Physical activity [android.permission.ACTIVITY_RECOGNITION]", continueAndGrant(settings, app));
            assertTrue(auto.isChecked());
        }
    }

    /** Continues the permission rationale and grants what it asks; returns its title and the permissions. */
    private static String continueAndGrant(CompassSettings settings, Application app) {
        // Both rationales use the same fragment tag, so this finds whichever one is showing.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("LocationPermissionDialogFragment")).getDialog();
        String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        // The positive button makes the activity request the permissions, which its shadow
        // records.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(settings).getLastRequestedPermission();
        // The permissions are granted in the shadow first, so any check the activity makes after
        // the result sees them held.
        Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission
        // is reported granted.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
        return title + " " + Arrays.toString(asked.requestedPermissions);
    }

    /** Offers the fix until the worker (after its start delay, if any) has taken it and finished. */
    static void giveWorkerAFix(ShadowLocationManager locations, WorkManager work, Location fix) throws Exception {
        // The limit is 20 s because the worker may wait out a start delay before it listens.
        long end = System.currentTimeMillis() + 20000;
        List<WorkInfo> infos;
        do {
            // The fix is offered anew each round, so a worker that starts listening later still
            // gets one.
            locations.simulateLocation(fix);
            Thread.sleep(100);
            // Advances the main looper's clock by 500 ms and runs what has become due, so delayed
            // posts are not left waiting.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            infos = work.getWorkInfosByTag("net.peltetix.compass.LocationWorker.TAG").get(10, TimeUnit.SECONDS);
        } while (System.currentTimeMillis() < end && !allFinished(infos));
        // On timeout, the message lists the work states.
        assertTrue(infos.toString(), allFinished(infos));
        // One more idle runs anything posted as the worker finished.
        ShadowLooper.idleMainLooper();
    }

    /**
     * An empty list counts as finished, so the loop ends as soon as no work carries the tag.
     */
    private static boolean allFinished(List<WorkInfo> infos) {
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) {
                return false;
            }
        }
        return true;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
