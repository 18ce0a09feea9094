/*
 * Gathers facts about the app's install and runtime state and passes each one to setParam under a
 * fixed string key: the installer package name, whether Android restricts the app in the
 * background, and three location-permission flags. logInstallerAndBackgroundState ends by calling
 * logLocationPermissions, so one call to it covers all five values. The constructor gets the
 * FirebaseAnalytics instance for the given context and keeps it in analytics.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    /**
     * Shared options whose function is a TaggedFunction built with tag 0, created once when the
     * class loads.
     */
    public static final LoggerOptions DEFAULT_LOGGER;
    public final FirebaseAnalytics analytics;

    static {
        TaggedFunction constantFunction = new TaggedFunction((byte) 0);
        LoggerOptions molestedLogger = new LoggerOptions();
        molestedLogger.function = constantFunction;
        DEFAULT_LOGGER = molestedLogger;
    }

    public AnalyticsLogger(Context context) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        // getClass() throws NullPointerException if getInstance returned null, so analytics is
        // never assigned null.
        instance.getClass();
        analytics = instance;
    }

    public final void logEvent(String event, Bundle bundle) {
    }

    public final void setParam(Object value, String key) {
    }

    public final void logLocationPermissions(Context context) {
        boolean fine = PermissionChecker.hasLocationPermission(context);
        boolean coarse = PermissionChecker.hasPreciseLocation(context);
        boolean background = PermissionChecker.hasBackgroundLocation(context);
        setParam(fine, "has_location_permission");
        setParam(coarse, "has_precise_location");
        setParam(background, "has_background_location");
    }

    public final void logInstallerAndBackgroundState(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String installer = packageManager.getInstallerPackageName(packageName);
        // getInstallerPackageName returns null when no installer is recorded, and that case is
        // passed on as an empty string instead.
        setParam(installer == null ? "" : installer, "installer_package_name");
        boolean p = false;
        // isBackgroundRestricted exists only from API 28, so older devices report false.
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = context.getSystemService("activity");
            systemService.getClass();
            p = ((ActivityManager) systemService).isBackgroundRestricted();
        }
        setParam(Boolean.valueOf(p), "is_background_restricted");
        logLocationPermissions(context);
    }
}
