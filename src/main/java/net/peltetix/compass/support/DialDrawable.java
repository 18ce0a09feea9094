package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.text.DecimalFormat;
import java.util.Arrays;

import net.peltetix.compass.R;

/**
 * A {@link DelegatingDrawable} that draws a compass dial with text labels, tick marks,
 * and an arc ring.
 *
 * <p>The text labels are held in the {@link #delegate} field.</p>
 *
 * <p>Supports two rendering modes:</p>
 * <ul>
 *     <li><b>Rich mode</b>: shadowed text and tick marks, and a gradient-colored arc ring</li>
 *     <li><b>Classic mode</b>: monochrome text and tick marks with a simple arc ring</li>
 * </ul>
 *
 * @see DelegatingDrawable
 */
public final class DialDrawable extends DelegatingDrawable {

    public final ClassicSkin dialSpec;
    public final Paint paint;
    public final RectF boundsRect;
    public final RectF arcRect;
    public final Rect textBounds;

    /** The arc ring color used in classic mode. */
    public final int baseColor;
    /** The text and tick color used in classic mode. */
    public final int textColor;

    public final Rect heightRect;
    /**
     * Fitted in setBounds and read by draw; it stays 0 until bounds are first set.
     */
    public int textSize;

    public final float arcStartAngle;
    public final float arcSweepAngle;
    public final float graduationStrokeRatio;
    /**
     * Used only in rich mode, as the alpha of the label shadow.
     */
    public final int cardinalShadowAlpha;

    /**
     * Constructor.
     *
     * @param dialSpec The dial specification defining the skin appearance.
     * @param context The Android context used to resolve resources.
     */
    public DialDrawable(ClassicSkin dialSpec, Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.boundsRect = new RectF();
        this.arcRect = new RectF();
        this.textBounds = new Rect();
        this.dialSpec = dialSpec;
        SkinColors scheme = dialSpec.colors;
        this.baseColor = scheme.arcColor;
        this.textColor = scheme.textColor;
        this.heightRect = new Rect();
        DecimalFormat format = Formats.decimal;
        this.arcStartAngle = DimenResolver.getFloatResource(context, R.dimen.skin_default_arc_start_angle);
        this.arcSweepAngle = DimenResolver.getFloatResource(context, R.dimen.skin_default_arc_sweep_angle);
        // Rich-mode values are loaded even when the skin is classic.
        this.cardinalShadowAlpha = context.getResources().getInteger(R.integer.skin_default_cardinal_shadow_alpha_rich);
        this.graduationStrokeRatio = DimenResolver.getFloatResource(context, R.dimen.skin_default_graduation_stroke_ratio_rich);
    }

    /**
     * Draws the compass dial on the given canvas.
     *
     * <p>The {@link #delegate delegate} holds the text labels.</p>
     *
     * @param canvas The canvas to draw on.
     */
    @Override
    public final void draw(Canvas canvas) {
        // Each label is drawn a quarter turn clockwise from the previous one, starting at the top.
        // Labels beyond the fourth land on earlier positions.
        String[] directions = (String[]) this.delegate;

        ClassicSkin spec = this.dialSpec;
        AngleUnit angleUnit = spec.angleUnit;
        int draw = spec.lineWidth;
        float[] ratios = spec.radiusRatios;

        // Labels sit midway between ratios[0] and the edge. For example, a ratios[0] of 0.8 gives
        // 0.9 of the half height.
        float radius = (1.0f + ratios[0]) / 2.0f;

        if (spec.rich) {
            // Rich mode: shadowed text, shadowed ticks, and gradient arc ring
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(this.textSize);

            SkinColors spec2 = spec.colors;

            // Draw the text with a black shadow; the first label gets its own color
            paint.setShadowLayer(draw, 0, 0, ColorUtils.withAlpha(Color.BLACK, this.cardinalShadowAlpha));
            canvas.save();
            for (String text : directions) {
                // Any later label whose text equals the first label also gets the primary color.
                paint.setColor(java.util.Objects.equals(text, directions[0])
                                ? spec2.primaryLabelColor
                                : spec2.labelColor);
                paint.getTextBounds(text, 0, text.length(), textBounds);
                // Subtracting exactCenterY centres the glyphs on the radius, because drawText
                // positions by baseline.
                canvas.drawText(text, getBounds().centerX(), getBounds().centerY() - getBounds().height() / 2.0f * radius - textBounds.exactCenterY(), paint);
                canvas.rotate(90, getBounds().centerX(), getBounds().centerY());
            }
            canvas.restore();

            // Draw graduation lines with shadow
            paint.clearShadowLayer();
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setShadowLayer(draw, 0, 0, ColorUtils.withAlpha(Color.BLACK, spec.graduationShadowAlpha));
            // Ticks are spaced twice majorStep apart, and a tick is long where its value is a
            // multiple of minorStep. For example, step 10 with minorStep 30 makes every third tick
            // long.
            int step = angleUnit.majorStep << 1;
            short fullCircle = angleUnit.fullCircle;
            // A step of zero or less, including a majorStep of 0, draws no ticks or ring and goes
            // to an IllegalArgumentException.
            if (step > 0) {
                int last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(0, fullCircle, step);
                if (last >= 0) {
                    int i3 = 0;
                    while (true) {
                        boolean z2 = i3 % angleUnit.minorStep == 0;
                        paint.setColor(z2
                                ? spec2.majorTickColor
                                : spec2.minorTickColor);
                        paint.setStrokeWidth(this.graduationStrokeRatio * draw);
                        // Each tick is drawn straight down from ratios[1] to ratios[2] when long,
                        // or to their midpoint when short, before the canvas turns.
                        canvas.drawLine(getBounds().centerX(), getBounds().centerY() + getBounds().height() / 2 * ratios[1], getBounds().centerX(), getBounds().centerY() + getBounds().height() / 2 * (z2 ? ratios[2] : (ratios[1] + ratios[2]) / 2.0f), paint);
                        canvas.rotate(angleUnit.normalize(Integer.valueOf(step)), getBounds().centerX(), getBounds().centerY());
                        if (i3 == last) {
                            break;
                        }
                        i3 += step;
                    }
                }
                canvas.restore();

                // Draw gradient arc ring
                paint.clearShadowLayer();
                canvas.save();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(heightRect.height());
                // The gradient runs diagonally across arcRect. The shader is cleared afterwards so
                // later draws with this paint are not tinted.
                paint.setShader(new LinearGradient(arcRect.left, arcRect.top, arcRect.right, arcRect.bottom, spec2.gradientStart, spec2.gradientEnd, Shader.TileMode.CLAMP));
                // Four copies of the same arc, 90 degrees apart, give a four-fold symmetric ring.
                for (int i4 = 0; i4 < 4; i4++) {
                    canvas.drawArc(arcRect, this.arcStartAngle, this.arcSweepAngle, false, paint);
                    canvas.rotate(90, getBounds().centerX(), getBounds().centerY());
                }
                canvas.restore();
                paint.setShader(null);
                return;
            }
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        } else {
            // Classic mode: monochrome text and flat arc ring
            int textColor = this.textColor;
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(this.textSize);

            // Draw text labels
            canvas.save();
            for (String text : directions) {
                paint.getTextBounds(text, 0, text.length(), textBounds);
                canvas.drawText(text, getBounds().centerX(), getBounds().centerY() - getBounds().height() / 2.0f * radius - textBounds.exactCenterY(), paint);
                canvas.rotate(90, getBounds().centerX(), getBounds().centerY());
            }
            canvas.restore();

            // Draw graduation lines
            canvas.save();
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(draw);
            int step = angleUnit.majorStep << 1;
            short fullCircle = angleUnit.fullCircle;
            if (step > 0) {
                int last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(0, fullCircle, step);
                if (last >= 0) {
                    int i5 = 0;
                    while (true) {
                        canvas.drawLine(getBounds().centerX(), getBounds().centerY() + getBounds().height() / 2 * ratios[1], getBounds().centerX(), getBounds().centerY() + getBounds().height() / 2 * (i5 % angleUnit.minorStep == 0 ? ratios[2] : (ratios[1] + ratios[2]) / 2.0f), paint);
                        canvas.rotate(angleUnit.normalize(Integer.valueOf(step)), getBounds().centerX(), getBounds().centerY());
                        if (i5 == last) {
                            break;
                        }
                        i5 += step;
                    }
                }
                canvas.restore();

                // Draw simple arc ring
                canvas.save();
                paint.setColor(this.baseColor);
                paint.setStyle(Paint.Style.STROKE);
                // BUTT caps end the classic arcs flush, unlike the ROUND caps in rich mode.
                paint.setStrokeCap(Paint.Cap.BUTT);
                paint.setStrokeWidth(heightRect.height());
                for (int i6 = 0; i6 < 4; i6++) {
                    canvas.drawArc(arcRect, this.arcStartAngle, this.arcSweepAngle, false, paint);
                    canvas.rotate(90, getBounds().centerX(), getBounds().centerY());
                }
                canvas.restore();
                return;
            }
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
    }

    /**
     * Called when the drawable's bounds change. Recalculates the arc rectangle
     * and text size to fit the new bounds.
     *
     * @param left   The left edge of the new bounds.
     * @param top    The top edge of the new bounds.
     * @param right  The right edge of the new bounds.
     * @param bottom The bottom edge of the new bounds.
     */
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        boundsRect.set(getBounds());

        float[] ratios = dialSpec.radiusRatios;
        // Uses the same radius as the labels, so the ring runs through the label centers. For
        // example, 200x200 bounds with a ratios[0] of 0.8 give an arcRect of 10 to 190.
        float radius = (ratios[0] + 1.0f) / 2.0f;
        float centerX = getBounds().centerX() - getBounds().width() / 2.0f * radius;
        float centerY = getBounds().centerY() - getBounds().height() / 2.0f * radius;
        float centerX2 = getBounds().centerX() + getBounds().width() / 2.0f * radius;
        float centerY2 = getBounds().centerY() + getBounds().height() / 2.0f * radius;

        arcRect.set(centerX, centerY, centerX2, centerY2);

        // A separate paint is used so measuring leaves the drawing paint's state untouched.
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int defaultAlign = AlignedText.DEFAULT_ALIGN;
        int width = (int) boundsRect.width();
        int height = (int) SkinMath.interpolate(1.0f, ratios[0], boundsRect.width(), 2.0f);

        String[] directionValues = (String[]) delegate;
        // A copy of the labels is passed, so the fitting call cannot alter the delegate array.
        this.textSize = Objects2.fitTextSize(width, height, labelPaint, heightRect, Arrays.copyOf(directionValues, directionValues.length));
    }
}
