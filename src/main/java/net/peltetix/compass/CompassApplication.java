/*
 * Starts Firebase and the startup initializer, then does most of its setup only when running in
 * the app's main process. In that process it registers lifecycle callbacks, creates the consent
 * and billing helpers, installs a crash handler and a notification channel, and syncs the stored
 * location-permission flags. In other processes it only gives WebView its own data directory
 * suffix on API 28 and above. The static `LocationSource` fields hold state shared across the app.
 * `syncPermissionState` compares current grants with booleans stored under the permission names
 * and calls `handlePermissionResult` on a mismatch; that method writes the current grants back, so
 * the next sync finds no difference.
 */
package net.peltetix.compass;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.Method;

import com.google.firebase.FirebaseApp;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.support.ActivityTracker;
import net.peltetix.compass.support.Assertions;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.ConsentManager;
import net.peltetix.compass.support.CoordinateFormat;
import net.peltetix.compass.support.CrashHandler;
import net.peltetix.compass.support.CrashlyticsLogger;
import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationProvider;
import net.peltetix.compass.support.LocationSource;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.StartupInitializer;
import net.peltetix.compass.support.TrackingState;

public final class CompassApplication extends Application {

    /**
     * Assigned only in the main process during `onCreate`; in any other process it stays null, and
     * reading it through the guarded paths throws `UninitializedPropertyAccessException`.
     */
    public ConsentManager consentHelper;
    public BillingManager billingHelper;

    public static final LocationSource lastLocation = new LocationSource((Location)LocationProvider.UNKNOWN_LOCATION);

    public static final LocationSource heading = new LocationSource(Float.valueOf(Float.NaN));

    public static final LocationSource pitch = new LocationSource(Float.valueOf(Float.NaN));

    public static final LocationSource sensorState = new LocationSource((TrackingState)net.peltetix.compass.support.TrackingState.IDLE);

    public static boolean enabled = true;

    @Override
    public final void onCreate() {
        try {
            // Firebase is initialized first, before `super.onCreate()`, so the Crashlytics calls
            // later in this method have an app to use.
            FirebaseApp.initializeApp(this);
            StartupInitializer.initialize(this);
            super.onCreate();
            String packageName = this.getPackageName();
            String processName;
            // API 28+ exposes the process name directly; older versions reach the hidden
            // `ActivityThread.currentProcessName` by reflection. Any reflection failure falls back
            // to the package name, so the process is then treated as the main one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            }
            else {
                try {
                    Method currentProcessName = Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentProcessName", (Class<?>[]) null);
                    processName = (String) currentProcessName.invoke(null, (Object[]) null);
                } catch(Exception e) {
                    processName = this.getPackageName();
                }
            }
            // The main process name equals the package name; a secondary process skips all the
            // setup in this branch.
            if(packageName.equals(processName)) {
                CrashlyticsLogger.getCrashlytics();
                CrashlyticsLogger.log("Initializing components in main process.", null);
                // Registered only when the class is on the classpath.
                try {
                    // Only `ClassNotFoundException` is caught here; other reflection exceptions
                    // reach the outer catch and are rethrown. An `INSTANCE` value that is not an
                    // `ActivityLifecycleCallbacks` is quietly dropped.
                    Class<?> lifecycleClass = Class.forName((String)"net.peltetix.compass.lifecycle.ScreenshotRecorderLifecycleCallbacks");
                    Object screenshotLifecycle = lifecycleClass.getField((String)"INSTANCE").get(null);
                    if((screenshotLifecycle instanceof Application.ActivityLifecycleCallbacks) == false) {
                        screenshotLifecycle = null;
                    }
                    if((Application.ActivityLifecycleCallbacks)screenshotLifecycle != null) {
                        this.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)screenshotLifecycle);
                    }
                } catch(ClassNotFoundException ignored) {
                }
                this.consentHelper = (ConsentManager) ConsentManager.logger.getInstance(this);
                this.billingHelper = (BillingManager) BillingManager.config.getInstance(this);
                // The previous default handler is read before it is replaced, so the
                // `CrashHandler` can be given both it and the current (main) thread id.
                Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                CrashHandler crashHandler = new CrashHandler(Thread.currentThread().getId(), defaultHandler);
                Thread.setDefaultUncaughtExceptionHandler(((Thread.UncaughtExceptionHandler)crashHandler));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
                    if(notificationManager != null) {
                        String channelName = this.getString(R.string.channel_tracking_name);
                        String channelDescription = this.getString(R.string.channel_tracking_description);
                        // The importance passed to the constructor is overwritten by
                        // `setImportance` before registration, so the channel is created with the
                        // second value.
                        NotificationChannel channel = new NotificationChannel("tracking", channelName, 4);
                        channel.setDescription(channelDescription);
                        channel.setImportance(3);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                // Runs after `consentHelper` is assigned above, because a mismatch leads into
                // `handlePermissionResult`, which requires it.
                this.syncPermissionState(0, null);
                Assertions.feedbackUrl = "https://backend.example/feedback";
                Assertions.logoResId = R.drawable.vector_logo;
                Assertions.DEFAULT_THEME = Assertions.logoResId;
                Assertions.launchActivity = CompassActivity.class;
                this.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Android does not allow WebView data directories to be shared between
                    // processes, so each non-main process uses its own name as a suffix.
                    WebView.setDataDirectorySuffix(Application.getProcessName());
                } catch(Exception e) {
                    CrashlyticsLogger.getCrashlytics();
                    CrashlyticsLogger.log("Unable to set WebView data directory suffix", e);
                }
            }
        } catch(Throwable thrown) {
            // Catches everything in `onCreate` and rethrows it unchanged, so checked reflection
            // exceptions need no `throws` clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, including checked reflection exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the helper created in the main process; anywhere else it throws instead of returning
     * null.
     */
    public final BillingManager getBillingHelper() {
        BillingManager helper = this.billingHelper;
        if(helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return helper;
    }

    /**
     * The request code selects one permission after the 1024 bit is masked off. For example, 1026
     * & -1025 = 2, which selects coarse. A value of 4 counts only on API 31+ and 8 only on API
     * 29+, and any other value does nothing. Only the length of `grantResults` is checked, never
     * its contents: the real grant state is re-read through `LocationPermissions`. An empty array
     * makes the whole method a no-op.
     */
    public final void handlePermissionResult(int permissions, int[] grantResults, Function1 informExternalListeners) {
        CoordinateFormat.clearAskedFlags(this);
        int permissions2 = permissions & -1025;
        boolean coarseAccess = permissions2 == 2;
        boolean fineAccess = Build.VERSION.SDK_INT >= 31 ? permissions2 == 4 : false;
        boolean backgroundAccess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? permissions2 == 8 : false;
        if(grantResults.length != 0 && ((coarseAccess) || (fineAccess) || (backgroundAccess))) {
            // At most one of the three flags can be true, because `permissions2` equals exactly
            // one value, so the chain just picks the check that matches the request.
            boolean granted = backgroundAccess ? LocationPermissions.hasBackgroundLocation(this) : fineAccess ? LocationPermissions.hasFineLocation(this) : LocationPermissions.hasCoarseLocation(this);
            if(granted) {
                ConsentManager consentManager = this.consentHelper;
                if(consentManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
                    throw null;
                }
                consentManager.onPermissionGranted();
                if(backgroundAccess) {
                    ((EventLogger)EventLogger.holder.getInstance(this)).logEvent("access_location_bg", null);
                }
                else {
                    ((EventLogger)EventLogger.holder.getInstance(this)).logEvent("access_location", null);
                }
                if(informExternalListeners != null) {
                    // The listener receives the unmasked code, including the 1024 bit if it was
                    // set.
                    informExternalListeners.invoke(permissions);
                }
            }
            // Runs whether or not the permission was granted, so a denial also refreshes the
            // widgets and the stored flags.
            CompassWidgetProvider.helper.refreshAutoUpdates(this);
            SharedPreferences preferences = this.getSharedPreferences(PreferenceNames.getDefaultName(this), 0);
            SharedPreferences.Editor editor = preferences.edit();
            // Stores the current grants under the permission names; these are the values
            // `syncPermissionState` later compares against.
            editor.putBoolean("android.permission.ACCESS_COARSE_LOCATION", LocationPermissions.hasCoarseLocation(this));
            if(Build.VERSION.SDK_INT >= 31) {
                editor.putBoolean("android.permission.ACCESS_FINE_LOCATION", LocationPermissions.hasFineLocation(this));
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editor.putBoolean("android.permission.ACCESS_BACKGROUND_LOCATION", LocationPermissions.hasBackgroundLocation(this));
            }
            editor.apply();
            ((EventLogger)EventLogger.holder.getInstance(this)).updateProperties(this);
        }
    }

    /**
     * Example: the stored coarse flag is false and coarse is now granted, so this calls
     * `handlePermissionResult(2 | flags, ...)`, which saves true. Because only the 1024 bit is
     * masked there, a `flags` value of 0 or 1024 keeps the code recognizable.
     */
    public final void syncPermissionState(int flags, Function1 listener) {
        CoordinateFormat.clearAskedFlags(this);
        SharedPreferences preferences = this.getSharedPreferences(PreferenceNames.getDefaultName(this), 0);
        boolean coarseAccess = LocationPermissions.hasCoarseLocation(this);
        boolean fineAccess = LocationPermissions.hasFineLocation(this);
        boolean storedCoarseAccess = preferences.getBoolean("android.permission.ACCESS_COARSE_LOCATION", false);
        boolean storedFineAccess = preferences.getBoolean("android.permission.ACCESS_FINE_LOCATION", false);
        // The fine-location mismatch is considered only on API 31+, which matches the versions on
        // which the fine flag is ever stored.
        if(coarseAccess != storedCoarseAccess || Build.VERSION.SDK_INT >= 31 && fineAccess != storedFineAccess) {
            this.handlePermissionResult((storedCoarseAccess ? 4 : 2) | flags, new int[]{coarseAccess ? 0 : -1, fineAccess ? 0 : -1}, listener);
        }
        // Checked separately from the block above, so a single sync can make two
        // `handlePermissionResult` calls.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && LocationPermissions.hasBackgroundLocation(this) != preferences.getBoolean("android.permission.ACCESS_BACKGROUND_LOCATION", false)) {
            this.handlePermissionResult(flags | 8, new int[]{LocationPermissions.hasBackgroundLocation(this) ? 0 : -1}, listener);
        }
    }
}
