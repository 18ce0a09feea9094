/*
 * Handles a tap on one of the paywall sheet's two mode cards by calling
 * SkinPaywallSheet.selectMode with the stored owner, controller, both cards, both icons and the
 * action button. The byte passed to the constructor decides the mode: 0 selects AnchorMode.ANCHOR,
 * and any other value selects AnchorMode.ALL.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class AnchorModeClickListener implements View.OnClickListener {
    /**
     * Read on every click. Only 0 means ANCHOR; values such as 1 or -1 both fall to ALL.
     */
    public final byte mode;
    public final MaterialCardView startCard;
    public final ImageView startIcon;
    public final MaterialCardView endCard;
    public final ImageView endIcon;
    public final MaterialButton actionButton;
    public final ValueHolder owner;
    public final SkinPaywallSheet controller;

    /**
     * Holds the views only as references. Every click passes the same eight objects to selectMode,
     * with only the mode varying.
     */
    public AnchorModeClickListener(ValueHolder owner, SkinPaywallSheet controller, MaterialCardView materialCardView, ImageView imageView, MaterialCardView materialCardView2, ImageView imageView2, MaterialButton materialButton, byte b) {
        this.mode = b;
        this.owner = owner;
        this.controller = controller;
        this.startCard = materialCardView;
        this.startIcon = imageView;
        this.endCard = materialCardView2;
        this.endIcon = imageView2;
        this.actionButton = materialButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SkinPaywallSheet.selectMode(this.owner, this.controller, this.startCard, this.startIcon, this.endCard, this.endIcon, this.actionButton, AnchorMode.ANCHOR);
                return;
            default:
                SkinPaywallSheet.selectMode(this.owner, this.controller, this.startCard, this.startIcon, this.endCard, this.endIcon, this.actionButton, AnchorMode.ALL);
                return;
        }
    }
}
