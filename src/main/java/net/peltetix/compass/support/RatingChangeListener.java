/*
 * Keeps the rating dialog's positive button in step with the star bar on every change, including
 * changes made in code, because fromUser is not checked.
 */
package net.peltetix.compass.support;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Star bar of the rating prompt: the positive button, disabled while no star is chosen, is
 * enabled once the user gives a rating.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final AppRateDialogFragment fragment;

    public RatingChangeListener(AppRateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        final AlertDialog dialog = fragment.dialog;
        // The bar can report a change before the fragment's dialog is set, and such calls are
        // ignored.
        if (dialog == null) {
            return;
        }
        final View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            // Clearing the stars back to 0 disables the button again. Any rating above 0, such as
            // 0.5, enables it.
            button.setEnabled(rating > 0.0f);
        }
    }
}
