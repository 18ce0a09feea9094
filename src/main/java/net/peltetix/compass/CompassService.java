/*
 * Runs a foreground location-tracking service. On start it checks permissions, shows an ongoing
 * notification, registers broadcast receivers and activity-transition updates, then requests fused
 * location updates. Each location passed to publishLocation is corrected with a geoid model when
 * one is available. The corrected location is then sent to the application-wide location stream
 * and the widget, and shown in that same notification. The flags registered, tracking, optimizing
 * and hasFix record what is currently live, so stopTracking can undo it and repeated start
 * commands do not register anything twice. A second notification warns while power saving or
 * background data restriction is in effect.
 */
package net.peltetix.compass;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources.Theme;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.TypedValue;

import android.content.pm.ServiceInfo;
import android.view.ContextThemeWrapper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.support.AltitudeUnit;
import net.peltetix.compass.support.ClientCallback;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.CompassEventReceiver;
import net.peltetix.compass.support.CompassHelpers;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.GeoidModel;
import net.peltetix.compass.support.Config;
import net.peltetix.compass.support.LocationCallbackAction;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationSource;
import net.peltetix.compass.support.LocationUpdateCallback;
import net.peltetix.compass.support.ServiceLocator;
import net.peltetix.compass.support.StartupFunction;
import net.peltetix.compass.support.TrackingState;
import net.peltetix.compass.support.EventLogger;

public final class CompassService extends Service {

    public static final int defaultMode = 0;

    /**
     * Holds the subscription made in onCreate; onDestroy disposes it before tearing down tracking.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set once in onCreate; every later use throws if it is still unset, so no tracking method may
     * run before onCreate.
     */
    public FusedLocationProviderClient fusedClient;
    public CompassEventReceiver powerReceiver;
    /**
     * True while the local, stop and power receivers are registered; it keeps repeated
     * onStartCommand calls from registering them again, and stopTracking clears it after
     * unregistering.
     */
    public boolean registered;
    /**
     * True from the moment startTracking requests updates until stopTracking or pauseUpdates
     * removes them; pauseUpdates does nothing while it is false.
     */
    public boolean tracking;
    /**
     * Read by publishLocation to decide whether to pause after a fix; it is set outside this class
     * and cleared in stopTracking.
     */
    public boolean optimizing;
    public boolean hasFix;
    /**
     * Volatile, so a model assigned from another thread is visible to buildNotification, which
     * reads it once into a local.
     */
    public volatile GeoidModel geoid;
    public AltitudeUnit altitudeFormatter = AltitudeUnit.m;
    public CoordinateSystem coordinateFormat = CoordinateSystem.dd;
    /**
     * Non-null only while activity-transition updates are requested; cancelActivityTransitions
     * uses it to remove them and then clears it.
     */
    public PendingIntent transitionIntent;

    public final CompassEventReceiver stopReceiver = new CompassEventReceiver(this, (byte) 0);
    public final CompassEventReceiver transitionReceiver = new CompassEventReceiver(this, (byte) 3);
    public final LocationUpdateCallback locationCallback = new LocationUpdateCallback(this, (byte) 0);
    public final LocationUpdateCallback updateCallback = new LocationUpdateCallback(this, (byte) 1);
    public final CompassEventReceiver localReceiver = new CompassEventReceiver(this, (byte) 2);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        fusedClient = LocationServices.getFusedLocationProviderClient(this);
        Config holder = ServiceLocator.instance;
        Context applicationContext = getApplicationContext();
        // The located instance is cast to a Single and subscribed; adding the subscription to
        // disposables ties its lifetime to the service.
        Single<?> registry = (Single<?>) holder.getInstance(applicationContext);
        LocationCallbackAction locationHandler = new LocationCallbackAction(this, (byte) 0);
        StartupFunction fallbackHandler = new StartupFunction((byte) 4);
        Disposable subscription = registry.subscribe(locationHandler::invoke, fallbackHandler::invoke);
        disposables.add(subscription);
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        stopTracking();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent counts as no action and falls through to the normal start path. The stop
        // action shuts the service down instead of starting tracking.
        if ("AltimeterService.STOP".equals(intent != null ? intent.getAction() : null)) {
            shutdown();
            return 2;
        }
        int sdk = Build.VERSION.SDK_INT;
        // From SDK 29 on, background location permission is required as well. Without it the
        // service stops before posting any foreground notification.
        if (sdk >= 29) {
            if (!LocationPermissions.hasBackgroundPermission(this)) {
                stopSelf();
                return 2;
            }
        }
        if (LocationPermissions.hasLocationPermission(this)) {
            try {
                // Passing null builds the notification with empty title and text, since no
                // location exists yet. The id 69 is reused by publishLocation so later updates
                // replace this notification.
                Notification notification = buildNotification(null);
                if (sdk >= 34) {
                    startForeground(69, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else if (sdk >= 29) {
                    startForeground(69, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else {
                    startForeground(69, notification);
                }
            } catch (Exception exception) {
                CrashlyticsLogger.log("Failed to startForeground in CompassService", exception);
                stopSelf();
                return 2;
            }
            if (!registered) {
                // Local broadcasts: service changes and tracking preference changes
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
                CompassEventReceiver receiver = localReceiver;
                IntentFilter localFilter = new IntentFilter();
                localFilter.addAction("AltimeterService.CHANGED");
                localFilter.addAction("pref_tracking_optimize");
                localFilter.addAction("pref_battery_unrestricted");
                manager.registerReceiver(receiver, localFilter);
                // The stop receiver is not exported, so only broadcasts from this app, such as the
                // notification's delete intent, reach it. The power receiver below is exported
                // because it listens for system broadcasts.
                ContextCompat.registerReceiver(this, stopReceiver, new IntentFilter("AltimeterService.STOP"), ContextCompat.RECEIVER_NOT_EXPORTED);
                CompassEventReceiver compassEventReceiver = new CompassEventReceiver(this, (byte) 1);
                this.powerReceiver = compassEventReceiver;
                IntentFilter powerFilter = new IntentFilter();
                powerFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                powerFilter.addAction("android.net.conn.RESTRICT_BACKGROUND_CHANGED");
                ContextCompat.registerReceiver(this, compassEventReceiver, powerFilter, ContextCompat.RECEIVER_EXPORTED);
                registered = true;
            }
            // Runs on every start command; it cancels any earlier transition request first, so
            // repeated starts do not stack requests.
            registerActivityTransitions();
            updateBatteryNotification();
            startTracking();
            EventLogger logger = (EventLogger) EventLogger.provider.get(this);
            logger.logEvent("service_starting", null);
            // Every path out of onStartCommand returns the same value, 2.
            return 2;
        }
        stopSelf();
        return 2;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Only an intent carrying the stop action shuts the service down here; any other removed
        // task leaves tracking running.
        if (intent != null && "AltimeterService.STOP".equals(intent.getAction())) {
            shutdown();
        }
    }

    public final void startTracking() {
        // The unit and coordinate formats are re-read from settings on each start, so a settings
        // change takes effect at the next startTracking.
        altitudeFormatter = CompassLabels.getAltitudeUnit(this);
        coordinateFormat = CompassLabels.getCoordinateSystem(this);

        CrashlyticsLogger.log("Starting tracking...", null);

        FusedLocationProviderClient client = fusedClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        LocationUpdateCallback callback = locationCallback;
        // Both callbacks are removed before a new request, so calling startTracking twice never
        // leaves two registrations delivering duplicate fixes.
        client.removeLocationUpdates(callback);

        FusedLocationProviderClient updateClient = fusedClient;
        if (updateClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        updateClient.removeLocationUpdates(updateCallback);

        tracking = true;
        FusedLocationProviderClient requestClient = fusedClient;
        if (requestClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        // Updates are delivered on the main looper; only locationCallback is requested here, while
        // updateCallback is merely removed.
        requestClient.requestLocationUpdates(CompassHelpers.buildLocationRequest(this), callback, getMainLooper())
                .addOnCompleteListener(new ClientCallback(this, (byte) 0));
    }

    public final void stopTracking() {
        // Runs even when registered is false, because the transition receiver and request are
        // tracked separately through transitionIntent.
        cancelActivityTransitions();

        if (registered) {
            try {
                // Each unregister is wrapped separately, so a receiver that is already gone does
                // not stop the rest of the teardown.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            } catch (Exception exception) {
            }

            try {
                unregisterReceiver(stopReceiver);
            } catch (Exception exception2) {
            }

            CompassEventReceiver compassEventReceiver = powerReceiver;
            if (compassEventReceiver != null) {
                try {
                    unregisterReceiver(compassEventReceiver);
                } catch (Exception exception3) {
                }
                powerReceiver = null;
            }
            registered = false;
        }
        CompassHelpers.onTrackingStopped(this);
        FusedLocationProviderClient client = fusedClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        client.removeLocationUpdates(locationCallback);
        FusedLocationProviderClient client2 = fusedClient;
        if (client2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        client2.removeLocationUpdates(updateCallback);

        // After the flags are reset, the shared sensor state is set to IDLE so observers see that
        // tracking has ended.
        tracking = false;
        optimizing = false;
        hasFix = false;

        CompassApplication.sensorState.onNext(TrackingState.IDLE);
    }

    /**
     * Unlike stopTracking, this removes only the location callbacks. Receivers, activity
     * transitions and the optimizing flag stay in place, and the sensor state is not reset to
     * IDLE.
     */
    public final void pauseUpdates() {
        if (!tracking) {
            return;
        }

        FusedLocationProviderClient client = fusedClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        client.removeLocationUpdates(locationCallback);
        FusedLocationProviderClient client2 = fusedClient;
        if (client2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fusedClient");
            throw null;
        }
        client2.removeLocationUpdates(updateCallback);

        tracking = false;
    }

    public final void publishLocation(Location location, GeoidModel geoid) {
        // The incoming location is copied, so the correction below never changes the caller's
        // object.
        Location adjusted = new Location(location);

        if (geoid != null) {
            double geoidHeight = geoid.heightAt(adjusted);
            if (!Double.isNaN(geoidHeight)) {
                // The geoid height is subtracted from the reported altitude, and the provider is
                // set to egm to mark the result as already corrected. For example, 120.0 m with a
                // geoid height of 45.0 m becomes 75.0 m. A NaN height leaves the location
                // unchanged.
                adjusted.setAltitude(adjusted.getAltitude() - geoidHeight);
                adjusted.setProvider("egm");
            }
        }

        CompassApplication.lastLocation.onNext(adjusted);
        Notification notification = buildNotification(adjusted);
        // FLAG_ONLY_ALERT_ONCE | FLAG_FOREGROUND_SERVICE
        notification.flags |= 72;
        Object systemService = getSystemService("notification");
        ((NotificationManager) systemService).notify(69, notification);

        WidgetUpdater.saveLocation(CompassWidgetProvider.helper, this, adjusted, false, 12);

        LocationSource sensorState = CompassApplication.sensorState;
        // RUNNING is published only on a change, so observers are not sent the same state again on
        // every fix.
        if (sensorState.current() != TrackingState.RUNNING) {
            sensorState.onNext(TrackingState.RUNNING);
        }

        hasFix = true;

        // When optimizing and the optimized-tracking setting is on, updates pause after the first
        // fix is published. hasFix stays true, so it shows a fix was obtained.
        if (optimizing) {
            if (CompassLabels.isTrackingOptimized(this)) {
                pauseUpdates();
            }
        }
    }

    public final Notification buildNotification(Location location) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tracking");
        builder.setSmallIcon(R.drawable.vector_notification);
        builder.setPriority(0);
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        // The content title, content text and colour vary, but the channel, ongoing flag and
        // deferred foreground behaviour are the same for every call.
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFERRED);
        builder.setCategory("navigation");

        TypedValue typedValue = new TypedValue();
        // The colour comes from the current skin's toolbar background attribute, resolved through
        // a themed wrapper rather than the service's own theme.
        int skinId = CompassLabels.getSkin(this).styleResId;
        Theme theme = new ContextThemeWrapper(this, skinId).getTheme();
        theme.resolveAttribute(R.attr.skinToolbarBackground, typedValue, true);
        builder.setColor(typedValue.data);

        CharSequence coordinateText = "";
        if (location != null) {
            CharSequence formatted = CoordinateSystem.format(coordinateFormat, location, this);
            if (formatted != null) {
                coordinateText = formatted;
            }
        }
        builder.setContentText(coordinateText);

        String altitudeText = "";
        if (location != null) {
            String formatted = null;
            if (location.hasAltitude()) {
                GeoidModel currentGeoid = geoid;
                double altitudeValue;
                // A location already marked egm is shown as is, so it is not corrected twice. In
                // the example above, 75.0 m is shown rather than 30.0 m. Without a geoid model, or
                // when its height is NaN, the raw altitude is shown.
                if (Intrinsics.areEqual(location.getProvider(), "egm") || currentGeoid == null) {
                    altitudeValue = location.getAltitude();
                } else {
                    double geoidHeight = currentGeoid.heightAt(location);
                    altitudeValue = Double.isNaN(geoidHeight)
                        ? location.getAltitude()
                        : location.getAltitude() - geoidHeight;
                }
                formatted = altitudeFormatter.format(this, altitudeValue);
            }
            // A location without altitude, or with no formatted text, leaves the title empty
            // rather than null.
            if (formatted != null) {
                altitudeText = formatted;
            }
        }
        builder.setContentTitle(altitudeText);
        builder.setShowWhen(true);

        Intent tapIntent = new Intent(this, CompassActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, tapIntent, 335544320));

        // The delete intent broadcasts the stop action only to this app's package, which matches
        // the filter of the non-exported stop receiver.
        Intent stopIntent = new Intent("AltimeterService.STOP").setPackage(getPackageName());
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 335544320);
        builder.setDeleteIntent(stopPendingIntent);

        Notification notification = builder.build();
        return notification;
    }

    public final void updateBatteryNotification() {
        Object systemService = getSystemService("power");
        PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
        boolean isPowerSaveMode;
        boolean isIgnoringBatteryOptimizations;
        if (powerManager != null) {
            isPowerSaveMode = powerManager.isPowerSaveMode();
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        } else {
            isIgnoringBatteryOptimizations = false;
            isPowerSaveMode = false;
        }
        Object systemService2 = getSystemService("connectivity");
        if (!(systemService2 instanceof ConnectivityManager)) {
            systemService2 = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService2;
        boolean isBackgroundRestricted = connectivityManager != null
            && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        Object systemService3 = getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) systemService3;
        int batteryNotificationId = 67;

        // This is && before ||, so it reads as (power save without a battery-optimization
        // exemption) or background data restricted. Power save on with the exemption and no
        // restriction goes to the cancel branch.
        if (isPowerSaveMode && !isIgnoringBatteryOptimizations || isBackgroundRestricted) {
            // On SDK 33 and later, without notification permission it returns without posting, and
            // also without cancelling an earlier warning.
            if (Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                String summary = getString(R.string.settings_battery_unrestricted_off_summary);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tracking");
                builder.setSmallIcon(R.drawable.vector_notification);
                builder.setContentTitle(getString(R.string.battery_saver_dialog_title));
                builder.setContentText(summary);

                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(summary);
                builder.setStyle(style);

                builder.setPriority(0);
                builder.setOngoing(true);
                builder.setAutoCancel(true);
                builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFERRED);

                TypedValue typedValue = new TypedValue();
                int skinId = CompassLabels.getSkin(this).styleResId;
                Theme theme = new ContextThemeWrapper(this, skinId).getTheme();
                theme.resolveAttribute(R.attr.skinToolbarBackground, typedValue, true);
                builder.setColor(typedValue.data);

                Intent activityIntent = new Intent(this, CompassActivity.class);
                activityIntent.putExtra("compass.SHOW_BATTERY_SAVER_DIALOG", true);
                activityIntent.setFlags(872415232);
                // Request code 1 keeps this PendingIntent separate from the code 0 content intent
                // that opens the same activity from the tracking notification.
                PendingIntent batteryPendingIntent = PendingIntent.getActivity(this, 1, activityIntent, 201326592);
                builder.setContentIntent(batteryPendingIntent);

                Notification batteryNotification = builder.build();
                // The fixed id 67 lets the cancel below remove exactly this warning once the
                // conditions clear.
                notificationManager.notify(67, batteryNotification);
                return;
            }
            return;
        }

        notificationManager.cancel(batteryNotificationId);
    }

    public final void registerActivityTransitions() {
        // Any previous request and receiver are cleared first, so this call is idempotent. When
        // the optimized-tracking setting is off, it leaves transitions off.
        cancelActivityTransitions();
        if (!CompassLabels.isTrackingOptimized(this)) {
            return;
        }
        try {
            ActivityTransition[] transitionArray = new ActivityTransition[2];
            // Both entering and leaving the still state are requested, so the receiver hears about
            // stopping and about moving again.
            transitionArray[0] = new ActivityTransition.Builder().setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build();
            transitionArray[1] = new ActivityTransition.Builder().setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build();
            List<ActivityTransition> transitions = Arrays.asList(transitionArray);
            ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
            Intent intent = new Intent("CompassService.TRANSITION");
            intent.setPackage(getPackageName());
            // The broadcast is limited to this package, and the receiver below is registered
            // without export, so only this app's transition broadcasts reach it.
            transitionIntent = PendingIntent.getBroadcast(this, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            ContextCompat.registerReceiver(this, transitionReceiver,
                new IntentFilter("CompassService.TRANSITION"), ContextCompat.RECEIVER_NOT_EXPORTED);

            ActivityRecognition.getClient(this).requestActivityTransitionUpdates(request, transitionIntent);
        } catch (Exception exception) {
            CrashlyticsLogger.log("Error in registerActivityTransitions", exception);
        }
    }

    public final void cancelActivityTransitions() {
        PendingIntent pendingIntent = transitionIntent;
        if (pendingIntent != null) {
            try {
                ActivityRecognition.getClient(this).removeActivityTransitionUpdates(pendingIntent);
            } catch (Exception exception) {
            }
            transitionIntent = null;
        }

        try {
            // unregisterReceiver throws when the receiver is not registered; the exception is
            // swallowed, so this is safe to call before any registration.
            unregisterReceiver(transitionReceiver);
        } catch (Exception exception2) {
        }
    }

    public final void shutdown() {
        // stopTracking runs before the foreground notification is removed and the service stops
        // itself, so every receiver and location request is released first.
        stopTracking();
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }
}
