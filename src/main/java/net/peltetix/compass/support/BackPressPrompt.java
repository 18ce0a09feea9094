/*
 * isAvailable decides from ActivityTracker state and the Assertions settings, and show opens
 * AppRateDialogFragment with its two choices as fragment arguments, so callers check the first
 * before calling the second.
 */
package net.peltetix.compass.support;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The rating prompt offered when the user leaves the main screen with back, once it is due.
 */
public final class BackPressPrompt {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    public static final long DAY_MS = 86400000L;

    /** Shown in this process already. */
    public static boolean shown;

    private BackPressPrompt() {
    }

    /** Whether the prompt is due: state read, not opted out, enough days and launches. */
    public static boolean isAvailable(boolean onQuit) {
        if (!ActivityTracker.ready || ActivityTracker.optedOut) {
            return false;
        }
        if (onQuit && !Assertions.showOnQuit) {
            return false;
        }
        // Whole days since install, rounded down, so 2 days and 23 hours counts as 2, short of the
        // default 3.
        final long days = (System.currentTimeMillis() - ActivityTracker.installTime) / DAY_MS;
        return days >= Assertions.installDays && ActivityTracker.launchCount >= Assertions.launchTimes;
    }

    /**
     * Shows the rating dialog; finishActivity closes the screen once the user is done with it,
     * saveStatus makes a cancel count as done.
     */
    public static void show(FragmentActivity activity, boolean finishActivity, boolean saveStatus) {
        final AppRateDialogFragment dialog = new AppRateDialogFragment();
        final Bundle args = new Bundle();
        args.putBoolean("finish_activity", finishActivity);
        args.putBoolean("save_status", saveStatus);
        dialog.setArguments(args);
        // The dialog is tagged with its simple class name in the activity's fragment manager.
        dialog.show(activity.getSupportFragmentManager(), AppRateDialogFragment.class.getSimpleName());
    }
}
