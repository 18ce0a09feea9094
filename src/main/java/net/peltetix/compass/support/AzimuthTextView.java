/*
 * Sizes its text only in onMeasure. It asks Objects2.fitTextSize for a size that fits widestText
 * into the scaled box, shrinks that size if the font's line is taller than the view, and applies
 * it before TextView's normal measure runs.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The azimuth readout: one line whose text size is fitted so that the widest possible readout
 * fills scale times the measured size and its line fits the height.
 */
public final class AzimuthTextView extends TextView {
    public final float scale;
    public final String widestText;
    public final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect measureBounds = new Rect();

    public AzimuthTextView(Context context, Typeface typeface, int color, float scale, String widestText) {
        super(context);
        this.scale = scale;
        this.widestText = widestText;
        setTypeface(typeface);
        setTextColor(color);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setIncludeFontPadding(false);
        measurePaint.setTypeface(typeface);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only a bounded, non-zero height can drive the size; otherwise the current text size is
        // kept.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The typeface is re-read on each pass, so one set after construction is measured too.
            measurePaint.setTypeface(getTypeface());
            // An unbounded width is replaced by a large finite one, so only the height limits the
            // fit.
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(widthMeasureSpec);
            int size = Objects2.fitTextSize((int) (width * scale), (int) (height * scale), measurePaint, measureBounds, widestText);
            // The glyphs fit; the line (ascent to descent) must fit the height too.
            Paint.FontMetrics metrics = measurePaint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            // The size scales by height/lineHeight; for example, size 100, height 80 and a 117 px
            // line give 100*80/117 = 68.
            if (lineHeight > height) {
                size = (int) (size * height / lineHeight);
            }
            // The size is set only when it changes, because setTextSize requests another layout.
            if (size > 0 && size != (int) getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
