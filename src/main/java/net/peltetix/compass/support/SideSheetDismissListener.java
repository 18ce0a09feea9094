package net.peltetix.compass.support;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDismissListener implements ViewCommand {
    public final SideSheetBehavior sideSheetBehavior;
    public final byte targetState;

    public SideSheetDismissListener(SideSheetBehavior sideSheetBehavior, int targetState) {
        this.sideSheetBehavior = sideSheetBehavior;
        this.targetState = (byte) targetState;
    }

    @Override
    public final boolean perform(View view) {
        this.sideSheetBehavior.w(this.targetState);
        return true;
    }
}
