/*
 * Inflates one Chip, once, at construction, and styles it. The stroke and text colours are set
 * only when non-null, so a null keeps the layout's own colour. The corner radius is scaled from dp
 * to pixels by the display density.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.material.chip.Chip;

/**
 * Builds one reusable Chip for the AR compass labels from a chip layout: outlined in the stroke
 * colour, with the text colour when one is given, and corners of the given radius in dp. The
 * renderer sets a label's text on it and draws it into a bitmap.
 */
public final class ChipFactory {
    public final Chip chip;

    public ChipFactory(Activity activity, int layoutRes, Integer strokeColor, Integer textColor, int cornerRadiusDp) {
        // Inflated against a parent, unattached, so the chip gets its layout params from the layout.
        chip = (Chip) LayoutInflater.from(activity).inflate(layoutRes, new FrameLayout(activity), false);
        if (strokeColor != null) {
            chip.setChipStrokeColor(ColorStateList.valueOf(strokeColor.intValue()));
        }
        if (textColor != null) {
            chip.setTextColor(textColor.intValue());
        }
        // For example, 8dp at density 2.75 gives a radius of 22px.
        chip.setChipCornerRadius(cornerRadiusDp * activity.getResources().getDisplayMetrics().density);
    }
}
