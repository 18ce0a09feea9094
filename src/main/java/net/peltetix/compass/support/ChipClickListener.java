/*
 * Handles clicks for two screens, chosen by kind, through three untyped slots whose meaning
 * depends on the kind. Kind 0 reads the activity and the lens from the first two slots and asks
 * the activity's AR controller to select that lens. Every other kind reads a stored skin name, a
 * skin and the skins activity, and then either closes the screen or saves the skin.
 */
package net.peltetix.compass.support;

import android.view.View;

import net.peltetix.compass.CompassSkins;
import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Button and chip clicks, picked by kind: 0 zooms the AR compass to the tapped pill, 1 selects
 * an available skin on the skins screen.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public ChipClickListener(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ArCompassActivity activity = (ArCompassActivity) first;
                // The third slot is not read for this kind.
                CameraLens lens = (CameraLens) second;
                // The controller zooms and hands the pills back to be redrawn.
                activity.getArController().selectLens(lens);
                return;
            }
            case 1:
            default: {
                String storedSkin = (String) first;
                CompassSkin2 skin = (CompassSkin2) second;
                CompassSkins activity = (CompassSkins) third;
                // The stored skin is already in use: nothing to save, the screen just closes.
                if (skin.name().equals(storedSkin)) {
                    activity.finish();
                } else {
                    activity.saveSkin(skin);
                }
                return;
            }
        }
    }
}
