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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.peltetix.compass.support.ActivityTransition;
import net.peltetix.compass.support.ActivityTransitionRequest;
import net.peltetix.compass.support.AltitudeUnit;
import net.peltetix.compass.support.ApiConstants;
import net.peltetix.compass.support.ChainedDisposable;
import net.peltetix.compass.support.ClientCallback;
import net.peltetix.compass.support.CollectionUtils;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.CompassEventReceiver;
import net.peltetix.compass.support.CompassHelpers;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.CompositeDisposable;
import net.peltetix.compass.support.ComponentRegistry;
import net.peltetix.compass.support.ContextCompat;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.DefaultHolder;
import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.ExecutorProvider;
import net.peltetix.compass.support.Geoid;
import net.peltetix.compass.support.InsetsListener;
import net.peltetix.compass.support.Intrinsics;
import net.peltetix.compass.support.KeyData;
import net.peltetix.compass.support.LazyHolder2;
import net.peltetix.compass.support.LocationClient;
import net.peltetix.compass.support.LocationCallbackAction;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationSource;
import net.peltetix.compass.support.LocationUpdateCallback;
import net.peltetix.compass.support.NotificationBuilder;
import net.peltetix.compass.support.NotificationStyle;
import net.peltetix.compass.support.ObservableRequest;
import net.peltetix.compass.support.PermissionChecker;
import net.peltetix.compass.support.ReceiverEntry;
import net.peltetix.compass.support.RequestBuilder;
import net.peltetix.compass.support.RequestCodes;
import net.peltetix.compass.support.RequestQueue;
import net.peltetix.compass.support.ResultCallback3;
import net.peltetix.compass.support.ScriptRecord;
import net.peltetix.compass.support.ServiceLocator;
import net.peltetix.compass.support.StartupFunction;
import net.peltetix.compass.support.ThemedContext;
import net.peltetix.compass.support.TrackingState;
import net.peltetix.compass.support.TransitionCallback;

/**
 * Foreground service that requests location updates and keeps an ongoing notification showing the
 * current altitude and coordinates. It stops itself on an "AltimeterService.STOP" start action,
 * broadcast or notification dismissal.
 */
public final class CompassService extends Service {

    public static final int defaultMode = 0;

    /**
     * Holds the registry subscription made in onCreate; onDestroy disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable((byte) 0);
    public LocationClient fusedClient;
    public CompassEventReceiver powerReceiver;
    /**
     * Guards receiver registration so repeated onStartCommand calls register each receiver only
     * once; stopTracking clears it.
     */
    public boolean registered;
    public boolean tracking;
    /**
     * When set, the next fix pauses updates, but only if optimized tracking is enabled in
     * settings.
     */
    public boolean optimizing;
    public boolean hasFix;
    /**
     * Read without locking in buildNotification. It may be null, and then altitudes are shown as
     * reported.
     */
    public volatile Geoid geoid;
    public AltitudeUnit altitudeFormatter = AltitudeUnit.m;
    public CoordinateSystem coordinateFormat = CoordinateSystem.dd;
    /**
     * Non-null only between registerActivityTransitions and cancelActivityTransitions; the cancel
     * request needs this same PendingIntent.
     */
    public PendingIntent transitionIntent;

    public final CompassEventReceiver stopReceiver = new CompassEventReceiver(this, (byte) 0);
    public final CompassEventReceiver transitionReceiver = new CompassEventReceiver(this, (byte) 3);
    public final LocationUpdateCallback locationCallback = new LocationUpdateCallback(this, (byte) 0);
    public final LocationUpdateCallback updateCallback = new LocationUpdateCallback(this, (byte) 1);
    public final CompassEventReceiver localReceiver = new CompassEventReceiver(this, (byte) 2);

    @Override
    public final IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Every tracking method throws if this is still unset, so it must be assigned before any
        // of them can run.
        fusedClient = RequestCodes.getClient(this);
        LazyHolder2 holder = ServiceLocator.instance;
        Context applicationContext = getApplicationContext();
        ComponentRegistry registry = (ComponentRegistry) holder.get(applicationContext);
        InsetsListener locationHandler = new InsetsListener(new LocationCallbackAction(this, (byte) 0), (byte) 9);
        InsetsListener fallbackHandler = new InsetsListener(new StartupFunction((byte) 4), (byte) 10);
        ChainedDisposable subscription = new ChainedDisposable(locationHandler, fallbackHandler);
        registry.subscribe(subscription);
        disposables.add(subscription);
    }

    @Override
    public final void onDestroy() {
        // Disposed before stopping, so the registry callback cannot reach the service while it
        // tears down.
        disposables.dispose();
        stopTracking();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The intent may be null when the system restarts the service; a null intent is treated as
        // a normal start.
        if ("AltimeterService.STOP".equals(intent != null ? intent.getAction() : null)) {
            shutdown();
            return 2;
        }
        int sdk = Build.VERSION.SDK_INT;
        // From API 29 the service stops without going foreground if background location is not
        // granted.
        if (sdk >= 29) {
            PermissionChecker perms = LocationPermissions.checker;
            if (!LocationPermissions.hasBackgroundPermission(this)) {
                stopSelf();
                return 2;
            }
        }
        PermissionChecker perms2 = LocationPermissions.checker;
        if (LocationPermissions.hasLocationPermission(this)) {
            try {
                // There is no location yet, so the first notification has empty title and text. It
                // must be posted right away, before any other work.
                Notification notification = buildNotification(null);
                if (sdk >= 34) {
                    ContextCompat.startForegroundApi34(this, notification);
                } else if (sdk >= 29) {
                    ContextCompat.startForegroundApi29(this, notification);
                } else {
                    // Id 69 is reused by publishLocation, so each fix replaces this foreground
                    // notification instead of adding another.
                    startForeground(69, notification);
                }
            } catch (Exception exception) {
                ((CrashlyticsLogger) CrashlyticsLogger.holder.get()).getClass();
                CrashlyticsLogger.log("Failed to startForeground in CompassService", exception);
                stopSelf();
                return 2;
            }
            if (!registered) {
                // Local broadcasts: service changes and tracking preference changes
                KeyData manager = KeyData.getInstance(this);
                CompassEventReceiver receiver = localReceiver;
                IntentFilter localFilter = new IntentFilter();
                localFilter.addAction("AltimeterService.CHANGED");
                localFilter.addAction("pref_tracking_optimize");
                localFilter.addAction("pref_battery_unrestricted");
                // One lock guards both maps. Each receiver maps to its entries, and each action
                // maps to the entries that match it, so delivery and unregistering stay
                // consistent.
                synchronized ((HashMap) manager.receivers) {
                    ReceiverEntry entry = new ReceiverEntry(localFilter, receiver);
                    ArrayList entries = (ArrayList) ((HashMap) manager.receivers).get(receiver);
                    if (entries == null) {
                        entries = new ArrayList<>(1);
                        ((HashMap) manager.receivers).put(receiver, entries);
                    }
                    entries.add(entry);
                    for (int index = 0; index < localFilter.countActions(); index++) {
                        String action = localFilter.getAction(index);
                        ArrayList actionEntries = (ArrayList) ((HashMap) manager.actions).get(action);
                        if (actionEntries == null) {
                            actionEntries = new ArrayList<>(1);
                            ((HashMap) manager.actions).put(action, actionEntries);
                        }
                        actionEntries.add(entry);
                    }
                }
                ContextCompat.registerReceiver(this, stopReceiver, new IntentFilter("AltimeterService.STOP"), (String) null, 4);
                CompassEventReceiver compassEventReceiver = new CompassEventReceiver(this, (byte) 1);
                this.powerReceiver = compassEventReceiver;
                IntentFilter powerFilter = new IntentFilter();
                powerFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                powerFilter.addAction("android.net.conn.RESTRICT_BACKGROUND_CHANGED");
                ContextCompat.registerReceiver(this, compassEventReceiver, powerFilter, (String) null, 2);
                registered = true;
            }
            // Runs on every start; it cancels any earlier registration first, so a settings change
            // takes effect on restart.
            registerActivityTransitions();
            updateBatteryNotification();
            startTracking();
            EventLogger logger = (EventLogger) EventLogger.provider.get(this);
            logger.logEvent("service_starting", null);
            return 2;
        }
        stopSelf();
        return 2;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        if (intent != null && "AltimeterService.STOP".equals(intent.getAction())) {
            shutdown();
        }
    }

    public final void startTracking() {
        int flags = CompassSettings.DEFAULT_FLAGS;
        altitudeFormatter = CompassLabels.getAltitudeUnit(this);
        coordinateFormat = CompassLabels.getCoordinateSystem(this);

        ((CrashlyticsLogger) CrashlyticsLogger.holder.get()).getClass();
        CrashlyticsLogger.log("Starting tracking...", null);

        LocationClient client = fusedClient;
        if (client == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        LocationUpdateCallback callback = locationCallback;
        // Both callbacks are removed before requesting, so repeated starts never stack duplicate
        // requests. Only locationCallback is requested again.
        client.removeUpdates(callback);

        LocationClient updateClient = fusedClient;
        if (updateClient == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        updateClient.removeUpdates(updateCallback);

        // Set before the request result is known; ClientCallback receives the outcome.
        tracking = true;
        LocationClient requestClient = fusedClient;
        if (requestClient == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        requestClient.requestUpdates(CompassHelpers.buildLocationRequest(this), callback, getMainLooper())
                .addListener(new ClientCallback(this, (byte) 0));
    }

    public final void stopTracking() {
        cancelActivityTransitions();

        // Each unregister has its own try, so one failure does not leave the other receivers
        // registered. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (registered) {
            try {
                KeyData.getInstance(this).unregisterReceiver(localReceiver);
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
        LocationClient client = fusedClient;
        if (client == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        client.removeUpdates(locationCallback);
        LocationClient client2 = fusedClient;
        if (client2 == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        client2.removeUpdates(updateCallback);

        // Resets all flags and publishes IDLE, so observers see tracking has ended even if stop
        // was reached without a fix.
        tracking = false;
        optimizing = false;
        hasFix = false;

        CompassApplication.sensorState.onNext(TrackingState.IDLE);
    }

    /**
     * Unlike stopTracking, this keeps receivers registered and leaves hasFix, optimizing and the
     * sensor state unchanged. It does nothing when updates are already off.
     */
    public final void pauseUpdates() {
        if (!tracking) {
            return;
        }

        LocationClient client = fusedClient;
        if (client == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        client.removeUpdates(locationCallback);
        LocationClient client2 = fusedClient;
        if (client2 == null) {
            Intrinsics.throwUninitialized("fusedClient");
            throw null;
        }
        client2.removeUpdates(updateCallback);

        tracking = false;
    }

    public final void publishLocation(Location location, Geoid geoid) {
        // Works on a copy, so the caller's Location keeps its original altitude.
        Location adjusted = new Location(location);

        if (geoid != null) {
            double geoidHeight = geoid.heightAt(adjusted);
            if (!Double.isNaN(geoidHeight)) {
                // Converts to height above the geoid. For example, an altitude of 120 m with a
                // geoid height of 45 m gives 75 m. A NaN height leaves the altitude unchanged.
                adjusted.setAltitude(adjusted.getAltitude() - geoidHeight);
                // Marks the altitude as already corrected, so buildNotification does not subtract
                // the geoid height a second time.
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
        // RUNNING is published only on a change, so subscribers are not notified again for every
        // fix.
        if (sensorState.current() != TrackingState.RUNNING) {
            sensorState.onNext(TrackingState.RUNNING);
        }

        hasFix = true;

        // With optimization on, one fix is enough; updates pause until something calls
        // startTracking again.
        if (optimizing) {
            int flags = CompassSettings.DEFAULT_FLAGS;
            if (CompassLabels.isTrackingOptimized(this)) {
                pauseUpdates();
            }
        }
    }

    public final Notification buildNotification(Location location) {
        NotificationBuilder builder = new NotificationBuilder(this, "tracking");
        builder.notification.icon = R.drawable.vector_notification;
        builder.priority = 0;
        builder.ongoing = true;
        builder.autoCancel = true;
        builder.setImportance(2);
        builder.category = "navigation";

        TypedValue typedValue = new TypedValue();
        int flags = CompassSettings.DEFAULT_FLAGS;
        int skinId = CompassLabels.getSkin(this).themeId;
        Theme theme = new ThemedContext(this, skinId).getTheme();
        theme.resolveAttribute(R.attr.skinToolbarBackground, typedValue, true);
        builder.color = typedValue.data;

        // A null location or a null formatted string both give empty text, never null.
        CharSequence coordinateText = "";
        if (location != null) {
            CharSequence formatted = CoordinateSystem.format(coordinateFormat, location, this);
            if (formatted != null) {
                coordinateText = formatted;
            }
        }
        builder.contentText = NotificationBuilder.limitCharSequenceLength(coordinateText);

        String altitudeText = "";
        if (location != null) {
            String formatted = null;
            if (location.hasAltitude()) {
                Geoid currentGeoid = geoid;
                double altitudeValue;
                // Skips the correction for locations already adjusted by publishLocation ("egm")
                // and when no geoid is available.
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
            if (formatted != null) {
                altitudeText = formatted;
            }
        }
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(altitudeText);
        builder.showWhen = true;

        Intent tapIntent = new Intent(this, CompassActivity.class);
        // Request code 0 here and in the broadcast below do not collide, because activity and
        // broadcast PendingIntents are kept apart.
        builder.contentIntent = PendingIntent.getActivity(this, 0, tapIntent, 335544320);

        Intent stopIntent = new Intent("AltimeterService.STOP").setPackage(getPackageName());
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 335544320);
        // Dismissing the notification sends the STOP broadcast to this package only, and
        // stopReceiver handles it.
        builder.notification.deleteIntent = stopPendingIntent;

        Notification notification = builder.build();
        return notification;
    }

    public final void updateBatteryNotification() {
        Object systemService = getSystemService("power");
        PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
        boolean isPowerSaveMode;
        boolean isIgnoringBatteryOptimizations;
        // A missing PowerManager or ConnectivityManager counts as unrestricted, so only the cancel
        // branch can run.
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

        // Warns when power saving is on without an optimization exemption, or when background data
        // is restricted.
        if (isPowerSaveMode && !isIgnoringBatteryOptimizations || isBackgroundRestricted) {
            // From API 33, posting needs POST_NOTIFICATIONS. Without it, nothing is posted and any
            // earlier warning is left in place.
            if (Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                String summary = getString(R.string.settings_battery_unrestricted_off_summary);

                NotificationBuilder builder = new NotificationBuilder(this, "tracking");
                builder.notification.icon = R.drawable.vector_notification;
                builder.contentTitle = NotificationBuilder.limitCharSequenceLength(getString(R.string.battery_saver_dialog_title));
                builder.contentText = NotificationBuilder.limitCharSequenceLength(summary);

                NotificationStyle style = new NotificationStyle((byte) 13, false);
                style.bigContentTitle = NotificationBuilder.limitCharSequenceLength(summary);
                builder.setStyle(style);

                builder.priority = 0;
                builder.ongoing = true;
                builder.autoCancel = true;
                builder.setImportance(2);

                TypedValue typedValue = new TypedValue();
                int flags = CompassSettings.DEFAULT_FLAGS;
                int skinId = CompassLabels.getSkin(this).themeId;
                Theme theme = new ThemedContext(this, skinId).getTheme();
                theme.resolveAttribute(R.attr.skinToolbarBackground, typedValue, true);
                builder.color = typedValue.data;

                Intent activityIntent = new Intent(this, CompassActivity.class);
                activityIntent.putExtra("compass.SHOW_BATTERY_SAVER_DIALOG", true);
                activityIntent.setFlags(872415232);
                // Request code 1 keeps this PendingIntent apart from the tap intent, which also
                // targets CompassActivity. Extras alone would not make them distinct.
                PendingIntent batteryPendingIntent = PendingIntent.getActivity(this, 1, activityIntent, 201326592);
                builder.contentIntent = batteryPendingIntent;

                Notification batteryNotification = builder.build();
                // Id 67 is separate from the foreground notification's 69, so cancelling this
                // warning leaves tracking untouched.
                notificationManager.notify(67, batteryNotification);
                return;
            }
            return;
        }

        notificationManager.cancel(batteryNotificationId);
    }

    public final void registerActivityTransitions() {
        // Cancels first, so at most one registration exists. This also means turning the setting
        // off removes an earlier registration.
        cancelActivityTransitions();
        int flags = CompassSettings.DEFAULT_FLAGS;
        if (!CompassLabels.isTrackingOptimized(this)) {
            return;
        }
        try {
            ActivityTransition.checkType(0);
            ActivityTransition[] transitionArray = new ActivityTransition[2];
            transitionArray[0] = new ActivityTransition(3, 0);
            ActivityTransition.checkType(1);
            transitionArray[1] = new ActivityTransition(3, 1);
            List<ActivityTransition> transitions = CollectionUtils.listOf(transitionArray);
            ActivityTransitionRequest request = new ActivityTransitionRequest(transitions,
                null, null, null);
            Intent intent = new Intent("CompassService.TRANSITION");
            intent.setPackage(getPackageName());
            // The broadcast is limited to this package, and transitionReceiver is registered for
            // the same action.
            transitionIntent = PendingIntent.getBroadcast(this, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            ContextCompat.registerReceiver(this, transitionReceiver,
                new IntentFilter("CompassService.TRANSITION"), (String) null, 4);

            int apiVersion = ApiConstants.apiVersion;
            RequestQueue client = new ObservableRequest(this, null,
                    ObservableRequest.API, DefaultHolder.noOptions, ExecutorProvider.defaultSettings);
            request.tag = client.attributionTag;
            RequestBuilder builder = ScriptRecord.newEmptyRecord();
            builder.callback = new TransitionCallback(request, transitionIntent,
                    (byte) 22);
            builder.requestCode = 2405;
            client.enqueue(1, builder.build());
        } catch (Exception exception) {
            ((CrashlyticsLogger) CrashlyticsLogger.holder.get()).getClass();
            CrashlyticsLogger.log("Error in registerActivityTransitions", exception);
        }
    }

    public final void cancelActivityTransitions() {
        PendingIntent pendingIntent = transitionIntent;
        if (pendingIntent != null) {
            try {
                int apiVersion = ApiConstants.apiVersion;
                RequestQueue client = new ObservableRequest(this, null,
                        ObservableRequest.API, DefaultHolder.noOptions, ExecutorProvider.defaultSettings);
                RequestBuilder builder = ScriptRecord.newEmptyRecord();
                builder.callback = new ResultCallback3(pendingIntent, (byte) 20);
                builder.requestCode = 2406;
                client.enqueue(1, builder.build());
            } catch (Exception exception) {
            }
            // Cleared even if the removal request failed, so a later cancel does not retry with
            // the old intent.
            transitionIntent = null;
        }

        try {
            // Always attempted, because the receiver may still be registered after a failed
            // registration. The exception when it is not registered is ignored.
            unregisterReceiver(transitionReceiver);
        } catch (Exception exception2) {
        }
    }

    public final void shutdown() {
        // Tracking stops and receivers are released before the notification is removed and the
        // service stops.
        stopTracking();
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }
}
