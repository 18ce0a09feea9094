/*
 * Merges the click and touch listener interfaces into one type and exposes a shared default
 * constant.
 */
package net.peltetix.compass.support;

import android.view.View;

public interface ClickTouchListener extends View.OnClickListener, View.OnTouchListener {
    public static final dramerex.y62 DEFAULT = dramerex.y62.a;
}
