/*
 * Runs the elevation lookup against a local HTTP server that answers from a points file, with the
 * key and base URL set through a Remote Config defaults file. The card's fetch ends when refresh
 * is pressed, and the lookup starts then; the widget shows the card's value and its worker
 * resolves its own location. After the server stops, the same flow must fall back to the cache,
 * and where there is nothing cached it must show "-". The assertions depend on their order,
 * because the cache is filled by the earlier successful calls.
 */
package net.peltetix.compass;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import androidx.work.WorkManager;
import com.sun.net.httpserver.HttpServer;
import elevationapi.ElevationServer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TimeZone;
import net.peltetix.compass.support.LocationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Rule test of the elevation lookup of jobs 4 and 9, from the app's start with the local
 * replacement of the elevation web API running and the two remote-config values (API key, base
 * URL) in the run's Remote Config file: a network fix without altitude takes the replacement's
 * elevation on the altitude card (ElevationTask, ActivityLocationCallback) and on the widget
 * (WidgetUpdater.resolveElevation); with the replacement stopped, a fix a few metres away takes it
 * from the elevation cache, and a fix elsewhere, whose request fails, shows "-".
 */
@RunWith(RobolectricTestRunner.class)
public class ElevationLookupTest {

    @Test
    public void fixWithoutAltitudeTakesTheApisElevationThenTheCacheAndDashWhenTheCallFails() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Path dir = Files.createTempDirectory("elevation");
        // The server's two points, in metres: one near the card's locations and one near the
        // widget worker's.
        Path points = Files.write(dir.resolve("points.txt"),
                Arrays.asList("# latitude longitude metres", "45.8326 6.8652 4805", "-33.8568 151.2153 12"));
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        HttpServer api = ElevationServer.start(points, 0);
        try {
            String config = "<defaultsMap>"
                    + "<entry><key>pixelprose_api_key</key><value>key-of-this-run</value></entry>"
                    + "<entry><key>elevation_api_url</key><value>http://127.0.0.1:" + api.getAddress().getPort() + "/</value></entry>"
                    + "</defaultsMap>";
            // The file path is set before the app starts, so the app's Remote Config defaults
            // contain this run's key and the local URL.
            System.setProperty("firebase.remoteconfig.file",
                    Files.write(dir.resolve("remote_config.xml"), config.getBytes(StandardCharsets.UTF_8)).toString());
            Application app = (Application) AndroidStart.installProviders();
            // Permissions are granted up front, so refresh starts fetching and no rationale dialog
            // comes up.
            Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
            ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
            locations.setLocationEnabled(true);
            locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            // lastLocation is static; pushing UNKNOWN_LOCATION clears a location left by an
            // earlier test in the same JVM.
            CompassApplication.lastLocation.onNext(LocationProvider.UNKNOWN_LOCATION);
            try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
                CompassActivity activity = controller.get();
                ShadowLooper.idleMainLooper();
                TextView altitude = activity.findViewById(R.id.altitude);

                // The location lies about a metre from the server's point and has no altitude, so
                // the shown height can only come from the lookup.
                fetchOnCard(activity, locations, networkFix(45.83261, 6.86521));
                awaitText(altitude, "4805 m");

                // The widget shows the card's fix; its worker resolves its own fix through the API.
                ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
                int id = widgets.createWidget(CompassWidgetProvider.class, R.layout.widget_layout);
                ShadowLooper.idleMainLooper();
                assertEquals("4805 m", widgetAltitude(widgets, id));
                WorkManager work = WorkManager.getInstance(app);
                // The worker's own location is near the second point, and its lookup gives 12 m.
                WidgetTest.giveWorkerAFix(locations, work, networkFix(-33.85681, 151.21531));
                assertEquals("12 m", widgetAltitude(widgets, id));

                // Without the API, fixes a few metres away take their elevation from the cache.
                api.stop(0);
                // Two hundred-thousandths of a degree from the earlier location, a couple of
                // metres away: the cache has to answer.
                fetchOnCard(activity, locations, networkFix(45.83263, 6.86523));
                awaitText(altitude, "4805 m");
                tapWidget(widgets, id);
                WidgetTest.giveWorkerAFix(locations, work, networkFix(-33.85683, 151.21533));
                assertEquals("12 m", widgetAltitude(widgets, id));

                // A fix elsewhere: the call fails and the altitude stays unknown.
                fetchOnCard(activity, locations, networkFix(51.5007, -0.1246));
                // A fixed wait instead of awaitText, because "-" is already shown before the
                // failing call ends, so polling would return at once.
                Thread.sleep(2000);
                ShadowLooper.idleMainLooper();
                assertEquals("-", altitude.getText().toString());
                tapWidget(widgets, id);
                WidgetTest.giveWorkerAFix(locations, work, networkFix(51.5007, -0.1246));
                assertEquals("-", widgetAltitude(widgets, id));
            }
        } finally {
            // Stops the server even when an assertion fails part way through.
            api.stop(0);
        }
    }

    /** A fetch (the start's, or refresh's) takes the fix; refresh ends it, which starts the lookup. */
    private static void fetchOnCard(CompassActivity activity, ShadowLocationManager locations, Location fix) {
        if (!activity.locationFetcher.isRunning()) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
            ShadowLooper.idleMainLooper();
        }
        locations.simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // Still "-" right after the location arrives, because the lookup only starts once the
        // fetch ends.
        assertEquals("-", ((TextView) activity.findViewById(R.id.altitude)).getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for up to 10 s, idling the main looper every 50 ms so results posted from the
     * request's thread reach the view; the final assert reports the text last seen.
     */
    private static void awaitText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(text, view.getText().toString());
    }

    private static void tapWidget(ShadowAppWidgetManager widgets, int id) {
        widgets.getViewFor(id).findViewById(android.R.id.background).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String widgetAltitude(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.altitude)).getText().toString();
    }

    /**
     * No altitude is set, so the location carries none; accuracy is 20 m and the time is now.
     */
    private static Location networkFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
