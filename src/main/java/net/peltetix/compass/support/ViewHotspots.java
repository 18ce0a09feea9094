/*
 * Forwards a hotspot position to the view's drawableHotspotChanged.
 */
package net.peltetix.compass.support;

import android.view.View;

public abstract class ViewHotspots {

    public static void setHotspot(View view, float f, float f2) {
        view.drawableHotspotChanged(f, f2);
    }
}
