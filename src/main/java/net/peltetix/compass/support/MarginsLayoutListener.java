/*
 * Applies the system-bar and cutout insets to the AR compass screen on every inset pass. The
 * insets are split into start and end sides by layout direction and added to the base margins held
 * in the fields. The results go into the close button and the camera-switch container, and the HUD
 * gets the four raw sides and is invalidated. Each pass starts again from the stored base margins,
 * so repeated passes replace the earlier result instead of stacking on it.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import net.peltetix.compass.ar.ArCompassActivity;
import net.peltetix.compass.ar.ArHudView;

/**
 * Keeps the AR compass's controls and heads-up display clear of the system bars and the display
 * cutout: the close button and the lens switcher get their layout margins plus the insets, and
 * the HUD gets the insets to lay its scales out within.
 */
public final class MarginsLayoutListener implements OnApplyWindowInsetsListener {
    /**
     * The views are read from the activity on every pass rather than held here, so a view that is
     * null on one pass is skipped and handled on a later pass once it is set.
     */
    public final ArCompassActivity activity;
    public final int closeTopMargin;
    public final int closeMarginStart;
    public final int switchTopMargin;
    public final int switchMarginEnd;

    public MarginsLayoutListener(ArCompassActivity activity, int closeTopMargin, int closeMarginStart, int switchTopMargin, int switchMarginEnd) {
        this.activity = activity;
        this.closeTopMargin = closeTopMargin;
        this.closeMarginStart = closeMarginStart;
        this.switchTopMargin = switchTopMargin;
        this.switchMarginEnd = switchMarginEnd;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Under right-to-left layout start is the right side: with RTL and a right inset of 80,
        // the close button's start margin becomes closeMarginStart + 80, while the switch's end
        // margin takes the left inset.
        int startInset = rtl ? bars.right : bars.left;
        int endInset = rtl ? bars.left : bars.right;
        // Only margin-capable layout params are changed, and they are set back so the view lays
        // out again with the new margins.
        if (activity.btnClose != null && activity.btnClose.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.btnClose.getLayoutParams();
            params.topMargin = closeTopMargin + bars.top;
            params.setMarginStart(closeMarginStart + startInset);
            activity.btnClose.setLayoutParams(params);
        }
        if (activity.cameraSwitchContainer != null && activity.cameraSwitchContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.cameraSwitchContainer.getLayoutParams();
            params.topMargin = switchTopMargin + bars.top;
            params.setMarginEnd(switchMarginEnd + endInset);
            activity.cameraSwitchContainer.setLayoutParams(params);
        }
        ArHudView hud = activity.hudView;
        if (hud != null) {
            hud.leftInset = bars.left;
            hud.topInset = bars.top;
            hud.rightInset = bars.right;
            hud.bottomInset = bars.bottom;
            hud.invalidate();
        }
        return insets;
    }
}
