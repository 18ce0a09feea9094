/*
 * Draws a compass skin on a Canvas: a rotating ring of ticks and scale numbers, four direction
 * labels, a triangular needle, an optional accent arc for a target bearing, and a tilt bubble with
 * crosshairs. onSizeChanged must run before onDraw, because it sets the centre, both text sizes,
 * the needle path and the arc bounds that onDraw reads. Every radius is a fraction from
 * Skin.dimensions multiplied by centerX or centerY, so the dial scales with the view. onTilt eases
 * the bubble toward the model's tilt target between frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Arrays;

import net.peltetix.compass.R;

public final class CompassRenderer extends SkinRenderer {

    public final Skin model;
    public final String[] directions;
    public final int backgroundColor;
    public final int foregroundColor;
    public final int accentColor;
    public final int accentForeground;
    public final float boldStroke;
    public final float thinStroke;

    public final Rect textBounds = new Rect();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    public final Path needlePath = new Path();
    public final RectF outerBounds = new RectF();
    public final RectF innerBounds = new RectF();
    public final Path clipPath = new Path();

    public float centerX;
    public float centerY;
    public int degreeTextSize;
    public int textSize;

    /**
     * Smoothed tilt offset in unit-circle units, moved by onTilt and scaled to pixels by tiltRange
     * in onDraw.
     */
    public double tiltX;
    public double tiltY;

    public CompassRenderer(Skin skin, Context context) {
        model = skin;
        directions = CompassLabels.getDirectionNames(context);
        backgroundColor = ThemeAttrs.getColor(context, R.attr.skinBackground);
        foregroundColor = ThemeAttrs.getColor(context, R.attr.skinOnBackground);
        accentColor = ThemeAttrs.getColor(context, R.attr.skinAccentOnBackground);
        accentForeground = ThemeAttrs.getColor(context, R.attr.skinOnAccentOnBackground);
        boldStroke = skin.preview
                ? context.getResources().getDimensionPixelSize(R.dimen.skin_iphone_stroke_bold_preview)
                : context.getResources().getDimensionPixelSize(R.dimen.skin_iphone_stroke_bold);
        thinStroke = context.getResources().getDimensionPixelSize(R.dimen.skin_iphone_stroke_thin);
    }

    /**
     * Draws the four direction labels on the ring midway between dimensions[2] and dimensions[3],
     * after turning the whole set by rotation. Each label is counter-rotated by azimuth + 180 -
     * angle about its own anchor. Added to rotation (-azimuth - 180) and to the quarter turns
     * already taken (angle), the net turn is zero, so the text stays upright.
     */
    public final void drawDegreeLabels(Canvas canvas, float rotation, int color) {
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        IntStepRange range = Ranges.step(Ranges.until(0, 360), 90);
        int angle = range.first;
        int last = range.last;
        int step = range.step;
        if (step > 0 && angle <= last || step < 0 && last <= angle) {
            while (true) {
                String label = directions[angle / 90];
                paint.getTextBounds(label, 0, label.length(), textBounds);
                canvas.save();
                canvas.rotate(model.azimuth + 180.0F - angle, centerX, (Skin.dimensions[2] + Skin.dimensions[3]) * centerY / 2.0F + centerY);
                // Subtracting exactCenterY of the measured bounds centres the glyphs vertically on
                // the anchor, since bounds are measured relative to the baseline.
                canvas.drawText(label, centerX, (Skin.dimensions[2] + Skin.dimensions[3]) * centerY / 2.0F + centerY - textBounds.exactCenterY(), paint);
                canvas.restore();
                canvas.rotate(90.0F, centerX, centerY);
                if (angle == last) {
                    break;
                }
                angle += step;
            }
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        centerX = width / 2.0f;
        centerY = height / 2.0f;
        Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect localRect = new Rect();
        int availableWidth = width;
        // Direction labels must fit the full width and a height of (dimensions[2] - dimensions[3])
        // * 0.62 * height / 2; a copy of the array is passed rather than the field itself.
        textSize = TextFitter.fitTextSize(availableWidth, (int) ((Skin.dimensions[2] - Skin.dimensions[3]) * (height * 0.62F) / 2f), localPaint, localRect, Arrays.copyOf(this.directions, this.directions.length));
        degreeTextSize = TextFitter.fitTextSize((int) ((1 - Skin.dimensions[0]) * centerX), (int) ((Skin.dimensions[2] - Skin.dimensions[3]) * (height * 0.8F) / 2f), localPaint, localRect, "000");
        // Say centerX is 500, dimensions[0] is 0.8 and dimensions[1] is 0.6: length is 100 and
        // width is (100 - 60) / 2 = 20, so the triangle has its tip at needleBase and a flat edge
        // 80 px above it, spanning centerX ± 40.
        float needleLength = (Skin.dimensions[0] - Skin.dimensions[1]) * this.centerX;
        float needleWidth = (needleLength - needleLength * 0.6F) / 2f;
        float needleBase = Skin.dimensions[0] * centerY + centerY;
        needlePath.reset();

        needlePath.moveTo(this.centerX, needleBase);
        needlePath.lineTo(this.centerX + needleLength / 2.0F - needleWidth / 2.0F, needleBase - needleLength + needleWidth);
        needlePath.lineTo(this.centerX - needleLength / 2.0F + needleWidth / 2.0F, needleBase - needleLength + needleWidth);
        needlePath.close();
        float ringRadius = this.centerX * (Skin.dimensions[2] + Skin.dimensions[3]) / 2.0F;
        outerBounds.set(this.centerX - ringRadius, this.centerY - ringRadius, this.centerX + ringRadius, this.centerY + ringRadius);
        float innerRadius = Skin.dimensions[2] * this.centerX;
        innerBounds.set(this.centerX - innerRadius, this.centerY - innerRadius, this.centerX + innerRadius, this.centerY + innerRadius);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        float arcRadius = (Skin.dimensions[2] + Skin.dimensions[3]) * centerX / 2.0F;

        DialScale scale = model.scale;
        // The arc is stroked as wide as the band and runs clockwise from the top (-90) for
        // targetSweep degrees. It is drawn before the dial rotation, so it stays fixed on screen.
        if (model.targetBearing != null) {
            paint.setColor(accentColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((Skin.dimensions[2] - Skin.dimensions[3]) * this.centerX);
            canvas.drawArc(this.outerBounds, -90.0F, model.targetSweep, false, paint);
        }
        paint.setColor(foregroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(boldStroke);
        canvas.drawLine(centerX, (1.0f - Skin.dimensions[2]) * centerY, centerX, (1.0F - Skin.dimensions[0]) * centerY, paint);

        canvas.save();
        // At azimuth 0 this is a half turn, which brings the needle tip, built below the centre,
        // to the top.
        float rotation = -model.azimuth - 180.F;
        canvas.rotate(rotation, centerX, centerY);
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawPath(needlePath, paint);
        paint.setColor(foregroundColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTypeface(typeface);

        // Places a tick every 5 units from 0 towards scale.maxValue. Values divisible by
        // scale.labelStep get a bold tick and a number; the rest get a thin tick.
        IntStepRange range = Ranges.step(Ranges.until(0, scale.maxValue), 5);

        int value = range.first;

        int last = range.last;

        int step = range.step;

        if (step > 0 && value <= last || step < 0 && last <= value) {
            while (true) {
                paint.setStrokeWidth(value % scale.labelStep == 0 ? boldStroke : thinStroke);
                if (value % scale.labelStep == 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(degreeTextSize);
                    String label = String.valueOf(value);
                    paint.getTextBounds(label, 0, label.length(), textBounds);

                    canvas.save();
                    // Counter-rotating about the number's anchor by azimuth + 180 -
                    // toDegrees(value) cancels the dial rotation and the tick advances made so far
                    // when toDegrees scales linearly, keeping the number upright.
                    canvas.rotate(model.azimuth + 180.0F - scale.toDegrees(value), centerX, (Skin.dimensions[0] + 1.0F) * centerY / 2.0F + centerY);
                    canvas.drawText(label, centerX, (1.0f + Skin.dimensions[0]) * centerY / 2.0F + centerY - textBounds.exactCenterY(), paint);
                    canvas.restore();
                    paint.setStyle(Paint.Style.STROKE);
                }
                canvas.drawLine(centerX, Skin.dimensions[1] * centerY + centerY, centerX, Skin.dimensions[2] * centerY + centerY, paint);
                canvas.rotate(scale.toDegrees(Integer.valueOf(5)), centerX, centerY);
                if (value == last) {
                    break;
                } else {
                    value += step;
                }
            }
        }
        canvas.restore();
        drawDegreeLabels(canvas, rotation, foregroundColor);
        // Redraw the labels in the accent foreground inside the target sector
        if (foregroundColor != accentForeground && model.targetBearing != null) {
            // Builds a pie slice from the centre up to arcRadius, along innerBounds for
            // targetSweep degrees and back. Clipping to it limits the accent redraw to the labels
            // inside the target sector.
            clipPath.reset();
            clipPath.moveTo(centerX, centerY);
            clipPath.lineTo(centerX, centerY - arcRadius);
            clipPath.arcTo(innerBounds, -90.0F, model.targetSweep);
            clipPath.lineTo(centerX, centerY);
            clipPath.close();

            canvas.save();
            canvas.clipPath(clipPath);

            drawDegreeLabels(canvas, rotation, accentForeground);
            canvas.restore();
        }

        // Pixel travel for one unit of tilt. Since tilt is kept inside the unit circle, the bubble
        // moves at most (dimensions[3] - dimensions[4]) * centerX from the centre.
        float tiltRange = (Skin.dimensions[3] - Skin.dimensions[4]) * centerX;
        boolean level = Math.hypot(tiltX, tiltY) < 0.025;

        canvas.save();
        canvas.translate((float) tiltX * tiltRange, (float) tiltY * tiltRange);
        paint.setStyle(Paint.Style.FILL);
        // Masking with 0x66ffffff keeps the RGB and cuts an opaque alpha of 0xff to 0x66, so the
        // bubble is translucent.
        paint.setColor((level ? accentColor : foregroundColor) & 0x66ffffff);
        canvas.drawCircle(centerX, centerY, Skin.dimensions[4] * centerX, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStroke);
        paint.setColor(foregroundColor);
        float crossSize = centerY * Skin.dimensions[3];
        canvas.drawLine(centerX, centerY + crossSize, centerX, centerY - crossSize, paint);
        canvas.drawLine(centerX + crossSize, centerY, centerX - crossSize, centerY, paint);
        canvas.save();
        canvas.translate((float) tiltX * tiltRange, (float) tiltY * tiltRange);
        paint.setColor(accentColor);
        float accentCrossY = Skin.dimensions[5] * centerY;
        canvas.drawLine(centerX, accentCrossY + centerY, centerX, centerY - accentCrossY, paint);
        float accentCrossX = Skin.dimensions[5] * centerX;
        canvas.drawLine(accentCrossX + centerX, centerY, centerX - accentCrossX, centerY, paint);
        canvas.restore();
    }

    @Override
    public final void onTilt(double dt) {
        // Each call closes the fraction dt of the gap to the model target: moving from 0 toward
        // 0.5 with dt 0.2 gives 0.1. Values of dt between 0 and 1 approach the target without
        // overshooting.
        tiltX -= ((tiltX - model.tiltTargetX) * dt);
        tiltY -= ((tiltY - model.tiltTargetY) * dt);
        // Keep the tilt vector inside the unit circle
        double d = Math.sqrt((tiltX * tiltX) + (tiltY * tiltY));
        // Rescaling onto the circle keeps the direction: (0.9, 0.9) has length about 1.273 and
        // becomes about (0.707, 0.707).
        if (d > 1) {
            tiltX /= d;
            tiltY /= d;
        }
    }
}
