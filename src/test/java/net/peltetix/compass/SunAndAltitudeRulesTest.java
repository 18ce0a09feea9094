/*
 * Checks the app's solar and altitude logic against values computed here. noaa() works out
 * sunrise, noon, sunset and declination from the Meeus series, and the first test compares
 * EphemerisCalculator's events with it day by day. The other tests drive AltitudeTrackingFragment,
 * AltitudeUnit, CompassService.publishLocation and WidgetUpdater's saved-location prefs, then read
 * the results from views, notifications, SharedPreferences and the shared
 * CompassApplication.lastLocation value. Each Android test first calls
 * AndroidStart.installProviders(). Anything the service posts needs ShadowLooper.idleMainLooper()
 * before it can be read.
 */
package net.peltetix.compass;

import static java.lang.Math.*;
import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.location.Location;
import android.widget.TextView;
import androidx.work.*;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import net.peltetix.compass.fragment.AltitudeTrackingFragment;
import net.peltetix.compass.support.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The rules under the altitude card, the tracking service and the widget: sun times, units, geoid, saved fix. */
@RunWith(RobolectricTestRunner.class)
public class SunAndAltitudeRulesTest {
    /** Sunrise, solar noon, sunset (minutes after 00:00 UTC of epoch day d) and declination: NOAA's Meeus-based sheet. */
    static double[] noaa(long d, double lat, double lon) {
        // t counts Julian centuries from J2000.0 at the place's local mean noon. Epoch day d plus
        // 2440588 is the Julian date of 12:00 UTC that day, since the Unix epoch is JD 2440587.5.
        // Subtracting lon/360 moves that to local noon; for example, lon 90 takes a quarter day
        // off.
        double t = (d + 2440588.0 - lon / 360 - 2451545.0) / 36525;
        // Mean longitude l0 and mean anomaly m, in degrees. They grow far past 360 and are never
        // reduced, which does no harm because they are only used through sin and cos.
        double l0 = 280.46646 + t * (36000.76983 + t * 0.0003032), m = 357.52911 + t * (35999.05029 - 0.0001537 * t);
        // e is the eccentricity of the Earth's orbit and om the longitude of the Moon's ascending
        // node, which feeds the nutation and aberration terms below.
        double e = 0.016708634 - t * (0.000042037 + 0.0000001267 * t), om = 125.04 - 1934.136 * t;
        // c is the equation of centre, so l0 + c is the Sun's true longitude.
        double c = s(m) * (1.914602 - t * (0.004817 + 0.000014 * t)) + s(2 * m) * (0.019993 - 0.000101 * t) + s(3 * m) * 0.000289;
        // Mean obliquity, 23°26'21.448" less its slow drift, plus a nutation term of at most
        // 0.00256°.
        double eps = 23 + (26 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60) / 60 + 0.00256 * cos(toRadians(om));
        // Declination from the apparent longitude: the true longitude less 0.00569° for aberration
        // and 0.00478·sin(om) for nutation. y = tan²(eps/2) feeds the equation of time.
        double dec = toDegrees(asin(s(eps) * s(l0 + c - 0.00569 - 0.00478 * s(om)))), y = pow(tan(toRadians(eps / 2)), 2);
        // Equation of time in minutes: the bracket is in radians, toDegrees turns it into degrees,
        // and each degree of rotation takes 4 minutes.
        double eot = 4 * toDegrees(y * s(2 * l0) - 2 * e * s(m) + 4 * e * y * s(m) * cos(toRadians(2 * l0))
                - 0.5 * y * y * s(4 * l0) - 1.25 * e * e * s(2 * m));
        // Hour angle at which the Sun's centre is 0.833° below the horizon. If the Sun never
        // reaches that height, or never drops to it, the acos argument leaves [-1, 1] and ha
        // becomes NaN.
        double ha = toDegrees(acos(cos(toRadians(90.833)) / (cos(toRadians(lat)) * cos(toRadians(dec))) - tan(toRadians(lat)) * tan(toRadians(dec))));
        // Solar noon in minutes after 00:00 UTC: each degree east takes 4 minutes off 720. For
        // Paris (2.3522° E) that gives 720 − 9.4 = 710.6, before eot is subtracted.
        double noon = 720 - 4 * lon - eot;
        // Rise and set lie 4·ha minutes either side of noon. A NaN ha makes both NaN while noon
        // and dec stay finite, and the test reads that as no rise or set.
        return new double[] {noon - 4 * ha, noon, noon + 4 * ha, dec};
    }

    private static double s(double deg) { return sin(toRadians(deg)); }

    @Test
    public void sunTimesMatchAnIndependentAlgorithmIncludingPolarDayAndNight() {
        // Place, zone and local date; each day is anchored at local noon, as the widget does.
        String[] zones = {"Europe/Paris", "Australia/Sydney", "America/New_York", "Pacific/Honolulu", "Pacific/Kiritimati",
                "Europe/Oslo", "Europe/Oslo", "Antarctica/McMurdo"};
        // Each row matches the zone at the same index and holds latitude, longitude, year, month
        // (1-based) and day. Rows 5 and 6 are the same place at 69.6° N, in June (the Sun never
        // sets) and December (it never rises). Row 7 is Antarctic summer. Row 4 combines UTC+14
        // with a far-west longitude, which tests the day anchor.
        double[][] cases = {{48.8566, 2.3522, 2024, 6, 21}, {-33.8688, 151.2093, 2024, 12, 21}, {40.7128, -74.006, 2024, 3, 20},
                {21.3069, -157.8583, 2024, 1, 15}, {1.87, -157.4, 2024, 9, 22}, {69.6492, 18.9553, 2024, 6, 21},
                {69.6492, 18.9553, 2024, 12, 21}, {-77.85, 166.67, 2024, 12, 21}};
        SolarEvent[] events = {SolarEvent.sunrise, SolarEvent.solarNoon, SolarEvent.sunset};
        for (int c = 0; c < cases.length; c++) {
            double lat = cases[c][0], lon = cases[c][1];
            Calendar noon = Calendar.getInstance(TimeZone.getTimeZone(zones[c]));
            // clear() drops every field of the current time, milliseconds included, so the anchor
            // is exactly 12:00:00.000 local.
            noon.clear();
            // Calendar months are zero-based, hence the − 1.
            noon.set((int) cases[c][2], (int) cases[c][3] - 1, (int) cases[c][4], 12, 0);
            // The reference day is the one whose mean solar noon falls on the anchor's day.
            long day = (long) floor(noon.getTimeInMillis() / 86400000.0 + lon / 360);
            // Kiritimati on 2024-09-22: local noon is 22:00 UTC on 09-21, which is .917 of that
            // day. lon/360 adds −0.437, leaving .479, so the reference day is 09-21. Its mean
            // noon, 22:29 UTC, is 12:29 local on the 22nd.
            double[] ref = noaa(day, lat, lon);
            SunTimesCalculator times = (SunTimesCalculator) new EphemerisCalculator().compute(noon, lat, lon).sunTimes.getValue();
            for (int i = 0; i < 3; i++) {
                EphemerisTime got = times.getSunEvent(events[i]);
                // A NaN reference means the Sun does not cross the rise/set height that day. The
                // app must then return the shared NONE instance itself, not an equal copy.
                if (Double.isNaN(ref[i])) {
                    assertSame(zones[c] + " " + events[i], EphemerisTime.NONE, got); // the card and widget test for NONE
                } else { // the app's transit term (0.0009 d) puts it about 70 s after the reference
                    // The reference minutes are added to the day's start in milliseconds rather
                    // than wrapped into 0–1440, because they can fall outside that range. Sydney's
                    // noon is near 720 − 4·151.2 ≈ 115 minutes, so its sunrise comes out negative,
                    // on the previous UTC day. The tolerance is 3 minutes.
                    assertEquals(zones[c] + " " + events[i], day * 86400000L + ref[i] * 60000, got.millis, 180000);
                }
            }
            // At solar noon the sun stands on the meridian at 90° - |lat - dec| (azimuth counted from south).
            EphemerisTime culmination = times.getSunEvent(SolarEvent.solarNoon);
            // Paris in June: 90 − |48.86 − 23.44| ≈ 64.6°. Row 6 gives 90 − |69.65 + 23.44| ≈
            // −3.1°, a Sun below the horizon all day; the dawn check below relies on this. The
            // tolerance is 0.3°.
            assertEquals(zones[c], 90 - abs(lat - ref[3]), (Double) culmination.elevation.getValue(), 0.3);
            // cos(altitude)·sin(azimuth) is the east-west part of the Sun's direction, which is
            // zero on the meridian whether the Sun stands north or south. Both values go straight
            // into cos and sin, so they are taken as radians.
            assertEquals(zones[c], 0, cos(culmination.altitude) * sin(culmination.azimuth), 0.005);
            if (c == 6) { // polar night, yet a civil dawn: the sun stays within 6° below the horizon
                assertNotSame(EphemerisTime.NONE, times.getSunEvent(SolarEvent.dawn));
                assertSame(EphemerisTime.NONE, times.getSunEvent(SolarEvent.morningGoldenHourEnd));
            }
        }
    }

    @Test
    public void cardShowsAltitudeOnlyBelowTheAccuracyThresholdInTheChosenUnit() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // The unit is written with commit(), which returns only once the change is stored, before
        // the activity is built.
        app.getSharedPreferences(PreferenceNames.getName(app), 0).edit().putString("pref_unit_altitude", "ft").commit();
        // Resets the shared last location so the card starts with no fix, whatever an earlier test
        // published.
        CompassApplication.lastLocation.onNext(LocationProvider.UNKNOWN_LOCATION);
        try (ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup()) {
            CompassActivity activity = controller.get();
            AltitudeTrackingFragment card = (AltitudeTrackingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_tracking);
            TextView altitude = activity.findViewById(R.id.altitude), sunrise = activity.findViewById(R.id.sunrise);
            assertEquals(50, card.accuracyThreshold);
            // An accuracy of 49.9 is under the threshold and shows the altitude, while exactly 50
            // in the next step does not, so the comparison is strictly less-than.
            card.updateLocationInfo(fix(45.8326, 6.8652, 4808, 49.9f));
            assertEquals("15774 ft", altitude.getText().toString()); // 4808 / 0.3048 = 15774.28
            card.updateLocationInfo(fix(45.8326, 6.8652, 4808, 50f));
            assertEquals("-", altitude.getText().toString());
            Location noAccuracy = fix(45.8326, 6.8652, 4808, 1f);
            // removeAccuracy clears hasAccuracy, so this fix counts as not accurate enough despite
            // the 1 m set above.
            noAccuracy.removeAccuracy();
            card.updateLocationInfo(noAccuracy);
            assertEquals("-", altitude.getText().toString());
            // The unknown location brings back the labels rather than a dash.
            card.updateLocationInfo(LocationProvider.UNKNOWN_LOCATION);
            assertEquals(app.getString(R.string.altitude_label), altitude.getText().toString());
            assertEquals(app.getString(R.string.sunrise_label), sunrise.getText().toString());
        }
        // Rounding to whole units: halves go up, below sea level stays negative.
        assertEquals("1 m", AltitudeUnit.m.format(app, 0.5));
        assertEquals("-1411 ft", AltitudeUnit.ft.format(app, -430)); // -1410.76
        assertEquals("3 ft", AltitudeUnit.ft.format(app, 0.9144)); // exactly 3 ft
    }

    @Test
    public void serviceSubtractsTheGeoidOnceAndTheWidgetKeepsTheCorrectedFix() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        // The service is created but never started; the test calls publishLocation directly.
        CompassService service = Robolectric.buildService(CompassService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Location gps = fix(45.8326, 6.8652, 4808, 5f);
        // A fixed 48 m geoid separation: 4808 − 48 = 4760 is the value every later check expects.
        service.geoid = location -> 48.0;
        service.publishLocation(gps, service.geoid);
        // Runs what publishLocation posted to the main looper before the notification and prefs
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals(4808, gps.getAltitude(), 1e-9); // the caller's fix is left alone
        assertEquals("4760 m", title(Shadows.shadowOf(nm).getNotification(69))); // not corrected twice
        Location saved = WidgetUpdater.loadLastLocation(app.getSharedPreferences("net.peltetix.compass.WIDGET", 0));
        assertEquals(4760, saved.getAltitude(), 1e-9);
        // The corrected copy gets the provider "egm", which tells it apart from the raw "gps" fix;
        // the NaN case below keeps "gps".
        assertEquals("egm", saved.getProvider());
        assertEquals(4760, ((Location) CompassApplication.lastLocation.getValue()).getAltitude(), 1e-9);

        // Where the model has no value the altitude stays as measured.
        service.geoid = location -> Double.NaN;
        // The same gps object can be passed again because the first call left its altitude at
        // 4808.
        service.publishLocation(gps, service.geoid);
        ShadowLooper.idleMainLooper();
        assertEquals("gps", ((Location) CompassApplication.lastLocation.getValue()).getProvider());
        assertEquals("4808 m", title(Shadows.shadowOf(nm).getNotification(69)));
    }

    @Test
    public void widgetSavedLocationFlagsAndFallbacks() throws Exception {
        Application app = (Application) AndroidStart.installProviders();
        SharedPreferences prefs = app.getSharedPreferences("net.peltetix.compass.WIDGET", 0);
        WorkManager work = WorkManager.getInstance(app);
        // An hour-delayed worker under the LocationWorker tag stays ENQUEUED, so the saveLocation
        // calls below show whether they cancel it. get(10, SECONDS) waits for the enqueue to
        // complete.
        OneTimeWorkRequest queued = new OneTimeWorkRequest.Builder(CompassWidgetProvider.LocationWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).addTag("net.peltetix.compass.LocationWorker.TAG").build();
        work.enqueue(queued).getResult().get(10, TimeUnit.SECONDS);

        Location tap = fix(45.123456789, 6.987654321, 1000, 5f);
        tap.setProvider("widget");
        // Flags 12 = 8 + 4. The context argument is null here.
        WidgetUpdater.saveLocation(null, app, tap, true, 12);
        assertFalse(prefs.getBoolean("settings", true)); // bit 4 resets the flag
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(queued.getId()).get().getState()); // "widget" never cancels
        assertEquals(45.123456789, WidgetUpdater.loadLastLocation(prefs).getLatitude(), 0); // bit-exact, not the float copy

        Location noAltitude = fix(-33.8568, 151.2153, 0, 5f);
        noAltitude.removeAltitude(); // and no "widget" provider: bit 8 cancels the queued work
        // Flags 8 alone: without bit 4 the "settings" flag comes back true.
        WidgetUpdater.saveLocation(null, app, noAltitude, true, 8);
        assertTrue(prefs.getBoolean("settings", false));
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfoById(queued.getId()).get().getState());
        assertFalse(WidgetUpdater.loadLastLocation(prefs).hasAltitude()); // the older altitude is dropped

        // Only the float pair and one of the two bit keys are written. 10.5 and −20.25 are exact
        // in float, so the loaded doubles print the same.
        prefs.edit().clear().putFloat("lat", 10.5f).putFloat("lng", -20.25f).putLong("lat_bits", 1L).commit();
        Location old = WidgetUpdater.loadLastLocation(prefs); // half a bits pair: the float pair counts
        assertEquals("10.5 -20.25 ", old.getLatitude() + " " + old.getLongitude() + " " + old.getProvider());
        // With lng gone, no complete coordinate pair remains, so nothing loads.
        prefs.edit().remove("lng").commit();
        assertNull(WidgetUpdater.loadLastLocation(prefs));
        // Saving a null location with no flags neither fails nor brings a location back.
        WidgetUpdater.saveLocation(null, app, null, false, 0);
        assertNull(WidgetUpdater.loadLastLocation(prefs));
    }

    /**
     * Reads the title extra, where the service puts the formatted altitude.
     */
    private static String title(Notification n) { return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(); }

    /**
     * The provider "gps" is what the NaN geoid case expects to survive unchanged.
     */
    private static Location fix(double latitude, double longitude, double altitude, float accuracy) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setAccuracy(accuracy);
        return fix;
    }
}
