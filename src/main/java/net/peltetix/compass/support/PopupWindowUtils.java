/*
 * A static helper that sets whether a PopupWindow is touch modal by calling the platform method
 * directly.
 */
package net.peltetix.compass.support;

import android.widget.PopupWindow;

public abstract class PopupWindowUtils {
    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        popupWindow.setTouchModal(touchModal);
    }
}
