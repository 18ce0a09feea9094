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
 * Static helpers for process info, typed bundle and intent extras, camera profiles, accessibility
 * nodes and receiver registration. Calls that differ by release check the API level here.
 */
public abstract class ProcessUtils2 {

    /**
     * Lists the running processes that share this app's uid. The last AppProcess flag is true only
     * where the name equals the app's declared process name. Returns an empty list when the
     * activity manager is missing or reports nothing.
     */
    public static ArrayList getAppProcesses(Context context) {
        // Fails with NullPointerException at once if context is null.
        context.getClass();
        int myUid = context.getApplicationInfo().uid;
        String myProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List runningAppProcesses = manager != null ? manager.getRunningAppProcesses() : null;
        if (runningAppProcesses == null) {
            // A null list from the manager counts as no processes rather than an error.
            runningAppProcesses = DefaultDependencies.EMPTY;
        }
        Iterable allProcesses = (Iterable) runningAppProcesses;
        ArrayList nonNullProcesses = new ArrayList();
        for (Object element : allProcesses) {
            // Null entries are dropped before the uid filter casts each element.
            if (element != null) {
                nonNullProcesses.add(element);
            }
        }
        ArrayList ownProcesses = new ArrayList();
        for (Object element : nonNullProcesses) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) element;
            if (info.uid == myUid) {
                ownProcesses.add(element);
            }
        }
        ArrayList result = new ArrayList(CollectionUtils2.sizeOrDefault(ownProcesses, 10));
        for (Object item : ownProcesses) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) item;
            // requireNonNull throws for an unnamed process, which also guards the equals call that
            // follows.
            result.add(new AppProcess(Objects.requireNonNull(info.processName),
                    info.pid, info.importance, info.processName.equals(myProcessName)));
        }
        return result;
    }

    /**
     * Returns the entry whose pid matches this process. If the manager does not list it, a
     * fallback is built with importance 0 and the flag false.
     */
    public static AppProcess getCurrentProcess(Context context) {
        context.getClass();
        int myPid = android.os.Process.myPid();
        Iterable processes = getAppProcesses(context);
        Object match = null;
        for (Object candidate : processes) {
            if (((AppProcess) candidate).pid == myPid) {
                match = candidate;
                break;
            }
        }
        AppProcess process = (AppProcess) match;
        if (process != null) {
            return process;
        }
        // Not listed by the activity manager: build an entry from the best available process name
        String processName;
        // Above API 33 the platform name is used. From 28 to 33 Application.getProcessName is
        // tried. Below 28, or when that returns null, the compat lookup is used, and an empty
        // string if it also gives null.
        if (Build.VERSION.SDK_INT > 33) {
            processName = android.os.Process.myProcessName();
            // Throws at once if the platform returns null.
            processName.getClass();
        } else if (Build.VERSION.SDK_INT < 28 || (processName = Application.getProcessName()) == null) {
            processName = AndroidCompat.getProcessName();
            if (processName == null) {
                processName = "";
            }
        }
        return new AppProcess(processName, myPid, 0, false);
    }

    /**
     * The typed getParcelable overload exists only from API 33, so callers must check the version
     * first.
     */
    public static Object getParcelableCompat(Bundle bundle, String string, Class cls) {
        return bundle.getParcelable(string, cls);
    }

    public static Object[] getParcelableArrayCompat(String string, Bundle bundle) {
        return bundle.getParcelableArray(string, Parcelable.class);
    }

    /**
     * The typed getParcelableExtra overload needs API 33.
     */
    public static Object getLocationExtra(Intent intent) {
        return intent.getParcelableExtra("LocationBroadcastReceiver.EXTRA_LOCATION", Location.class);
    }

    /**
     * Returns null when the key is absent or when the profile value has no entry in the table.
     */
    public static DynamicRangeSpec lookupProfile(CharacteristicsWrapper characteristics) {
        Object obj;
        Long l = (Long) characteristics.get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE);
        if (l != null) {
            obj = (DynamicRangeSpec) DynamicRangeTable.PROFILE_MAP.get(l);
        } else {
            obj = null;
        }
        return (DynamicRangeSpec) obj;
    }

    /**
     * getUniqueId and isTextSelectable exist only from API 33.
     */
    public static String getNodeUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    /**
     * Process.isSdkSandbox needs API 33, so earlier releases always report false.
     */
    public static boolean isSdkSandbox() {
        if (Build.VERSION.SDK_INT >= 33) {
            return android.os.Process.isSdkSandbox();
        }
        return false;
    }

    public static Context appContext;

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // The overload that takes flags needs API 26. Below that, i is ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            return context.registerReceiver(broadcastReceiver, intentFilter, null, null, i);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, null, null);
    }
}
