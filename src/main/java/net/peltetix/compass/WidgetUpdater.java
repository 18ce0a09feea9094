/*
 * Keeps the compass widget supplied with a location. It decides what a tap on the widget does,
 * registers or removes fused location updates sent to the widget's receiver, schedules a daily
 * refresh alarm and queues location work. A new fix reaches saveLocation directly or through
 * resolveElevation, which first tries to fill a missing altitude from the elevation cache or the
 * elevation service. saveLocation rewrites the widget preferences, storing coordinates as exact
 * double bits and as floats, then broadcasts a widget update; loadLastLocation reads either form
 * back. scheduleDailyUpdate and requestWidgetUpdate return early when no widget is placed.
 */
package net.peltetix.compass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.WorkManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.ElevationCache;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationUtils;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.ServiceHelper;

import retrofit2.Response;

public final class WidgetUpdater {

    public static void updateWidgetViews(Context context,
                                         RemoteViews views, Location location) {
        // Precise permission is only checked from Android 12, where users can grant approximate
        // location alone.
        boolean canGetLocation = LocationPermissions.hasLocationPermission(context)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || LocationPermissions.hasPreciseLocationPermission(context))
                && LocationPermissions.isLocationEnabled(context);
        PendingIntent pendingIntent;
        // With a known location and usable location access, a tap asks the receiver to refresh
        // using that location. Otherwise it opens CompassActivity, asking for permission only when
        // permission or enabled location is missing.
        if (location != null && canGetLocation) {
            pendingIntent = WidgetPendingIntents.getRequestIntent(context, location);
        } else {
            Intent settingsIntent = new Intent(context, CompassActivity.class);
            settingsIntent.putExtra("compass.ASK_PERMISSION", !canGetLocation);
            settingsIntent.putExtra("compass.UPDATE_WIDGET", true);
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // starts that task afresh.
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, settingsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        views.setOnClickPendingIntent(android.R.id.background, pendingIntent);
    }

    public static void disableAutoUpdates(Context context) {
        CrashlyticsLogger.log("Disabling automatic widget updates...",
                null);
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        PendingIntent pendingIntent
                = WidgetPendingIntents.getProcessIntent(context);
        // This matches the registration made in refreshAutoUpdates because getProcessIntent
        // rebuilds an equal PendingIntent (same component, action and request code).
        client.removeLocationUpdates(pendingIntent);
    }

    public static void refreshAutoUpdates(Context context) {
        // Removing first means a change in range, interval or preferences replaces the old
        // registration instead of adding a second one.
        disableAutoUpdates(context);
        if (hasWidget(context)) {
            scheduleDailyUpdate(context);
            SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.getDefaultName(context),
                    Context.MODE_PRIVATE);
            boolean canGetLocation = LocationPermissions.hasLocationPermission(context)
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || LocationPermissions.hasPreciseLocationPermission(context))
                    && LocationPermissions.isLocationEnabled(context);
            // Auto updates need both usable location access and the pref_widget_auto switch, which
            // is off by default.
            if (canGetLocation && prefs.getBoolean("pref_widget_auto", false)) {
                // The stored integer is a distance in meters; for example, 500 means a fix is
                // delivered only after moving at least 500 m.
                float range = prefs.getInt("pref_widget_auto_range",
                        context.getResources().getInteger(R.integer.widget_auto_range_default));
                // The remote config value serves as both the desired and the fastest update
                // interval, in milliseconds.
                long minTime = ((RemoteConfig) RemoteConfig.INSTANCE.get())
                        .getLong("widget_elevation_expiration");
                        CrashlyticsLogger.log(
                        "Enabling automatic widget updates for range " + range + ".",
                        null);
                // The builder fails before any request is made if the config interval is negative
                // or the range is below zero.
                // Priority 100, updates every minTime milliseconds once moved by at least range meters
                LocationRequest request = new LocationRequest.Builder(100, minTime)
                        .setMinUpdateIntervalMillis(minTime)
                        .setMinUpdateDistanceMeters(range).build();
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
                PendingIntent pendingIntent
                        = WidgetPendingIntents.getProcessIntent(context);
                // A failure is only logged; nothing retries until the next refresh.
                client.requestLocationUpdates(request, pendingIntent)
                        .addOnFailureListener(error -> CrashlyticsLogger.log("Failed to enable automatic widget updates", error));
            }
            if (hasWidget(context)) {
                // Not expedited and not appending gives a two-second initial delay and the KEEP
                // policy, so an unfinished queued job is left alone rather than duplicated.
                LocationWorkScheduler.enqueueLocationWork(context, false, false);
            }
        }
    }

    public static boolean hasWidget(Context context) {
        int widgetIds[] = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context,
                        CompassWidgetProvider.class));
        // An empty id array means no CompassWidgetProvider instance is placed; every call is
        // logged.
        boolean widget = widgetIds.length != 0;
        CrashlyticsLogger.log("has widget " + widget, null);
        return widget;
    }

    public static Location loadLastLocation(SharedPreferences prefs) {
        // The exact double-bit keys are used only when both lat_bits and lng_bits exist; otherwise
        // both float keys must exist, or null is returned. For example, lat_bits alone with no
        // float keys gives null.
        boolean migrateLat = prefs.contains("lat_bits");
        boolean migrateLng = migrateLat && prefs.contains("lng_bits");
        migrateLat = prefs.contains("lat")
                && prefs.contains("lng");
        if (!migrateLat && !migrateLng) {
            return null;
        }

        // A missing provider becomes an empty string.
        Location loc = new Location(prefs.getString("provider", ""));
        if (migrateLng) {
            loc.setLatitude(Double.longBitsToDouble(
                    prefs.getLong("lat_bits", 0)));
            loc.setLongitude(Double.longBitsToDouble(
                    prefs.getLong("lng_bits", 0)));
        } else {
            // The float fallback loses precision: near 48 degrees a float step is about 3.8e-6
            // degrees, roughly 0.4 m.
            loc.setLatitude(prefs.getFloat("lat", 0f));
            loc.setLongitude(prefs.getFloat("lng", 0f));
        }
        // Altitude follows the same preference, exact bits first and then the float; with neither,
        // the location has no altitude.
        boolean migrateAlt = prefs.contains("alt_bits");
        if (migrateAlt) {
            loc.setAltitude(Double.longBitsToDouble(
                    prefs.getLong("alt_bits", 0)));
        } else if (prefs.contains("alt")) {
            loc.setAltitude(prefs.getFloat("alt", 0f));
        }
        return loc;
    }

    public static void requestWidgetUpdate(@NonNull Context context) {
        if (!hasWidget(context)) {
            return;
        }
        int ids[] = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context,
                        CompassWidgetProvider.class));
        // Checked again because widgets can be removed between this query and the one in
        // hasWidget.
        if (ids.length == 0) {
            return;
        }
        Intent updateIntent = new Intent(
                AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // The explicit component sends the broadcast straight to the provider, which receives the
        // ids of every placed widget.
        updateIntent.setComponent(new ComponentName(context,
                CompassWidgetProvider.class));
        context.sendBroadcast(updateIntent);

    }

    /** Redraws every placed widget from the saved location, for example after a settings change. */
    public static void updateAll(@NonNull Context context) {
        requestWidgetUpdate(context);
    }

    public static void scheduleDailyUpdate(
            @NonNull Context context) {
        if (!hasWidget(context)) {
            return;
        }

        CrashlyticsLogger.log("Scheduling daily widget update.",
                null);

        // Targets 00:01:00.000 local time on the next day; for example, a call at 15:30 gives a
        // first alarm at 00:01 the following day.
        Calendar nextDayMidnight = Calendar.getInstance(TimeZone.getDefault());
        nextDayMidnight.add(Calendar.DAY_OF_YEAR, 1);
        nextDayMidnight.set(Calendar.HOUR_OF_DAY, 0);
        nextDayMidnight.set(Calendar.MINUTE, 1);
        nextDayMidnight.set(Calendar.SECOND, 0);
        nextDayMidnight.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent =
                WidgetPendingIntents.getRequestIntent(context, null);
        // Cancelling the matching PendingIntent first means repeated calls leave only this
        // schedule.
        alarmManager.cancel(pendingIntent);
        // RTC does not wake the device, so an alarm due during sleep fires at the next wake-up,
        // and then once a day.
        alarmManager.setRepeating(AlarmManager.RTC,
                nextDayMidnight.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // Bit 4 of defaults resets showSettings to false, bit 8 cancels pending location work.
    public static void saveLocation(WidgetUpdater updater, @NonNull Context context, Location location,
                                    boolean showSettings, int defaults) {
        if ((defaults & 4) != 0) {
            showSettings = false;
        }
        boolean cancel = (defaults & 8) != 0;

        // Pending location work is cancelled only for a non-null location whose provider is not
        // "widget"; a null provider counts as not equal, so it also cancels.
        if (location != null && cancel && !Intrinsics.areEqual(location.getProvider(), "widget")) {
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelAllWorkByTag("net.peltetix.compass.LocationWorker.TAG");
        }

        SharedPreferences prefs = context.getSharedPreferences("net.peltetix.compass.WIDGET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Clearing first means a location without altitude leaves no stale altitude keys, and a
        // null location leaves only "settings", so loadLastLocation on these preferences returns
        // null.
        edit.clear();
        edit.putBoolean("settings", showSettings);
        if (location != null) {
            // Raw long bits keep the exact double; the float copies are also written for the float
            // fallback in loadLastLocation.
            edit.putLong("lat_bits", Double.doubleToRawLongBits(location.getLatitude()));
            edit.putLong("lng_bits", Double.doubleToRawLongBits(location.getLongitude()));
            edit.putFloat("lat", (float) location.getLatitude());
            edit.putFloat("lng", (float) location.getLongitude());
            edit.putString("provider", location.getProvider());
            if (location.hasAltitude()) {
                edit.putLong("alt_bits", Double.doubleToRawLongBits(location.getAltitude()));
                edit.putFloat("alt", (float) location.getAltitude());
            }
        }
        // apply updates the in-memory preferences at once and writes to disk later, so the update
        // broadcast that follows sees the new values in this process.
        edit.apply();
        requestWidgetUpdate(context);
    }

    /** A fix from the fused client without altitude: resolves its elevation, then saves it. */
    @WorkerThread
    public final void updateLocation(@NonNull Context context, Location location) {
        resolveElevation(context, location);
    }

    @WorkerThread
    public final void resolveElevation(@NonNull Context context, Location location) {
        // Resolution is skipped when altitude is already present; the location is still saved
        // below.
        if (!location.hasAltitude()) {
            SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.getDefaultName(context),
                    Context.MODE_PRIVATE);
            boolean useCache = prefs.getBoolean("pref_cache_use", true);
            boolean useNetwork = prefs.getBoolean("pref_network", true);
            // The cache is closed on every path, including when the network call throws.
            try (ElevationCache db = new ElevationCache(context)) {
                Location cachedLocation = null;
                if (useCache) {
                    cachedLocation = db.find(location);
                }
                if (cachedLocation != null) {
                    // set copies every field of the cached fix, including coordinates and
                    // provider, so the cached fix is what gets saved.
                    location.set(cachedLocation);
                } else {
                    String apiKey = ((RemoteConfig) RemoteConfig.INSTANCE.get())
                            .getString("pixelprose_api_key");
                    // An empty remote config key or a disabled network preference skips the
                    // request, leaving the location without altitude.
                    if (useNetwork && !apiKey.equals("")) {
                        JsonObject json = new JsonObject();
                        json.addProperty("lat", location.getLatitude());
                        json.addProperty("lng", location.getLongitude());
                        Response<JsonArray> httpResult = ServiceHelper.create(apiKey).service
                                .getElevations(json, null).execute();
                        // Only status 200 is accepted, so other 2xx responses are ignored.
                        if (httpResult.isSuccessful() && httpResult.code() == 200) {
                            JsonArray elevations = httpResult.body();
                            if (elevations != null && elevations.size() > 0) {
                                // Only the first element is read; an empty array or a non-object
                                // element leaves the altitude unset.
                                JsonElement element = elevations.get(0);
                                if (element.isJsonObject()) {
                                    JsonObject elevationJson = element.getAsJsonObject();
                                    // A missing "e" member returns null and throws, and a
                                    // non-numeric one throws on conversion; both end in the catch
                                    // below.
                                    location.setAltitude(elevationJson.getAsJsonPrimitive("e")
                                            .getAsDouble());
                                    // Marking the provider as "api" also means the save below
                                    // cancels pending location work.
                                    location.setProvider("api");
                                    LocationUtils.setVerticalAccuracy(location, 0.0F);
                                    if (useCache) {
                                        db.store(location);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                        // Errors are only logged, and the location is saved without altitude.
                        CrashlyticsLogger.log("Failed to resolve widget elevation", e);
            }
        }
        // Always reached. 12 combines bit 4 and bit 8, so the settings flag is stored as false and
        // pending location work is cancelled unless the provider is "widget".
        saveLocation(this, context, location, false, 12);
    }
}
