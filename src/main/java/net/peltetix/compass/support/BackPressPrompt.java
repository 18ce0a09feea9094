package net.peltetix.compass.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.peltetix.compass.R;

/**
 * The rating prompt offered when the user leaves the main screen: rating opens the store listing
 * and ends the prompt for good; "later" leaves.
 */
public final class BackPressPrompt {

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
        final long days = (System.currentTimeMillis() - ActivityTracker.installTime) / DAY_MS;
        return days >= Assertions.installDays && ActivityTracker.launchCount >= Assertions.launchTimes;
    }

    public static void show(Activity activity, boolean finishActivity, boolean saveStatus) {
        final SharedPreferences preferences = activity.getSharedPreferences(ActivityTracker.PREFERENCES, 0);
        ActivityTracker.shownCount++;
        preferences.edit().putInt("ard_shown_count", ActivityTracker.shownCount).apply();
        new MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.ard_dialog_title)
            .setPositiveButton(R.string.ard_dialog_ok, (dialog, which) -> {
                ActivityTracker.optedOut = true;
                preferences.edit().putBoolean("ard_opt_out", true).apply();
                final Uri listing = Uri.parse("market://details?id=" + activity.getPackageName());
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, listing));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                if (finishActivity) {
                    activity.finish();
                }
            })
            .setNegativeButton(R.string.ard_dialog_later, (dialog, which) -> {
                if (finishActivity) {
                    activity.finish();
                }
            })
            .setOnCancelListener(dialog -> {
                if (saveStatus && finishActivity) {
                    activity.finish();
                }
            })
            .show();
    }
}
