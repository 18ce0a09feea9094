/*
 * Shows a star-rating dialog, counts how often it is shown, and on opt-out records the choice and
 * starts an in-app review. onCreate reads two flags from the saved state or, on first creation,
 * from the fragment arguments. onSaveInstanceState writes them back under the same keys so they
 * survive recreation. onCreateDialog builds and shows the dialog, then prepares its button and
 * rating bar. optOut acts at most once per instance because of the submitted flag, and onCancel
 * reports to ActivityTracker only when saveStatus is set.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import fr.brirorio.appratedialog.AppRateRatingBar;
import net.peltetix.compass.R;

public final class AppRateDialogFragment extends DialogFragment {
    /**
     * Set by onCreateDialog and kept so its button and rating bar can be looked up after show().
     */
    public AlertDialog dialog;
    public boolean finishActivity;
    public boolean saveStatus;
    /**
     * Set by the first optOut call so that later calls return at once; this class never resets it.
     */
    public boolean submitted;

    @Override // net.peltetix.compass.support.DialogFragmentBase
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On first creation bundle is null, so the arguments supply the flag; after recreation the
        // state written by onSaveInstanceState does. A missing key reads as false.
        BaseBundle state = bundle == null ? getArguments() : bundle;
        this.finishActivity = state != null && state.getBoolean("finish_activity");
        if (bundle == null) {
            bundle = getArguments();
        }
        this.saveStatus = bundle != null && bundle.getBoolean("save_status");
    }

    @Override // net.peltetix.compass.support.DialogFragmentBase
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("finish_activity", this.finishActivity);
        bundle.putBoolean("save_status", this.saveStatus);
    }

    @Override // net.peltetix.compass.support.DialogFragmentBase
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilderCompat alertDialogBuilderCompat = new AlertDialogBuilderCompat(requireContext(), 0);
        alertDialogBuilderCompat.setTitle(R.string.ard_dialog_title);
        alertDialogBuilderCompat.setIcon(Assertions.DEFAULT_THEME);
        alertDialogBuilderCompat.setView(R.layout.dialog_rating);
        alertDialogBuilderCompat.setPositiveButton(R.string.ard_dialog_ok, new RatingButtonListener(this, (byte) 0));
        alertDialogBuilderCompat.setNegativeButton(R.string.ard_dialog_later, new RatingButtonListener(this, (byte) 1));
        AlertDialog create = alertDialogBuilderCompat.create();
        this.dialog = create;
        // The views are looked up only after show(), since the dialog's content is set up when it
        // is first shown.
        create.show();
        // Buttons, rating and the shown count are set up only while attached.
        // Otherwise the dialog shows as built.
        if (isAdded()) {
            View button = (Button) this.dialog.findViewById(android.R.id.button1);
            if (button != null) {
                button.setEnabled(false);
            }
            RatingBar ratingBar = (RatingBar) this.dialog.findViewById(R.id.ard_rating);
            if (ratingBar != null) {
                ratingBar.setRating(0.0f);
            }
            if (ratingBar instanceof AppRateRatingBar) {
                View appRateRatingBar = (AppRateRatingBar) ratingBar;
                // Posting defers the ViewTask to a later turn of the UI thread, after
                // onCreateDialog has returned.
                appRateRatingBar.post(new ViewTask(appRateRatingBar, (byte) 2));
            }
            if (ratingBar != null) {
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
            }
            setCancelable(true);
            Dialog fragmentDialog = getDialog();
            if (fragmentDialog != null) {
                fragmentDialog.setCancelable(true);
            }
            // The in-memory counter is bumped first and then stored under ard_shown_count; apply()
            // writes asynchronously. A BadTokenException is caught and ignored, so the dialog is
            // still returned.
            try {
                ActivityTracker.shownCount++;
                SharedPreferences sharedPreferences = requireContext().getSharedPreferences("fr.brirorio.appratedialog", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("ard_shown_count", ActivityTracker.shownCount);
                editor.apply();
            } catch (WindowManager.BadTokenException unused) {
            }
        }
        return this.dialog;
    }

    /**
     * Marks the instance submitted, then returns early if the host activity is missing, finishing
     * or destroyed. Otherwise it stores ard_opt_out, mirrors it in ActivityTracker.optedOut,
     * dismisses the dialog and requests a review flow. If anything in the review request throws,
     * the store listing opens instead, and the activity is finished when finishActivity is set.
     */
    public final void optOut() {
        if (this.submitted) {
            return;
        }
        // Set before the activity check, so a call that finds no usable activity still blocks
        // later calls.
        this.submitted = true;
        boolean ready = ActivityTracker.ready;
        boolean finishActivity = this.finishActivity;
        FragmentActivity hostActivity = getActivity();
        if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
            return;
        }
        SharedPreferences sharedPreferences = hostActivity.getSharedPreferences("fr.brirorio.appratedialog", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ard_opt_out", true);
        editor.apply();
        ActivityTracker.optedOut = true;
        dismiss();
        try {
            Context applicationContext = hostActivity.getApplicationContext();
            // The review manager prefers the application context and falls back to the activity
            // when that is null.
            Context context = applicationContext == null ? hostActivity : applicationContext;
            ReviewManager reviewClient = ReviewManagerFactory.create(context);
            Task<ReviewInfo> reviewFlow = reviewClient.requestReviewFlow();
            reviewFlow.addOnCompleteListener(new ReviewFlowListener(hostActivity, reviewClient, finishActivity));
        } catch (Throwable th) {
            SessionCodec.openOwnStoreListing(hostActivity);
            if (finishActivity && !hostActivity.isFinishing()) {
                hostActivity.finish();
            }
        }
    }

    /**
     * Without saveStatus, cancelling does nothing more here.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.saveStatus) {
            boolean ready = ActivityTracker.ready;
            ActivityTracker.finishAfterUserCancel(this, this.finishActivity);
        }
    }
}
