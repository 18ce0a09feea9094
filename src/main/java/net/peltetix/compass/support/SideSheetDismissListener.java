/*
 * Accessibility action that moves a side sheet to a fixed state when performed.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDismissListener implements AccessibilityViewCommand {
    public final SideSheetBehavior sideSheetBehavior;
    public final byte targetState;

    public SideSheetDismissListener(SideSheetBehavior sideSheetBehavior, int targetState) {
        this.sideSheetBehavior = sideSheetBehavior;
        // Narrowed to byte, so only state values from -128 to 127 survive unchanged.
        this.targetState = (byte) targetState;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Returning true reports the action as handled.
        this.sideSheetBehavior.setState(this.targetState);
        return true;
    }
}
