/*
 * Paints the design-skin compass dial into its bounds on every draw. setBounds fits a label text
 * size to the band between two radius stops, and draw then lays down, in order, the graduation
 * ticks, the north and south arrows, four direction labels and the centre disc. All radii are
 * fractions of half the shorter side, taken from the style's arrowSizes, so the dial scales with
 * its bounds. One Paint, Path and Rect are reused for every element, so each step sets the paint
 * state it needs.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Dial of the design skin: graduation ring, a north and a south arrow on the arrow stops, the
 * direction labels and an inverse disc on the inner-circle stop that holds the readouts.
 */
public final class DesignSkinPainter extends DelegatingDrawable {
    public final SkinDesignStyle style;
    /**
     * Shared by every drawing step; style, colour, stroke and text settings carry over between
     * steps unless reset.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path arrowPath = new Path();
    public final Rect textBounds = new Rect();
    public final float strokeWidth;
    /**
     * Written in setBounds and read in draw, so labels are sized only after bounds have been set;
     * before that it stays 0.
     */
    public int labelSize;

    public DesignSkinPainter(SkinDesignStyle style, Context context) {
        super(context);
        this.style = style;
        // Two density-independent pixels, converted to pixels once at construction.
        this.strokeWidth = 2.0f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Radius of the dial. Empty or zero-size bounds give 0 or less, and nothing is drawn.
        float half = Math.min(bounds.width(), bounds.height()) / 2f;
        if (half <= 0) {
            return;
        }
        // Fractions of half: stops[0] and stops[1] are the north arrow's tip and base, stops[2]
        // and stops[3] the south arrow's, and stops[4] the radius of the centre disc.
        float[] stops = style.arrowSizes;
        DesignColors colors = style.colors;
        AngleUnit unit = style.angleUnit;

        // Graduation: a tick every majorStep units, longer on labelled units.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // One tick per majorStep up to fullCircle. With fullCircle 360, majorStep 10 and labelStep
        // 30, there would be 36 ticks, 12 of them long.
        for (int i = 0; i < unit.fullCircle; i += unit.majorStep) {
            boolean major = i % unit.labelStep == 0;
            canvas.save();
            // canvas.rotate reads its angle in degrees, so normalize(i) is what turns a position
            // in the unit into the drawn angle.
            canvas.rotate(unit.normalize(i), cx, cy);
            paint.setColor(i == 0 ? colors.north : colors.graduation);
            // Long ticks start at stops[0]; short ones start halfway between stops[0] and the rim,
            // e.g. 0.9 for stops[0] 0.8. Math.max keeps every tick from reaching inside stops[1].
            // Each tick runs inward from 0.98 of half.
            float inner = major ? stops[0] : (stops[0] + 1f) / 2f;
            canvas.drawLine(cx, cy - half * 0.98f, cx, cy - half * Math.max(inner, stops[1]), paint);
            canvas.restore();
        }

        // North arrow on the top stops, south arrow on the bottom stops.
        paint.setStyle(Paint.Style.FILL);
        // Passing bottom false makes drawArrow measure upward from the centre, so this arrow
        // points to the top of the dial.
        drawArrow(canvas, cx, cy, half, stops[0], stops[1], colors.north, false);
        drawArrow(canvas, cx, cy, half, stops[2], stops[3], colors.cardinal, true);

        // Direction labels between the arrows' ends, turned with the dial.
        String[] labels = (String[]) delegate;
        if (labels != null && labels.length >= 4) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(labelSize);
            paint.setTypeface(style.getLabelTypeface());
            // Labels sit midway between the north arrow's base and the disc. With half 100,
            // stops[1] 0.6 and stops[4] 0.4 that is radius 50.
            float labelRadius = half * (stops[1] + stops[4]) / 2f;
            for (int k = 0; k < 4; k++) {
                canvas.save();
                // Each step turns a further 90 degrees clockwise, so labels[0] is at the top,
                // labels[1] on the right, labels[2] at the bottom and labels[3] on the left.
                canvas.rotate(90f * k, cx, cy);
                paint.setColor(k == 0 ? colors.north : colors.cardinal);
                paint.getTextBounds(labels[k], 0, labels[k].length(), textBounds);
                // exactCenterY of the text bounds is negative for text above the baseline, so
                // subtracting it centres each label vertically on labelRadius.
                canvas.drawText(labels[k], cx, cy - labelRadius - textBounds.exactCenterY(), paint);
                canvas.restore();
            }
        }

        // Inverse centre disc for the readouts.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors.backgroundInverse);
        canvas.drawCircle(cx, cy, half * stops[4], paint);
    }

    /**
     * Draws a filled triangle whose tip lies at start and whose base lies at end, both as
     * fractions of half from the centre. Its base is as wide as the arrow is long. With half 100,
     * start 0.9 and end 0.6 pointing up, the tip is at cy - 90, the base at cy - 60 and the base
     * spans 30.
     */
    private void drawArrow(Canvas canvas, float cx, float cy, float half, float start, float end, int color, boolean bottom) {
        float sign = bottom ? 1f : -1f;
        float tip = cy + sign * half * start;
        float base = cy + sign * half * end;
        float width = Math.abs(tip - base) / 2f;
        arrowPath.reset();
        arrowPath.moveTo(cx, tip);
        arrowPath.lineTo(cx + width, base);
        arrowPath.lineTo(cx - width, base);
        arrowPath.close();
        paint.setColor(color);
        canvas.drawPath(arrowPath, paint);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        String[] labels = (String[]) delegate;
        // Same radius formula as draw, so the fitted size matches the dial that will be painted.
        float half = Math.min(right - left, bottom - top) / 2f;
        float[] stops = style.arrowSizes;
        if (labels != null && half > 0) {
            // Both limits come from the band between stops[1] and stops[4]: with half 100,
            // stops[1] 0.6 and stops[4] 0.4 they are 20 and 10. With no labels, or with empty
            // bounds, labelSize keeps its previous value.
            labelSize = Objects2.fitTextSize((int) (half * (stops[1] - stops[4])), (int) (half * (stops[1] - stops[4]) / 2f),
                    new Paint(Paint.ANTI_ALIAS_FLAG), new Rect(), labels);
        }
    }
}
