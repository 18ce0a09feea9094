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

import fr.brirorio.appratedialog.AppRateRatingBar;
import net.peltetix.compass.R;

/**
 * Rating prompt. Opting out is recorded once, then an in-app review is requested, with the store
 * listing as the fallback.
 */
public final class AppRateDialogFragment extends DialogFragmentBase {
    public AppRateDialog dialog;
    public boolean finishActivity;
    public boolean saveStatus;
    public boolean submitted;

    @Override // net.peltetix.compass.support.DialogFragmentBase
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over the arguments, so both flags survive recreation. When neither is
        // present, both flags are false.
        BaseBundle state = bundle == null ? this.arguments : bundle;
        this.finishActivity = state != null && state.getBoolean("finish_activity");
        if (bundle == null) {
            bundle = this.arguments;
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
    public final Dialog onCreateDialog() {
        AlertDialogBuilderCompat alertDialogBuilderCompat = new AlertDialogBuilderCompat(requireContext(), 0);
        alertDialogBuilderCompat.setTitle(R.string.ard_dialog_title);
        DialogParams params = (DialogParams) alertDialogBuilderCompat.params;
        params.iconId = Assertions.DEFAULT_THEME;
        params.view = null;
        params.viewLayoutResId = R.layout.dialog_rating;
        alertDialogBuilderCompat.setPositiveButton(R.string.ard_dialog_ok, new RatingButtonListener(this, (byte) 0));
        alertDialogBuilderCompat.setNegativeButton(R.string.ard_dialog_later, new RatingButtonListener(this, (byte) 1));
        AppRateDialog create = alertDialogBuilderCompat.create();
        this.dialog = create;
        create.show();
        // Buttons, rating and the shown count are set up only while attached with a view.
        // Otherwise the dialog shows as built.
        if (isAttached() && getView() != null) {
            View button = (Button) this.dialog.findViewById(android.R.id.button1);
            if (button != null) {
                // The positive button starts disabled.
                button.setEnabled(false);
            }
            RatingBar ratingBar = (RatingBar) this.dialog.findViewById(R.id.ard_rating);
            if (ratingBar != null) {
                ratingBar.setRating(0.0f);
            }
            if (ratingBar instanceof AppRateRatingBar) {
                View appRateRatingBar = (AppRateRatingBar) ratingBar;
                appRateRatingBar.post(new ViewTask(appRateRatingBar, (byte) 2));
            }
            if (ratingBar != null) {
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
            }
            // Set both on the fragment and on its dialog, so cancelling works even if the dialog
            // already exists.
            this.cancelable = true;
            Dialog fragmentDialog = this.fragmentDialog;
            if (fragmentDialog != null) {
                fragmentDialog.setCancelable(true);
            }
            try {
                ActivityTracker.shownCount++;
                SharedPreferences sharedPreferences = requireContext().getSharedPreferences("fr.brirorio.appratedialog", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("ard_shown_count", ActivityTracker.shownCount + 1);
                editor.apply();
            } catch (WindowManager.BadTokenException unused) {
            }
        }
        return this.dialog;
    }

    public final void optOut() {
        // Guards against running twice, for example from repeated button presses.
        if (this.submitted) {
            return;
        }
        this.submitted = true;
        boolean ready = ActivityTracker.ready;
        boolean finishActivity = this.finishActivity;
        BaseActivity2 hostActivity = getHostActivity();
        // Nothing is written when the host is missing, finishing or destroyed.
        if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
            return;
        }
        SharedPreferences sharedPreferences = hostActivity.getSharedPreferences("fr.brirorio.appratedialog", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ard_opt_out", true);
        editor.apply();
        ActivityTracker.optedOut = true;
        dismissDialog();
        try {
            Context applicationContext = hostActivity.getApplicationContext();
            // Uses the application context when there is one, otherwise the activity.
            Context context = applicationContext == null ? hostActivity : applicationContext;
            ReviewClient reviewClient = new ReviewClient(new ReviewService(context));
            PendingTask reviewFlow = reviewClient.requestReviewFlow();
            reviewFlow.addOnCompleteListener(new ReviewFlowListener(hostActivity, reviewClient, finishActivity));
        } catch (Throwable th) {
            SessionCodec.openOwnStoreListing(hostActivity);
            if (finishActivity && !hostActivity.isFinishing()) {
                hostActivity.finish();
            }
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // A cancel is acted on only when save_status was set.
        if (this.saveStatus) {
            boolean ready = ActivityTracker.ready;
            ActivityTracker.finishAfterUserCancel(this, this.finishActivity);
        }
    }
}
