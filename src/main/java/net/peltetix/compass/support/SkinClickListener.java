/*
 * Routes taps on a skin view by kind: kind 2 builds an ActionClickListener of kind 5 over the
 * skin's listener and forwards the tap to it, while every other kind toggles the saved azimuth.
 */
package net.peltetix.compass.support;

import android.view.View;

/**
 * Clicks on a skin: kinds 0 and 1 (the preview's wrapper and surface) and 3 (the live surface)
 * save or clear the target azimuth of a skin that has one; kind 2 (the live wrapper) opens the
 * calibration, as the fragment's calibrate action does.
 */
public final class SkinClickListener implements View.OnClickListener {
    public final Formats skin;
    public final byte kind;

    public SkinClickListener(Formats skin, byte kind) {
        this.skin = skin;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // With no listener attached a kind-2 tap is dropped.
                if (skin.listener != null) {
                    new ActionClickListener(skin.listener, (byte) 5).onClick(view);
                }
                return;
            default:
                // A skin that does not implement TargetToggle ignores the tap, whatever its kind.
                if (skin instanceof TargetToggle) {
                    ((TargetToggle) skin).toggleSavedAzimuth();
                }
        }
    }
}
