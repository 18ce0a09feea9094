/*
 * Each helper forwards to one framework call. Only isSdkSandbox and registerReceiverCompat choose
 * the call based on SDK_INT, and the others call the typed or newer API directly.
 */
package net.peltetix.compass.support;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Static helpers for the process, typed bundle and intent extras, accessibility
 * nodes and receiver registration. Calls that differ by release check the API level here.
 */
public abstract class ProcessUtils2 {

    public static Object getParcelableCompat(Bundle bundle, String string, Class cls) {
        return bundle.getParcelable(string, cls);
    }

    /**
     * The parameter order is the key first and then the bundle, unlike getParcelableCompat. The
     * array is requested typed as Parcelable.
     */
    public static Object[] getParcelableArrayCompat(String string, Bundle bundle) {
        return bundle.getParcelableArray(string, Parcelable.class);
    }

    public static Object getLocationExtra(Intent intent) {
        // The sender must put the Location under this same key, or the result is null.
        return intent.getParcelableExtra("LocationBroadcastReceiver.EXTRA_LOCATION", Location.class);
    }

    public static String getNodeUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static boolean isSdkSandbox() {
        // Process.isSdkSandbox exists only from API 33, so older releases report false.
        if (Build.VERSION.SDK_INT >= 33) {
            return android.os.Process.isSdkSandbox();
        }
        return false;
    }

    public static Context appContext;

    /**
     * The flags argument is passed only on API 26 and above, through the five-argument overload;
     * older releases drop it. The null permission and handler mean that no broadcaster permission
     * is required and that delivery is on the main thread. The return value is the first matching
     * sticky intent, or null.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.registerReceiver(broadcastReceiver, intentFilter, null, null, i);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, null, null);
    }
}
