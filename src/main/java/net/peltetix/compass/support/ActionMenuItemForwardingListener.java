/*
 * Supplies, opens and closes the popup that a forwarding touch listener works with, for one of two
 * view types chosen by the constructor used. Kind 0 wraps an action menu item view and kind 1 a
 * submenu view. getPopup, onForwardPressed and dismissPopup each switch on kind and cast v to the
 * matching view type.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwardingListener extends ForwardingTouchListener {
    public final byte kind;
    public final View v;

    /**
     * Kind 1 tracks touches on the second view, which goes to super, while popup actions use the
     * first view, which is kept in v.
     */
    public ActionMenuItemForwardingListener(SubMenuView subMenuView, SubMenuView subMenuView2) {
        super(subMenuView2);
        this.kind = (byte) 1;
        this.v = subMenuView;
    }

    public ActionMenuItemForwardingListener(ActionMenuItemView v) {
        super(v);
        this.kind = (byte) 0;
        this.v = v;
    }

    @Override
    public final MenuPopup getPopup() {
        MenuPopupImpl menuPopupImpl = null;
        switch (this.kind) {
            case 0:
                // Reaches the popup factory through the item's callback wrapper; a null callback
                // or a null factory at either step yields null.
                ItemData itemData = ((ActionMenuItemView) this.v).mPopupCallback;
                if (itemData != null) {
                    CallbackWrapper callbackWrapper = (CallbackWrapper) itemData;
                    PopupCallback popupCallback = callbackWrapper.delegate.popupCallback;
                    if (popupCallback != null) {
                        menuPopupImpl = popupCallback.create();
                    }
                }
                return menuPopupImpl;
            default:
                PopupCallback popupCallback2 = ((SubMenuView) this.v).presenter.overflowPopup;
                return popupCallback2 != null ? popupCallback2.create() : menuPopupImpl;
        }
    }

    @Override
    public final boolean onForwardPressed() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.v;
                InvokeCallback invokeCallback = actionMenuItemView.mItemInvoker;
                // The item's invoker runs first, and success counts only if the popup it leads to
                // is then showing.
                if (invokeCallback != null && invokeCallback.invoke(actionMenuItemView.mItemData)) {
                    MenuPopup popup = getPopup();
                    return popup != null && popup.isShowing();
                }
                return false;
            default:
                ((SubMenuView) this.v).presenter.showOverflow();
                return true;
        }
    }

    @Override
    public final boolean dismissPopup() {
        switch (this.kind) {
            case 1:
                OverflowPresenter overflowPresenter = ((SubMenuView) this.v).presenter;
                // While a submenu of the overflow is open, dismissal is refused and the overflow
                // stays visible.
                if (overflowPresenter.activeSubMenu != null) {
                    return false;
                }
                overflowPresenter.hideOverflow();
                return true;
            default:
                // Kind 0 falls back to the base listener's dismissal.
                return super.dismissPopup();
        }
    }
}
