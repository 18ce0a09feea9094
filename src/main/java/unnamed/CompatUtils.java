/*
 * Wraps Android platform calls for bitmaps, locations, WebView, notifications, broadcast receivers
 * and displays behind static helpers, several of which check Build.VERSION.SDK_INT and fall back
 * on older releases. The shared state is appContext and isInstantApp, a one-entry cache that
 * isInstantApp2 fills under the class lock and reuses while the same application context is passed
 * in. Below API 26 the vertical-accuracy helpers keep the value in the location's extras under
 * "verticalAccuracy", so setVerticalAccuracyCompat and the two readers must agree on that key.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public abstract class CompatUtils {
    /**
     * Application context whose instant-app answer is cached in isInstantApp; isInstantApp2 reads
     * and writes both fields while holding the class lock.
     */
    public static Context appContext;
    public static Boolean isInstantApp;

    /**
     * Returns the bytes held by the bitmap; if getAllocationByteCount throws, it estimates width ×
     * height × bytes per pixel, e.g. a 100×50 RGB_565 bitmap gives 5000 × 2 = 10000. A recycled
     * bitmap raises IllegalStateException instead of returning a size.
     */
    public static final int getBitmapSize(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (Exception unused) {
                int width = bitmap.getWidth() * bitmap.getHeight();
                Bitmap.Config config = bitmap.getConfig();
                // ALPHA_8 counts 1 byte per pixel, RGB_565 and ARGB_4444 count 2, RGBA_F16 counts
                // 8 on API 26 and up, and any other or null config counts 4.
                return width * ((config == Bitmap.Config.ALPHA_8) ? 1 : ((config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) ? 2 : (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) ? 8 : 4));
            }
        } else {
            StringBuilder message = new StringBuilder("Cannot obtain size for recycled bitmap: ");
            message.append(bitmap);
            message.append(" [");
            message.append(bitmap.getWidth());
            message.append("");
            message.append(bitmap.getHeight());
            message.append("] + ");
            message.append(bitmap.getConfig());
            throw new IllegalStateException(message.toString());
        }
    }

    public static final boolean isHardwareConfig(Bitmap.Config config) {
        // The version test comes first so Bitmap.Config.HARDWARE, which only exists from API 26,
        // is never read on older releases.
        if (Build.VERSION.SDK_INT < 26 || config != Bitmap.Config.HARDWARE) {
            return false;
        }
        return true;
    }

    /**
     * Calls the API 26 Location method directly with no version check; for vertical accuracy the
     * Compat helpers below cover older releases.
     */
    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static WebViewClient getWebViewClient(WebView webView) {
        return webView.getWebViewClient();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    /**
     * Returns whether the app runs as an instant app. It reuses the cached answer when the
     * application context matches the one last checked. Otherwise it asks PackageManager on O and
     * later, or on earlier releases tests whether the instant-apps runtime class can be loaded.
     */
    public static boolean isInstantApp2(Context context) {
        synchronized (CompatUtils.class) {
            Context applicationContext = context.getApplicationContext();
            if (appContext != null && isInstantApp != null && appContext == applicationContext) {
                return isInstantApp;
            }
            // Cleared before the lookup, so if the lookup throws, the cache check above fails on
            // the next call and no stale answer is returned.
            isInstantApp = null;
            if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
                isInstantApp = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    isInstantApp = true;
                } catch (ClassNotFoundException unused) {
                    isInstantApp = false;
                }
            }
            Boolean valueOf = isInstantApp;
            // The context is recorded only after a result is set, so the cache check sees both
            // fields filled together.
            appContext = applicationContext;
            return valueOf;
        }
    }

    public static Notification.Builder createNotificationBuilder(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static void setBadgeIconNone(Notification.Builder builder) {
        builder.setBadgeIconType(0);
    }

    public static void setColorized(Notification.Builder builder, boolean z) {
        builder.setColorized(z);
    }

    public static void setGroupAlertAll(Notification.Builder builder) {
        builder.setGroupAlertBehavior(0);
    }

    /**
     * Passes a null permission and a null scheduler, so broadcasts arrive on the main thread; i is
     * passed through as the registration flags.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return context.registerReceiver(broadcastReceiver, intentFilter, null, null, i);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void clearTimeoutAfter(Notification.Builder builder) {
        builder.setTimeoutAfter(0);
    }

    /**
     * True only when display 0 reports HDR and lists type 1 among its supported HDR types. A
     * missing DisplayManager or display yields false.
     */
    public static boolean hasHdrDisplay(Context context) {
        Display display;
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        if (displayManager == null) {
            display = null;
        } else {
            display = displayManager.getDisplay(0);
        }
        if (display != null && display.isHdr()) {
            for (int i : display.getHdrCapabilities().getSupportedHdrTypes()) {
                if (i == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasVerticalAccuracyCompat(Location location) {
        // Below API 26, the presence of the extras key written by setVerticalAccuracyCompat takes
        // the place of the platform flag.
        Objects.requireNonNull(location);
        if (Build.VERSION.SDK_INT >= 26) {
            return location.hasVerticalAccuracy();
        }
        BaseBundle extras = location.getExtras();
        return extras != null && extras.containsKey("verticalAccuracy");
    }

    /**
     * Returns NaN when no vertical accuracy is recorded, so callers can tell that case apart from
     * a real 0 m value.
     */
    public static float getVerticalAccuracyCompat(Location location) {
        Objects.requireNonNull(location);
        if (hasVerticalAccuracyCompat(location)) {
            if (Build.VERSION.SDK_INT >= 26) {
                return location.getVerticalAccuracyMeters();
            }
            Bundle extras = location.getExtras();
            if (extras != null) {
                return extras.getFloat("verticalAccuracy");
            }
        }
        return Float.NaN;
    }

    public static boolean isValidLocation(Location location) {
        // Compares against the two LocationProvider marker locations by identity, so a separate
        // Location with the same values still counts as valid.
        return (location == null || location == net.peltetix.compass.support.LocationProvider.UNKNOWN_LOCATION || location == net.peltetix.compass.support.LocationProvider.PENDING_LOCATION) ? false : true;
    }

    public static void setVerticalAccuracyCompat(Location location, float f) {
        if (Build.VERSION.SDK_INT >= 26) {
            location.setVerticalAccuracyMeters(f);
            return;
        }
        // Extras are created on demand so the value can be stored on a location that had none.
        if (location.getExtras() == null) {
            location.setExtras(new Bundle());
        }
        Bundle extras = location.getExtras();
        if (extras != null) {
            extras.putFloat("verticalAccuracy", f);
        }
    }
}
