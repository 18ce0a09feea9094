/*
 * Scales text to 60% of its current size both when measured and when drawn, so layout and
 * rendering agree on the size.
 */
package net.peltetix.compass.support;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the fraction and the unit label of an angle readout smaller than its whole part.
 */
public final class UnitLabelSpan extends MetricAffectingSpan {
    public final AngleUnit unit;
    public final ValueHolder label;

    public UnitLabelSpan(AngleUnit unit, ValueHolder label) {
        this.unit = unit;
        this.label = label;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Example: a 20 px size becomes 12 px.
        paint.setTextSize(paint.getTextSize() * 0.6f);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // This must use the same factor as updateMeasureState, or the measured width would not fit
        // the drawn text.
        paint.setTextSize(paint.getTextSize() * 0.6f);
    }
}
