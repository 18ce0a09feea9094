/*
 * Runs the shared promo action on every click. Neither the kind nor the clicked view changes what
 * happens, so both kinds behave alike.
 */
package net.peltetix.compass.support;

import android.view.View;

/**
 * Click listener of the settings promo: kind 0 is the promo card itself, kind 1 the clickable
 * category header above it. Both run the same promo action.
 */
public final class PromoClickListener implements View.OnClickListener {

    public final PromoClickAction action;
    public final byte kind;

    public PromoClickListener(PromoClickAction action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
