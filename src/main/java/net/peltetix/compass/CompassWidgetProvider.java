/*
 * Home-screen widget that shows the stored location, altitude and today's sunrise and sunset, plus
 * the background pieces that keep that location current. A REQUEST_UPDATE broadcast either saves a
 * Location carried in the intent or falls back to a redraw and enqueued location work.
 * LocationWorker waits on its own handler thread for a fix and hands it to the shared
 * WidgetUpdater. PROCESS_UPDATE broadcasts carry Play services location results, which are
 * processed off the main thread. onUpdate reads the last location from the WIDGET preferences and
 * builds one RemoteViews for every widget id. onEnabled and onDisabled switch the automatic and
 * daily updates on and off.
 */
package net.peltetix.compass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.LocationResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.SolarEvent;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.LocationObserver;
import net.peltetix.compass.support.LocationProvider;
import net.peltetix.compass.support.LocationRequest2;
import net.peltetix.compass.support.LocationResultCallback;
import net.peltetix.compass.support.TaskRunnable2;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.ServiceLocator;
import net.peltetix.compass.support.SunTimesCalculator;
import net.peltetix.compass.support.SunPosition;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.EphemerisTime;
import net.peltetix.compass.support.EphemerisCalculator;
import net.peltetix.compass.support.DispatchRunnable4;

public final class CompassWidgetProvider extends AppWidgetProvider {

    /**
     * Single updater passed as the first argument to WidgetUpdater.saveLocation by both the
     * receiver and the worker, and the target of resolveElevation in the worker.
     */
    public static final WidgetUpdater helper = new WidgetUpdater();

    /**
     * Handles two actions: PROCESS_UPDATE, whose extras hold a Play services LocationResult, and
     * REQUEST_UPDATE, whose extra may hold a Location to save directly. Any other action, or a
     * null one, is ignored after logging.
     */
    public static final class LocationBroadcastReceiver extends BroadcastReceiver {

        public static final int noFlags = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = "LocationBroadcastReceiver : received (" + intent.getAction() + ")";
            CrashlyticsLogger.log(message, null);
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "LocationBroadcastReceiver.PROCESS_UPDATE":
                    Location location;
                    try {
                        LocationResult result;
                        // The result may arrive as marshalled bytes or as a Parcelable; when
                        // neither extra is present there is nothing to read and result stays null.
                        if (!intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT")
                                && !intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES")) {
                            result = null;
                        } else {
                            Parcelable.Creator<LocationResult> creator = LocationResult.CREATOR;
                            byte[] resultBytes = intent.getByteArrayExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
                            LocationResult parcelData;
                            if (resultBytes == null) {
                                parcelData = null;
                            } else {
                                // The byte form is rebuilt by unmarshalling into a fresh Parcel
                                // and rewinding to position 0 before createFromParcel, because
                                // unmarshall leaves the read position at the end of the data.
                                Objects.requireNonNull(creator);
                                Parcel parcel = Parcel.obtain();
                                parcel.unmarshall(resultBytes, 0, resultBytes.length);
                                parcel.setDataPosition(0);
                                parcelData = creator.createFromParcel(parcel);
                                // Recycled after reading so the pooled Parcel is given back.
                                parcel.recycle();
                            }
                            result = parcelData;
                            // Bytes take precedence; the Parcelable extra is read only when the
                            // bytes are absent or decode to null.
                            if (result == null) {
                                result = (LocationResult) intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT");
                            }
                        }
                        if (result != null) {
                            location = result.getLastLocation();
                        } else {
                            location = null;
                        }
                    } catch (Exception e) {
                        // A failure while decoding is treated the same as no location, so it leads
                        // to the branch that enqueues work again.
                        location = null;
                    }
                    if (location != null) {
                        // goAsync keeps the broadcast alive after onReceive returns; the
                        // PendingResult is passed on to the background work in both branches
                        // below.
                        BroadcastReceiver.PendingResult pendingResult = goAsync();
                        Disposable task;
                        // Fixes that have an altitude go through the Single from ServiceLocator
                        // before they are saved; fixes without one go straight to a task on the io
                        // scheduler.
                        if (location.hasAltitude()) {
                            CrashlyticsLogger.log("LocationBroadcastReceiver : location received with elevation", null);
                            LocationResultCallback secondObserver = new LocationResultCallback(location, context, pendingResult);
                            LocationResultCallback observer = new LocationResultCallback(context, location, pendingResult);
                            // The geoid model corrects the GPS altitude before the fix is saved.
                            Context applicationContext = context.getApplicationContext();
                            applicationContext.getClass();
                            Single<?> source = (Single<?>) ServiceLocator.instance.getInstance(applicationContext);
                            // subscribe takes the success consumer first and the error consumer
                            // second, so secondObserver receives the value and observer receives
                            // any error. Both hold the same location, context and PendingResult.
                            task = source.subscribeOn(Schedulers.io()).subscribe(secondObserver, observer);
                        } else {
                            CrashlyticsLogger.log("LocationBroadcastReceiver : location received without elevation", null);
                            task = Schedulers.io().scheduleDirect(new TaskRunnable2(context, location, pendingResult, (byte) 6));
                        }
                        task.getClass();
                    } else {
                        CrashlyticsLogger.log("LocationBroadcastReceiver : no location received", null);
                        // Without a fix, location work is enqueued again with both flags false.
                        LocationWorkScheduler.enqueueLocationWork(context, false, false);
                    }
                    break;
                case "LocationBroadcastReceiver.REQUEST_UPDATE":
                    // saved decides every follow-up step below. It is true only when the extra
                    // held a Location that was stored.
                    boolean saved = false;
                    try {
                        Object extra = null;
                        // From API 34 (UPSIDE_DOWN_CAKE) the extra is read with its class. Earlier
                        // versions read it directly and keep it only if it really is a Location.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            extra = intent.getParcelableExtra("LocationBroadcastReceiver.EXTRA_LOCATION", Location.class);
                        } else {
                            Parcelable locExtra = intent.getParcelableExtra("LocationBroadcastReceiver.EXTRA_LOCATION");
                            if (Location.class.isInstance(locExtra)) {
                                extra = locExtra;
                            }
                        }
                        Location loc = (Location) extra;
                        if (loc != null) {
                            // The "widget" provider marks a location saved from this broadcast.
                            // onUpdate shows the refreshing message for it, and LocationWorker
                            // clears the mark when it falls back to the stored location.
                            loc.setProvider("widget");
                            WidgetUpdater.saveLocation(helper, context, loc, false, 4);
                            saved = true;
                        }
                    } catch (Exception e) {
                        // An unreadable extra counts as no location
                    }
                    // Without a saved location the widget is asked to redraw from what is already
                    // stored.
                    if (!saved) {
                        WidgetUpdater.requestWidgetUpdate(context);
                    }
                    // Work is enqueued in both cases, and both of its flags mirror whether a
                    // location was saved.
                    LocationWorkScheduler.enqueueLocationWork(context, saved, saved);
                    if (!saved) {
                        // The daily update is rescheduled only on the fallback path.
                        WidgetUpdater.scheduleDailyUpdate(context);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records that the user no longer has a widget, turns off automatic updates, then cancels the
     * alarm that sends REQUEST_UPDATE.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        EventLogger logger = (EventLogger) EventLogger.HOLDER.obtain(context);
        logger.setUserProperty(Boolean.FALSE, "has_widget");
        Bundle eventParams = new Bundle();
        eventParams.putString("action", "disabled");
        logger.logEvent("widget", eventParams);
        WidgetUpdater.disableAutoUpdates(context);
        CrashlyticsLogger.log("Disabling daily widget update...", null);
        Object service = context.getSystemService("alarm");
        service.getClass();
        AlarmManager alarmManager = (AlarmManager) service;
        // For cancel to hit an existing alarm, this PendingIntent has to match the scheduled one
        // by receiver class, action and request code 0. Extras play no part in that match.
        Intent intent = new Intent(context, LocationBroadcastReceiver.class);
        intent.setAction("LocationBroadcastReceiver.REQUEST_UPDATE");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 201326592);
pendingIntent.getClass();
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Mirrors onDisabled: sets has_widget to true, logs an enabled event, and turns updates
        // back on.
        EventLogger logger = (EventLogger) EventLogger.HOLDER.obtain(context);
        logger.setUserProperty(Boolean.TRUE, "has_widget");
        Bundle eventParams = new Bundle();
        eventParams.putString("action", "enabled");
        logger.logEvent("widget", eventParams);
        WidgetUpdater.refreshAutoUpdates(context);
        WidgetUpdater.scheduleDailyUpdate(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // An empty id array means there is nothing to draw, so the preferences are not read.
        if (appWidgetIds.length == 0) return;
        // Mode 0 is MODE_PRIVATE; LocationWorker reads the same WIDGET file.
        SharedPreferences widgetPreferences = context.getSharedPreferences("net.peltetix.compass.WIDGET", 0);
        boolean settingsAllowed = widgetPreferences.getBoolean("settings", false);
        Location location = WidgetUpdater.loadLastLocation(widgetPreferences);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        if (!LocationPermissions.hasLocationPermission(context)) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the content is hidden but keeps its
            // space while text1 shows the error.
            views.setViewVisibility(android.R.id.content, 4);
            views.setViewVisibility(android.R.id.text1, 0);
            views.setTextViewText(android.R.id.text1, context.getString(R.string.widget_settings_error));
            WidgetUpdater.updateWidgetViews(context, views, (Location) null);
        } else if (settingsAllowed && location == null) {
            views.setViewVisibility(android.R.id.content, 4);
            views.setViewVisibility(android.R.id.text1, 0);
            views.setTextViewText(android.R.id.text1, context.getString(R.string.widget_settings_error));
            WidgetUpdater.updateWidgetViews(context, views, (Location) null);
        } else if (location != null) {
            boolean preciseAllowed = true;
            // Below Android 12 (API S) there is no approximate-only grant, so precise access is
            // taken as allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !LocationPermissions.hasPreciseLocationPermission(context)) {
                preciseAllowed = false;
            }
            // Message priority: a location marked "widget" shows widget_refreshing; otherwise a
            // missing precise permission shows widget_precise_location; otherwise background
            // permission picks widget_refresh and its absence picks widget_auto_update.
            views.setTextViewText(android.R.id.message, context.getString(Intrinsics.areEqual(location.getProvider(), "widget") ? R.string.widget_refreshing : !preciseAllowed ? R.string.widget_precise_location : LocationPermissions.hasBackgroundLocationPermission(context) ? R.string.widget_refresh : R.string.widget_auto_update));
            try {
                EphemerisTime riseTimeEphemeris;
                // Without precise permission, coordinates and altitude both show "-". With it,
                // altitude still shows "-" when the fix has none.
                if (preciseAllowed) {
                    String text = CoordinateSystem.format(CompassLabels.getCoordinateSystem(context), location, CompassLabels.getCoordinateFormat(context));
                    views.setTextViewText(R.id.location, text);
                    text = location.hasAltitude() ? CompassLabels.getAltitudeFormat(context).format(context, location.getAltitude()) : "-";
                    views.setTextViewText(R.id.altitude, text);
                } else {
                    views.setTextViewText(R.id.location, "-");
                    views.setTextViewText(R.id.altitude, "-");
                }
                TimeZone timezone = TimeZone.getDefault();
                Calendar today = Calendar.getInstance(timezone);
                // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the calendar
                // is set to 12:00:00.000 today in the device time zone. For example, a call at
                // 07:45 or at 23:10 computes from the same noon.
                today.set(11, 12);
                today.set(12, 0);
                today.set(13, 0);
                today.set(14, 0);
                // Times are formatted in the same default zone as the calendar.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeFormat.setTimeZone(timezone);
                EphemerisCalculator calculator = new EphemerisCalculator();
                SunPosition sunPosition = calculator.compute(today, location.getLatitude(), location.getLongitude());
                // 8 is View.GONE, so the error text takes no space once the content is shown.
                // Visibility switches only after compute succeeds, so a failure there leaves the
                // layout to the catch branch.
                views.setViewVisibility(android.R.id.content, 0);
                views.setViewVisibility(android.R.id.text1, 8);
                SunTimesCalculator riseSet = (SunTimesCalculator) sunPosition.sunTimes.getValue();
                riseTimeEphemeris = riseSet.getTime(SolarEvent.sunrise);
                // When getTime returns NONE, "--:--" is shown in place of a time; sunset below is
                // handled the same way.
                String timeText = riseTimeEphemeris == EphemerisTime.NONE ? "--:--" : timeFormat.format(riseTimeEphemeris.millis);
                views.setTextViewText(R.id.sunrise, timeText);
                riseTimeEphemeris = riseSet.getTime(SolarEvent.sunset);
                String timeText2 = riseTimeEphemeris != EphemerisTime.NONE ? timeFormat.format(riseTimeEphemeris.millis) : "--:--";
                views.setTextViewText(R.id.sunset, timeText2);
                WidgetUpdater.updateWidgetViews(context, views, location);
            } catch (Exception e) {
                // Any exception during formatting or computation shows the generic widget_error
                // text, and the update is sent without a location.
                views.setViewVisibility(android.R.id.content, 4);
                views.setViewVisibility(android.R.id.text1, 0);
                views.setTextViewText(android.R.id.text1, context.getString(R.string.widget_error));
                WidgetUpdater.updateWidgetViews(context, views, (Location) null);
            }
        } else {
            views.setViewVisibility(android.R.id.content, 4);
            views.setViewVisibility(android.R.id.text1, 0);
            views.setTextViewText(android.R.id.text1, context.getString(R.string.widget_no_location));
            WidgetUpdater.updateWidgetViews(context, views, (Location) null);
            // Work is enqueued only when hasWidget reports a widget.
            if (WidgetUpdater.hasWidget(context)) {
                LocationWorkScheduler.enqueueLocationWork(context, false, false);
            }
        }
        int i = 0;
        int length = appWidgetIds.length;
        // The same views object is applied to every id, so all instances show identical content.
        while (i < length) {
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
            i++;
        }
    }

    /**
     * Worker that asks for one fresh location while waiting on its own handler thread. It then
     * either passes the location on for elevation or falls back to the last stored one. doWork
     * blocks on latch; onStopped can release it, and the posted task receives the latch, the
     * permission flag and the holder for the result.
     */
    public static final class LocationWorker extends Worker {

        public final Context appContext;
        public final WorkerParameters workerParams;
        public final LocationProvider locationSource;

        /**
         * Volatile because doWork writes and reads these on the worker thread while onStopped may
         * run on another thread.
         */
        public volatile HandlerThread looperThread;
        public volatile LocationObserver elevationTask;
        public volatile Disposable pendingDisposable;
        public volatile CountDownLatch latch;

        public LocationWorker(Context context, WorkerParameters params) {
            super(context, params);
            context.getClass();
            params.getClass();
            appContext = context;
            workerParams = params;
            locationSource = new LocationProvider(Objects.requireNonNull(context.getApplicationContext()));
        }

        /**
         * Cleanup mirrors the finally block in doWork. Counting down the latch lets a blocked
         * doWork return at once instead of waiting out the timeout.
         */
        @Override
        public void onStopped() {
            LocationObserver elevationTask = this.elevationTask;
            if (elevationTask != null) {
                elevationTask.retry();
            }
            Disposable pendingDisposable = this.pendingDisposable;
            if (pendingDisposable != null) {
                pendingDisposable.dispose();
            }
            // Cleared after dispose so the later cleanup sees null and skips it.
            this.pendingDisposable = null;
            HandlerThread looperThread = this.looperThread;
            if (looperThread != null) {
                looperThread.quitSafely();
            }
            CountDownLatch latch = this.latch;
            if (latch != null) {
                latch.countDown();
            }
        }

        @Override
        public ListenableWorker.Result doWork() {
            // Without location permission, saveLocation is called with no location and a true
            // flag, and the work ends as a failure with no retry.
            if (!LocationPermissions.hasLocationPermission(appContext)) {
                WidgetUpdater.saveLocation(helper, appContext, null, true, 8);
                return ListenableWorker.Result.failure();
            }
            RemoteConfig remoteConfig = (RemoteConfig) RemoteConfig.INSTANCE.get();
            // The wait is at least 5000 ms whatever the remote value. For example, an
            // elevation_expiration of 3000 gives 5000 here and a latch timeout of 10000 ms.
            long mLocationTimeUpdate = Math.max(5000L, remoteConfig.getLong("elevation_expiration"));
            long timeInterval = remoteConfig.getLong("elevation_interval");
            LocationRequest2 locationRequest = new LocationRequest2(mLocationTimeUpdate, timeInterval, 102, null, false, null, 892742);
            AtomicReference<Location> depositedLocation = new AtomicReference<>();
            AtomicBoolean permissionUnavailable = new AtomicBoolean();
            CountDownLatch latch = new CountDownLatch(1);
            // Stored in fields before the wait so onStopped can reach the latch and the thread.
            this.latch = latch;
            HandlerThread looperThread = new HandlerThread("CompassWidgetLocation");
            looperThread.start();
            this.looperThread = looperThread;
            // Blocks this thread until the handler thread delivers a location or the timeout passes
            try {
                Handler handler = new Handler(looperThread.getLooper());
                // The request runs on the handler thread's looper, not on the worker thread that
                // waits below.
                handler.post(new DispatchRunnable4(this, locationRequest, looperThread, permissionUnavailable, latch, depositedLocation, (byte) 1));
                // The return value is ignored: a timeout and a release look the same, and the
                // outcome is read from depositedLocation afterwards.
                latch.await(mLocationTimeUpdate + 5000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt status; the cleanup and the result handling below still
                // run.
                Thread.currentThread().interrupt();
            } finally {
                LocationObserver elevationTask = this.elevationTask;
                if (elevationTask != null) {
                    elevationTask.retry();
                }
                Disposable pendingDisposable = this.pendingDisposable;
                if (pendingDisposable != null) {
                    pendingDisposable.dispose();
                }
                this.pendingDisposable = null;
                // quitSafely lets messages already due run before the looper stops.
                looperThread.quitSafely();
            }
            Location location = depositedLocation.get();
            // A delivered location wins even if the wait timed out; resolveElevation takes it from
            // here.
            if (location != null) {
                helper.resolveElevation(appContext, location);
                return ListenableWorker.Result.success();
            } else if (!permissionUnavailable.get() && getRunAttemptCount() < 5) {
                return ListenableWorker.Result.retry();
            } else {
                // Fallback: the last stored location is saved again so the widget leaves the
                // refreshing state.
                Context context = appContext;
                SharedPreferences preferences = context.getSharedPreferences("net.peltetix.compass.WIDGET", 0);
preferences.getClass();
                Location lastLocation = WidgetUpdater.loadLastLocation(preferences);
                if (lastLocation != null) {
                    // Clearing the "widget" provider stops onUpdate from showing the refreshing
                    // message for this older location.
                    if (Intrinsics.areEqual(lastLocation.getProvider(), "widget")) {
                        lastLocation.setProvider("");
                    }
                    WidgetUpdater.saveLocation(helper, context, lastLocation, false, 8);
                } else {
                    // With nothing stored, null is saved together with whether permission was
                    // reported unavailable.
                    WidgetUpdater.saveLocation(helper, context, null, permissionUnavailable.get(), 8);
                }
                return ListenableWorker.Result.failure();
            }
        }
    }
}
