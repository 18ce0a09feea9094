/*
 * Handles both buttons of the rating prompt, and the kind given at construction picks the branch.
 * Kind 0 reads the star bar from the fragment's dialog. It either hands off to the fragment's
 * optOut or records the opt-out itself and offers a feedback mail. Any path that does not return
 * early then finishes the host activity when the fragment asks for it.
 */
package net.peltetix.compass.support;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;

import net.peltetix.compass.R;

/**
 * Buttons of the rating prompt, merged into one class: the kind picks the body.
 * Kind 0, Rate: a rating of at least Assertions.ratingThreshold opts out and leads to the store;
 * a lower one opts out too and opens a feedback mail instead. Kind 1, Later: the prompt closes
 * and may come again; a screen that was being left is closed.
 */
public final class RatingButtonListener implements DialogInterface.OnClickListener {

    public final AppRateDialogFragment fragment;
    public final byte kind;

    public RatingButtonListener(AppRateDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final FragmentActivity activity = fragment.getActivity();
        if (kind == 0) {
            // A missing dialog or rating bar counts as a rating of 0. With an activity present,
            // that takes the feedback path.
            final RatingBar ratingBar = fragment.dialog == null ? null : (RatingBar) fragment.dialog.findViewById(R.id.ard_rating);
            final float rating = ratingBar == null ? 0.0f : ratingBar.getRating();
            // This also covers a detached fragment, since a null activity cannot send mail. The
            // early return skips the finish step below.
            if (rating >= Assertions.ratingThreshold || activity == null) {
                fragment.optOut();
                return;
            }
            // The opt-out is written both to the tracker's preferences and to its static flag, so
            // the stored state and the in-memory state agree without a reload.
            fragment.submitted = true;
            activity.getSharedPreferences(ActivityTracker.PREFERENCES, 0).edit().putBoolean("ard_opt_out", true).apply();
            ActivityTracker.optedOut = true;
            final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.settings_feedback_subject, activity.getString(R.string.app_name)));
            try {
                // A chooser is shown even when only one mail app exists. If none exists, or
                // starting one is refused, the opt-out stays recorded anyway.
                activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.settings_feedback)));
            } catch (ActivityNotFoundException | SecurityException e) {
                // No mail app: the rating is still recorded.
            }
        }
        // Reached by the Later button and by the low-rating path. The isFinishing check avoids
        // finishing an activity that is already closing.
        if (fragment.finishActivity && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
