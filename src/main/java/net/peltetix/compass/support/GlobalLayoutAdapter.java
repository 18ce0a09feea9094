/*
 * Routes a global-layout callback to one of four popup-like targets, chosen by the kind byte fixed
 * at construction. Kind 0 refreshes a spinner's popup layout and then unregisters itself. Kind 1
 * reshows an anchored popup while its anchor is attached and visible, and dismisses it otherwise.
 * Kind 2 reshows every item popup of a menu group, and any other kind reshows a single popup's
 * content. Only kind 0 removes itself here, so the others run on each layout pass for as long as
 * they stay registered.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class GlobalLayoutAdapter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;

    // selects which popup type the target is and how it reacts to layout
    public final byte kind;

    public GlobalLayoutAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                SpinnerCompat spinnerPopup = ((SpinnerCompat) this.target);
                // The layout is refreshed only while the internal popup is not showing, using the
                // spinner's current text direction and alignment.
                if (!spinnerPopup.getInternalPopup().isShowing()) {
                    spinnerPopup.popup.updateLayout(spinnerPopup.getTextDirection(), spinnerPopup.getTextAlignment());
                }
                ViewTreeObserver vto = spinnerPopup.getViewTreeObserver();
                // Unregistering is skipped if getViewTreeObserver returns null.
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                AnchoredPopup popupView = (AnchoredPopup) this.target;
                View anchorView = popupView.anchorView;
                // getGlobalVisibleRect writes the anchor's visible bounds into visibleRect before
                // recomputeLayout runs; a detached anchor, or one with no visible area, gets the
                // popup dismissed instead.
                if (anchorView.isAttachedToWindow() && anchorView.getGlobalVisibleRect(popupView.visibleRect)) {
                    popupView.recomputeLayout();
                    popupView.show();
                    return;
                }
                popupView.dismiss();
                return;
            case 2:
                MenuPopupGroup holder2 = (MenuPopupGroup) this.target;
                ArrayList items = holder2.items;
                if (holder2.isShowing() && items.size() > 0) {
                    // Only the first item's hidden flag is checked; when it is set, no item is
                    // reshown and nothing is dismissed.
                    if (((MenuPopupItem) items.get(0)).popup.hidden) {
                        return;
                    }
                    View anchor2 = holder2.anchor;
                    // A missing anchor, or one that isShown reports as not shown because it or an
                    // ancestor is not visible, dismisses the whole group.
                    if (anchor2 == null || !anchor2.isShown()) {
                        holder2.dismiss();
                        return;
                    }
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        ((MenuPopupItem) items.get(i)).popup.show();
                    }
                    return;
                }
                return;
            default:
                PopupHolder holder = (PopupHolder) this.target;
                PopupContent content = holder.content;
                // Nothing happens while the holder is not showing or its content is hidden.
                if (holder.isShowing() && !content.hidden) {
                    View anchor = holder.anchor;
                    if (anchor == null || !anchor.isShown()) {
                        holder.dismiss();
                        return;
                    } else {
                        content.show();
                        return;
                    }
                }
                return;
        }
    }
}
