package net.peltetix.compass.support;

import android.widget.PopupWindow;

/**
 * Forwards the dismissal of a popup window to its {@link PopupController}.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupController owner;

    public PopupDismissListener(PopupController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.onDismissed();
    }

}
