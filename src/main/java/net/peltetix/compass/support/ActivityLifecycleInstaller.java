/*
 * Registers a new ActivityLifecycleReporter.Callbacks on the given activity, throwing first if it
 * is null.
 */
package net.peltetix.compass.support;

import android.app.Activity;

public final class ActivityLifecycleInstaller {
    public static void install(Activity activity) {
        activity.getClass();
        activity.registerActivityLifecycleCallbacks(new ActivityLifecycleReporter.Callbacks());
    }
}
