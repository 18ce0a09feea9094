/*
 * Bound once to the dialog's preview views, the density and the onSurface colour, it passes each
 * reported colour along with them to ColorPickerDialogFragment.updateColorPreview and returns
 * Unit.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Updates the colour picker dialog's preview (swatch, hex text and OK button) whenever the wheel
 * reports a new colour.
 */
public final class ColorChangeListener implements Function1<Integer, Unit> {
    public final View swatch;
    public final TextView hexText;
    public final MaterialButton okButton;
    public final float density;
    public final int onSurface;

    public ColorChangeListener(View swatch, TextView hexText, MaterialButton okButton, float density, int onSurface) {
        this.swatch = swatch;
        this.hexText = hexText;
        this.okButton = okButton;
        this.density = density;
        this.onSurface = onSurface;
    }

    @Override
    public Unit invoke(Integer color) {
        // intValue unboxes the colour, so a null Integer would throw NullPointerException here
        // before the preview is touched.
        ColorPickerDialogFragment.updateColorPreview(swatch, hexText, okButton, density, onSurface, color.intValue());
        return Unit.INSTANCE;
    }
}
