/*
 * The single INSTANCE is registered for activity lifecycle callbacks. It counts started activities
 * to tell whether any screen is visible, and records the resumed screen's class name in
 * properties. track is a separate entry: its first call in a process reads and bumps the rating
 * counters in SharedPreferences, and later calls return at once. All state is static fields with
 * no locking, and lifecycle callbacks arrive on the main thread.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

/**
 * Follows the app's activities and keeps the state of the rating prompt (first launch, launch
 * count, times shown, opt-out, stored in "fr.brirorio.appratedialog"). properties collects
 * diagnostic values (skin, sensors, rotations) for reports.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String PREFERENCES = "fr.brirorio.appratedialog";
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * One mutable JsonObject for the whole process, written by onActivityResumed and read wherever
     * reports are built.
     */
    public static final JsonObject properties = new JsonObject();

    /** Whether an activity of the app is started. */
    public static boolean enabled;
    /** Whether the rating state has been read. */
    public static boolean ready;
    public static boolean optedOut;
    public static int shownCount;
    public static int launchCount;
    public static long installTime;
    public static int startedActivities;

    private ActivityTracker() {
    }

    /** Counts this launch of the app, once per process, and reads the rating state. */
    public static void track(Activity activity) {
        // ready is set only at the end and never cleared here, so the launch count rises once per
        // process even if several screens call track.
        if (ready) {
            return;
        }
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, 0);
        final SharedPreferences.Editor editor = preferences.edit();
        installTime = preferences.getLong("ard_install_time", 0L);
        // A stored zero means no time was saved yet, so this launch stamps the current time and
        // writes it.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis();
            editor.putLong("ard_install_time", installTime);
        }
        // The stored count plus one, for example 4 stored gives launchCount 5, written back in the
        // same edit.
        launchCount = preferences.getInt("ard_launch_times", 0) + 1;
        editor.putInt("ard_launch_times", launchCount);
        editor.apply();
        // These two keys aren't in the edit above, so reading them after apply gives their stored
        // values.
        shownCount = preferences.getInt("ard_shown_count", 0);
        optedOut = preferences.getBoolean("ard_opt_out", false);
        ready = true;
    }

    /** The rating dialog was cancelled: a screen that was being left is closed now. */
    public static void finishAfterUserCancel(Fragment dialog, boolean finishActivity) {
        final Activity activity = dialog.getActivity();
        // Skipped when the dialog has no activity any more or the screen is already finishing, so
        // finish isn't called twice.
        if (finishActivity && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedActivities++;
        enabled = true;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Overwritten on every resume, so only the most recent resumed screen's name is kept.
        properties.addProperty("activity", activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Clamped so an unmatched stop can't push the count below zero. For example, two starts
        // and one stop leave 1 and enabled true.
        startedActivities = Math.max(0, startedActivities - 1);
        enabled = startedActivities > 0;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
