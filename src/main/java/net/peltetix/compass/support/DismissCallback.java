/*
 * Cancels its bottom sheet dialog when the sheet's behavior reaches state 5, BottomSheetBehavior's
 * hidden state, so a sheet swiped away also closes its dialog.
 */
package net.peltetix.compass.support;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetDialog sheet;

    public DismissCallback(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onStateChanged(View view, int i) {
        if (i == 5) {
            this.sheet.cancel();
        }
    }

    /**
     * Slide offsets are ignored.
     */
    @Override
    public final void onSlide(View view, float f) {
    }
}
