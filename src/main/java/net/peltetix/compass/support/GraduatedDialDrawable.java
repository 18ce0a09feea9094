/*
 * Draws a circular compass dial from its bounds: radial ticks around the center, a thin ring, then
 * rotated labels at each label step. The settings supply colors, widths, stop ratios and the angle
 * unit. The constructor resolves typefaces and the rich-mode stroke ratios and alphas from
 * resources once. setBounds must run before draw, because it computes the textSize that draw uses
 * for the labels. A single shared Paint is reconfigured for each pass, so style, width and color
 * are set again before every use.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import net.peltetix.compass.R;

public final class GraduatedDialDrawable extends DelegatingDrawable {

    public final GraduatedCompassSkin settings;
    public final Paint paint = new Paint(1);
    public final RectF arcBounds = new RectF();
    public final Rect textBounds = new Rect();
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;
    public final float majorStrokeRatio;
    public final float mediumStrokeRatio;
    public final int secondaryTickAlpha;
    public final int minorDotAlpha;
    public int textSize;

    public GraduatedDialDrawable(GraduatedCompassSkin settings, Context context) {
        super(context);
        this.settings = settings;
        regularTypeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        Typeface base = settings.rich ? Typeface.SANS_SERIF : Typeface.MONOSPACE;
        boldTypeface = Typeface.create(base, Typeface.BOLD);
        majorStrokeRatio = AppUtils.getFloatResource(context, R.dimen.skin_graduated_major_stroke_ratio_rich);
        mediumStrokeRatio = AppUtils.getFloatResource(context, R.dimen.skin_graduated_medium_stroke_ratio_rich);
        secondaryTickAlpha = context.getResources().getInteger(R.integer.skin_graduated_secondary_tick_alpha_rich);
        minorDotAlpha = context.getResources().getInteger(R.integer.skin_graduated_minor_dot_alpha_rich);
        paint.setColor(settings.cardinalColor);
    }

    @Override
    public void draw(Canvas canvas) {

        float cx = getBounds().centerX();
        float cy = getBounds().centerY();
        int thinColor = settings.secondaryGraduationColor;
        int boldColor = settings.primaryGraduationColor;
        float[] s = settings.stops;
        boolean rich = settings.rich;
        AngleUnit scale = settings.angleUnit;
        int bold = settings.boldWidth;
        int thin = settings.thinWidth;
        // Medium width is the midpoint of the bold and thin widths; for example, bold 4 and thin 2
        // give 3.
        float medium = (bold + thin) / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setTypeface(regularTypeface);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // One tick is drawn per majorStep up to fullCircle. A tick whose index is a multiple of
        // labelStep is treated as major, and one that is a multiple of minorStep is treated as
        // minor.
        for (int i = 0; i < scale.fullCircle; i += scale.majorStep) {
            // Saving and restoring around each rotation makes every tick rotate from the unrotated
            // canvas, instead of adding to the previous tick's angle.
            canvas.save();
            boolean major = i % scale.labelStep == 0;
            boolean minor = i % scale.minorStep == 0;
            float tickWidth;
            // A plain skin draws every tick at the thin width, whatever its kind.
            if (settings.plain) {
                tickWidth = thin;
            } else if (major) {
                tickWidth = bold * (rich ? majorStrokeRatio : 1f);
            } else {
                tickWidth = minor ? (medium * (rich ? mediumStrokeRatio : 1f)) : thin;
            }
            paint.setStrokeWidth(tickWidth);
            paint.setColor(major ?
                    boldColor : (rich ? ColorUtils.withAlpha(thinColor, secondaryTickAlpha) : thinColor));
            canvas.rotate(scale.normalize(i), cx, cy);
            // Stops are fractions of half the width, measured from the center. Every tick starts
            // at s[1]. A major tick reaches s[2], a minor tick two thirds of the way there, and
            // any other tick halfway. For example, with s[1]=0.6 and s[2]=0.9, a minor tick ends
            // at (0.6+1.8)/3=0.8 and any other at 0.75.
            float startRatio = s[1];
            float endRatio;
            if (major) {
                endRatio = s[2];
            } else if (minor) {
                endRatio = (s[1] + (s[2] * 2)) / 3;
            } else {
                endRatio = (s[1] + s[2]) / 2;
            }
            // The line runs straight down from the center in canvas coordinates, so the rotation
            // set above places it at the tick's angle.
            canvas.drawLine(cx, cy + (getBounds().width() / 2f * startRatio),
                    cx, cy + (getBounds().width() / 2f * endRatio), paint);
            canvas.restore();
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thin);
        paint.setColor(rich ? ColorUtils.withAlpha(boldColor, minorDotAlpha) : thinColor);
        // The ring's radius is s[4] times half the width.
        canvas.drawCircle(cx, cy, s[4] * (getBounds().width() / 2f), paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTypeface(boldTypeface);
        paint.setColor(rich ? -3418656 : boldColor);
        // Measuring "360" gives the vertical center of a typical label, which is used to center
        // the labels on their radius.
        paint.getTextBounds("360", 0, 3, textBounds);
        // This is a y coordinate above the center: centerY minus the midpoint between s[0] and 1
        // of half the height. Subtracting exactCenterY then moves the baseline so the glyphs are
        // centered on that point. For example, s[0]=0.8 puts the label center 0.45 of the height
        // above the center.
        float textRadius = (getBounds().centerY()) - (((s[0] + 1f) * (getBounds().height() / 2f)) / 2f)
                - textBounds.exactCenterY();
        // Labels show the raw index i, drawn every labelStep.
        for (int i = 0; i < scale.fullCircle; i = i + scale.labelStep) {
            canvas.save();
            canvas.rotate(scale.normalize(i), cx, cy);
            canvas.drawText(String.valueOf(i), cx, textRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        arcBounds.set(getBounds());
        int i = (int) arcBounds.width();
        // textSize is recomputed on every bounds change; draw only reads it.
        textSize = Objects2.fitTextSize(i,
                (int) SkinMath.interpolate(1.0f, settings.stops[0], arcBounds.width() * settings.azimuthLabelSize, 2.0f),
                new Paint(Paint.ANTI_ALIAS_FLAG), new Rect(), "0", "330");
    }
}
