/*
 * Tracks an animation on an ActionBarContextView: a start clears the canceled flag and calls
 * ActionBarContextView.a, and an end with no cancel since that start clears field f and passes
 * animationType to ActionBarContextView.b.
 */
package net.peltetix.compass.support;

import androidx.appcompat.widget.ActionBarContextView;

public final class ContextActionModeCallback implements ViewAnimationListener {
    public final ActionBarContextView actionBarContextView;
    public boolean canceled;
    public byte animationType;

    public ContextActionModeCallback(ActionBarContextView actionBarContextView) {
        this.actionBarContextView = actionBarContextView;
        this.canceled = false;
    }

    @Override
    public void onAnimationCancel() {
        this.canceled = true;
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a(this.actionBarContextView);
        this.canceled = false;
    }

    @Override
    public void onAnimationEnd() {
        // A cancel between start and end skips the end work.
        if (this.canceled) {
            return;
        }
        this.actionBarContextView.f = null;
        ActionBarContextView.b(this.actionBarContextView, this.animationType);
    }
}
