/*
 * Renders a compass face onto an Android Canvas from the state of a CompassNeedleView. The
 * constructor reads ring stops, sizes, alphas and colours once from resources and the view's
 * palette. onSizeChanged must run before onDraw, because it sets the centre, text sizes, arrow
 * path and arc bounds that drawing reads. update blends the stored tilt towards the view's roll
 * and pitch sines, and onDraw uses that smoothed tilt to offset the level hub and cross. The dial
 * turns with view.azimuth, while each numeral and direction label is counter-rotated about its own
 * anchor so it stays upright.
 */
package net.peltetix.compass.support;

import kotlin.ranges.RangesKt;
import kotlin.ranges.IntProgression;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import net.peltetix.compass.R;

/**
 * iPhone-style compass skin: a graduated dial with degree numerals and direction labels,
 * a heading arrow, an optional arc towards the target heading and a level bubble at the
 * centre that moves with the device tilt.
 */
public final class IphoneSkin extends BaseSkin {

    /**
     * Read on every draw and update for heading, target, tilt, angle unit and rich mode. Only the
     * palette's highlight and arrow colours are read per draw; the other colours were copied in
     * the constructor.
     */
    public final CompassNeedleView view;
    // --- Ring stops (fractions of the half view size) ---
    public final float[] stopRatios;
    // --- Tuning ---
    public final float arrowSize;
    /**
     * Fraction of the view height allowed for direction-label text; onSizeChanged multiplies it by
     * the height before fitting the text size.
     */
    public final float directionSize;
    /**
     * Same role as directionSize, for the three-digit degree numerals.
     */
    public final float numberSize;
    /**
     * Tilt vector length below which the non-rich hub is drawn in the shadow colour instead of the
     * tick colour.
     */
    public final double levelThreshold;
    /**
     * Subtracted from stop 3 to give the crosshair half-length as a fraction of centerY.
     */
    public final float crosshairInsetRatio;
    // --- Rich-skin tuning, all resource-backed ---
    // Dial bezel/shading.
    public final float dialPaddingRatio, shadowBlurRatio, shadowOffsetYRatio, bezelStrokeFactor;
    public final int dialShadowAlpha, bezelTopAlpha, bezelBottomAlpha;
    // Delta arc + direction labels.
    public final int deltaArcAlpha, arrowAlpha, numberAlpha;
    // Minute ticks + crosshair.
    public final int tickMajorAlpha, tickMinorAlpha, crosshairAlpha, lensStrokeAlpha;
    // Level cross.
    public final float levelCrossStrokeFactor, levelCrossShadowFactor;
    public final int levelCrossShadowAlpha;
    /**
     * Indexed by angle / 90 for 0, 90, 180 and 270 degrees, so drawDirectionLabels needs at least
     * four entries.
     */
    public final String[] directions;
    // --- Palette (from the view's palette) ---
    public final int dialColor, tickColor, shadowColor, needleColor, accentColor;
    // --- Stroke widths (colour-independent) ---
    public final float boldStroke, thinStroke;
    // --- Precomputed state ---
    public float centerX, centerY;
    /**
     * Filled by onSizeChanged from the fitted ring sizes; both stay 0 until it runs.
     */
    public int directionTextSize, numberTextSize;
    /**
     * Scratch rectangle for text measurement, reused by both drawing methods so no Rect is
     * allocated per label.
     */
    public final Rect textBounds = new Rect();
    /**
     * Shared by all drawing; onDraw resets it first, and each step sets its own style, colour and
     * stroke before use.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    public final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    /**
     * Rebuilt in onSizeChanged and drawn inside the rotated canvas, so it turns with the heading.
     */
    public final Path arrowPath = new Path();
    /**
     * Circle at the midpoint radius of stops 2 and 3, used for the target arc.
     */
    public final RectF outerBounds = new RectF();
    /**
     * Circle of radius stop 2, used as the curved edge of the highlight clip wedge.
     */
    public final RectF innerBounds = new RectF();
    // Reused to clip the delta-angle layer of the direction labels.
    public final Path clipPath = new Path();
    // Smoothed tilt of the level bubble.
    public double tiltX, tiltY;

    public IphoneSkin(CompassNeedleView view, Context context) {
        super(context);
        this.view = view;
        // Six stops indexed 0 to 5. The drawing code depends on this order, for example the arrow
        // tip on stop 0 and the ticks between stops 1 and 2.
        stopRatios = new float[]{
                DimenResolver.getFloatResource(context, R.dimen.skin_iphone_stop_0),
                DimenResolver.getFloatResource(context, R.dimen.skin_iphone_stop_1),
                DimenResolver.getFloatResource(context, R.dimen.skin_iphone_stop_2),
                DimenResolver.getFloatResource(context, R.dimen.skin_iphone_stop_3),
                DimenResolver.getFloatResource(context, R.dimen.skin_iphone_stop_4),
                DimenResolver.getFloatResource(context, R.dimen.skin_iphone_stop_5)
        };
        arrowSize = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_arrow_size);
        directionSize = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_direction_size);
        numberSize = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_number_size);
        levelThreshold = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_level_threshold);
        crosshairInsetRatio = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_crosshair_inset_ratio);
        // Rich-skin tuning.
        dialPaddingRatio = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_dial_padding_ratio_rich);
        shadowBlurRatio = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_dial_shadow_blur_ratio_rich);
        shadowOffsetYRatio = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_dial_shadow_offset_y_ratio_rich);
        dialShadowAlpha = context.getResources().getInteger(R.integer.skin_iphone_dial_shadow_alpha_rich);
        bezelStrokeFactor = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_dial_bezel_stroke_factor_rich);
        bezelTopAlpha = context.getResources().getInteger(R.integer.skin_iphone_dial_bezel_top_alpha_rich);
        bezelBottomAlpha = context.getResources().getInteger(R.integer.skin_iphone_dial_bezel_bottom_alpha_rich);
        deltaArcAlpha = context.getResources().getInteger(R.integer.skin_iphone_delta_arc_alpha_rich);
        arrowAlpha = context.getResources().getInteger(R.integer.skin_iphone_arrow_alpha_rich);
        numberAlpha = context.getResources().getInteger(R.integer.skin_iphone_number_alpha_rich);
        tickMajorAlpha = context.getResources().getInteger(R.integer.skin_iphone_tick_major_alpha_rich);
        tickMinorAlpha = context.getResources().getInteger(R.integer.skin_iphone_tick_minor_alpha_rich);
        lensStrokeAlpha = context.getResources().getInteger(R.integer.skin_iphone_lens_stroke_alpha_rich);
        crosshairAlpha = context.getResources().getInteger(R.integer.skin_iphone_crosshair_alpha_rich);
        levelCrossStrokeFactor = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_level_cross_stroke_factor_rich);
        levelCrossShadowFactor = DimenResolver.getFloatResource(context, R.dimen.skin_iphone_level_cross_shadow_factor_rich);
        levelCrossShadowAlpha = context.getResources().getInteger(R.integer.skin_iphone_level_cross_shadow_alpha_rich);
        directions = CompassLabels.loadLabels(context);
        ColorPalette palette = view.palette;
        dialColor = palette.dial;
        tickColor = palette.tick;
        shadowColor = palette.shadow;
        needleColor = palette.needle;
        accentColor = palette.accent;
        // Stroke widths from dimension resources; the bold one differs in preview.
        boldStroke = context.getResources().getDimension(
                view.preview ? R.dimen.skin_iphone_bold_preview : R.dimen.skin_iphone_bold);
        thinStroke = context.getResources().getDimension(R.dimen.skin_iphone_thin);
    }

    /** Recompute sizes, the triangle path and the ring bounds once the view size changes. */
    @Override
    public final void onSizeChanged(int width, int height) {
        // Float halves, so an odd size such as 301 gives 150.5 instead of truncating.
        centerX = width / 2f;
        centerY = height / 2f;
        // Fit the direction labels and the three-digit degree numerals to their rings.
        Paint sizingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect sizingBounds = new Rect();
        // Pixel height budget for the labels, for example 0.05 on a 400 px view gives 20.
        float ringHeight = directionSize * height;
        // Direction labels may use the full view width; the height bound comes from
        // SkinMath.interpolate over stops 2 and 3 and the height budget.
        directionTextSize = Objects2.fitTextSize(width,
                (int) SkinMath.interpolate(stopRatios[2], stopRatios[3], ringHeight, 2f),
                sizingPaint, sizingBounds, directions);
        float numberRingHeight = numberSize * height;
        // Numerals are sized with "000" as the widest case, limited to the band from stop 0 out to
        // the edge, (1 - stop0) * centerX wide.
        numberTextSize = Objects2.fitTextSize((int) ((1f - stopRatios[0]) * centerX),
                (int) SkinMath.interpolate(stopRatios[2], stopRatios[3], numberRingHeight, 2f),
                sizingPaint, sizingBounds, "000");
        // Triangular heading arrow with its tip on stop 0 and its base towards the centre.
        float needleHalfHeight = (stopRatios[0] - stopRatios[1]) * centerX;
        // With needleHalfHeight 10 and arrowSize 0.5 this gives (10 - 5) / 2 = 2.5. The base
        // corners then sit 5 - 1.25 = 3.75 either side of centerX and 10 - 2.5 = 7.5 from the tip.
        float topWidth = (needleHalfHeight - arrowSize * needleHalfHeight) / 2f;
        // The tip lies below the centre at stop 0; at azimuth 0 the -180 degree rotation in onDraw
        // brings it above the centre.
        float pivotY = centerY + stopRatios[0] * centerY;
        arrowPath.reset();
        arrowPath.moveTo(centerX, pivotY);
        arrowPath.lineTo(centerX + needleHalfHeight / 2f - topWidth / 2f, pivotY - needleHalfHeight + topWidth);
        arrowPath.lineTo(centerX - needleHalfHeight / 2f + topWidth / 2f, pivotY - needleHalfHeight + topWidth);
        arrowPath.close();
        // Bounds of the delta arc, centred between stops 2 and 3.
        float outerRadius = (stopRatios[2] + stopRatios[3]) * centerX / 2f;
        outerBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        // Bounds used to clip the highlighted direction labels.
        float bandOuter = stopRatios[2] * centerX;
        innerBounds.set(centerX - bandOuter, centerY - bandOuter, centerX + bandOuter, centerY + bandOuter);
    }

    @Override public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        // Reset first because the previous frame and drawDirectionLabels leave text size, typeface
        // and alignment on the shared paint.
        paint.reset();
        paint.setAntiAlias(true);
        drawBackground(canvas, dialColor);
        ColorPalette palette = view.palette;
        AngleUnit tickScale = view.angleUnit;
        boolean rich = view.rich;
        float thin = thinStroke;

        float[] sr = stopRatios;
        // --- Rich skin: shadowed dial face with a shaded rim ---
        if (rich) {
            // The dial reaches past stop 1 by the padding ratio. The first opaque black circle
            // exists to cast the shadow layer, and the gradient face is painted over it.
            float dialRadius = (sr[1] + dialPaddingRatio) * centerX;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setShadowLayer(shadowBlurRatio * dialRadius, 0f, shadowOffsetYRatio * dialRadius,
                    ColorUtils.withAlpha(0xFF000000, dialShadowAlpha));
            canvas.drawCircle(centerX, centerY, dialRadius, paint);
            paint.clearShadowLayer();
            // Dark radially shaded face.
            paint.setColor(0xFFFFFFFF);
            paint.setShader(new android.graphics.RadialGradient(centerX, centerY, dialRadius,
                    0xFF1A1E26, 0xFF0B0D11, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, dialRadius, paint);
            paint.setShader(null);
            // Rim: a top highlight fading to a dark lower edge, over the whole bezel.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(bezelStrokeFactor * thin);
            paint.setColor(0xFFFFFFFF);
            paint.setShader(new LinearGradient(0f, centerY - dialRadius, 0f, centerY + dialRadius,
                    ColorUtils.withAlpha(0xFFFFFFFF, bezelTopAlpha),
                    ColorUtils.withAlpha(0xFF000000, bezelBottomAlpha), Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, dialRadius, paint);
            paint.setShader(null);
        }

        // Midpoint radius of stops 2 and 3, matching outerBounds; reused below as the straight
        // edge of the highlight wedge.
        float deltaRadius = (sr[2] + sr[3]) * centerX / 2f;
        Float targetHeading = view.targetHeading;
        if (targetHeading != null) {
            paint.setColor(
                    rich ? ColorUtils.withAlpha(palette.highlight, deltaArcAlpha) : needleColor);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is as wide as the gap between stops 2 and 3 and centred on the
            // outerBounds radius, so the arc fills that band.
            paint.setStrokeWidth((sr[2] - sr[3]) * centerX);
            float relativeBearing = view.relativeBearing;
            // Starts at -90 degrees, the top in Canvas angles, and sweeps clockwise for positive
            // relativeBearing.
            canvas.drawArc(outerBounds, -90f, relativeBearing, false, paint);
        }

        // --- Fixed index line at the top, then the rotating arrow and a tick every 5 degrees ---
        paint.setColor(tickColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(boldStroke);
        // Drawn before the canvas rotates, so this index mark stays fixed above the centre, from
        // stop 2 out to stop 0.
        canvas.drawLine(centerX, centerY * (1f - sr[2]), centerX, centerY * (1f - sr[0]), paint);
        canvas.save();
        float directionAngle = -view.azimuth - 180f; // dial-only rotation
        canvas.rotate(directionAngle, centerX, centerY);
        paint.setColor(rich ? ColorUtils.withAlpha(palette.arrow, arrowAlpha) : needleColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrowPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(normalTypeface);
        // Every 5 units from 0 up to but not including fullCircle; a fullCircle of 360 gives 0, 5,
        // …, 355, which is 72 ticks.
        IntProgression ticks = RangesKt.step(RangesKt.until(0, tickScale.fullCircle), 5);
        int i = ticks.getFirst();
        int last = ticks.getLast();
        int step = ticks.getStep();
        // The guard and loop walk the progression from first to last inclusive, and draw nothing
        // if it is empty.
        if (step > 0 && i <= last || step < 0 && last <= i) {
            while (true) {
                // Ticks on a multiple of labelStep get a numeral and the bold stroke; a labelStep
                // of 30 labels 0, 30, …, 330.
                boolean isLabel = i % tickScale.labelStep == 0;
                paint.setStrokeWidth(isLabel ? boldStroke : thin);
                if (isLabel) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(numberTextSize);
                    paint.setColor(
                            rich ? ColorUtils.withAlpha(tickColor, numberAlpha) : tickColor);
                    String angle = String.valueOf(i);
                    paint.getTextBounds(angle, 0, angle.length(), textBounds);
                    canvas.save();
                    float normalizedAngle = tickScale.normalize(i);
                    // The canvas has accumulated -azimuth - 180 plus one normalize(5) per earlier
                    // tick. This rotation about the numeral's anchor cancels that whenever
                    // normalize(i) equals i / 5 steps of normalize(5), so the text stays upright.
                    canvas.rotate(view.azimuth + 180f - normalizedAngle, centerX,
                            centerY + centerY * (1f + sr[0]) / 2f);
                    // The anchor sits halfway between stop 0 and the view edge below the centre.
                    // Subtracting exactCenterY centres the glyphs vertically on it.
                    canvas.drawText(angle, centerX, centerY + centerY * (1f + sr[0]) / 2f -
                            textBounds.exactCenterY(), paint);
                    canvas.restore();
                    paint.setStyle(Paint.Style.STROKE);
                }
                paint.setColor(rich
                        ? ColorUtils.withAlpha(tickColor,
                        isLabel ? tickMajorAlpha : tickMinorAlpha)
                        : tickColor);
                // Each tick runs from stop 1 to stop 2 below the centre; the rotation by
                // normalize(5) after each tick spaces the ticks around the dial.
                float tickTop = centerY + sr[1] * centerY;
                float tickBottom = centerY + sr[2] * centerY;
                canvas.drawLine(centerX, tickTop, centerX, tickBottom, paint);
                canvas.rotate(tickScale.normalize(5), centerX, centerY);
                if (i == last) {
                    break;
                }
                i += step;
            }
        }
        canvas.restore();

        // Direction labels in the tick colour.
        drawDirectionLabels(canvas, directionAngle, tickColor);

        // Targeted-direction delta decoration: re-draw the labels highlighted, inside an arc-shaped clip between the needle and target bearings.
        if (!rich && tickColor != accentColor && view.targetHeading != null) {
            // Builds a wedge from the centre up to deltaRadius, then along innerBounds for
            // relativeBearing degrees and back. Redrawing the labels inside it recolours only the
            // part between the heading and the target.
            clipPath.reset();
            clipPath.moveTo(centerX, centerY);
            clipPath.lineTo(centerX, centerY - deltaRadius);
            float relativeBearing = view.relativeBearing;
            clipPath.arcTo(innerBounds, -90f, relativeBearing);
            clipPath.lineTo(centerX, centerY);
            clipPath.close();
            canvas.save();
            canvas.clipPath(clipPath);
            drawDirectionLabels(canvas, directionAngle, accentColor);
            canvas.restore();
        }

        // --- Level bubble at the centre, shifted by the tilt ---
        float shift = (sr[3] - sr[4]) * centerX;
        // Level when the smoothed tilt vector is shorter than levelThreshold; for example tilt
        // (0.03, 0.04) has length 0.05.
        boolean levelPitch = Math.hypot(tiltX, tiltY) < levelThreshold;
        float hubRadius = centerX * sr[4];
        canvas.save();
        // update keeps the tilt length at most 1, so the hub moves at most shift pixels, the gap
        // between stops 3 and 4.
        canvas.translate((float) tiltX * shift, (float) tiltY * shift);
        paint.setStyle(Paint.Style.FILL);
        if (rich) {
            // Translucent radially shaded lens with a faint bright rim.
            paint.setColor(0xFFFFFFFF);
            paint.setShader(new android.graphics.RadialGradient(centerX, centerY, hubRadius,
                    0x733B404C, 0x991E2128, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, hubRadius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thin);
            paint.setColor(ColorUtils.withAlpha(0xFFFFFFFF, lensStrokeAlpha));
            canvas.drawCircle(centerX, centerY, hubRadius, paint);
        } else {
            // ANDing with 0x66FFFFFF keeps the RGB bits and limits the alpha byte to the bits set
            // in 0x66, which makes the hub translucent.
            paint.setColor((levelPitch ? shadowColor : tickColor) & 0x66FFFFFF);
            canvas.drawCircle(centerX, centerY, hubRadius, paint);
        }
        canvas.restore();

        // Fixed crosshair, faint on the rich skin.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thin);
        paint.setColor(rich ? ColorUtils.withAlpha(tickColor, crosshairAlpha) : tickColor);
        // Half-length of each crosshair arm. The crosshair is not translated, so the moving hub
        // and cross are read against it.
        float crossExtent = (sr[3] - crosshairInsetRatio) * centerY;
        canvas.drawLine(centerX, centerY + crossExtent, centerX, centerY - crossExtent, paint);
        canvas.drawLine(centerX + crossExtent, centerY, centerX - crossExtent, centerY, paint);

        // Level-bubble cross (+), offset together with the hub.
        canvas.save();
        // Uses the same offset as the hub, so the cross moves with it.
        canvas.translate((float) tiltX * shift, (float) tiltY * shift);
        paint.setColor(rich ? palette.highlight : needleColor);
        paint.setStrokeWidth(rich ? thin * levelCrossStrokeFactor : thin);
        if (rich) {
            paint.setShadowLayer(thin * levelCrossShadowFactor, 0f, 0f,
                    ColorUtils.withAlpha(palette.highlight, levelCrossShadowAlpha));
        }
        float crossVertical = stopRatios[5] * centerY;
        canvas.drawLine(centerX, crossVertical + centerY, centerX, centerY - crossVertical, paint);
        float crossHorizontal = stopRatios[5] * centerX;
        canvas.drawLine(crossHorizontal + centerX, centerY, centerX - crossHorizontal, centerY, paint);
        // Cleared before restore because canvas.restore does not undo paint state, and the shadow
        // would otherwise stay on the shared paint.
        paint.clearShadowLayer();
        canvas.restore();
    }

    @Override public final void update(double smoothFactor) {
        CompassNeedleView view = this.view;
        double targetRollSin = view.rollSin;
        double tiltXDiff = targetRollSin - tiltX;
        // Exponential smoothing: each call closes smoothFactor of the remaining gap. Starting from
        // tiltX 0 with rollSin 0.5 and factor 0.2, it goes to 0.1, then 0.18; a factor of 1 jumps
        // straight to the target and 0 freezes it.
        tiltX += tiltXDiff * smoothFactor;
        double targetPitchSin = view.pitchSin;
        double tiltYDiff = targetPitchSin - tiltY;
        tiltY += tiltYDiff * smoothFactor;
        double level = Math.sqrt(tiltY * tiltY + tiltX * tiltX);
        // Scales the tilt back onto the unit circle when it is longer than 1. For example (0.9,
        // 0.9), of length about 1.273, becomes about (0.707, 0.707), which keeps the hub inside
        // its band.
        if (level > 1.0d) {
            tiltX /= level;
            tiltY /= level;
        }
    }

    /**
     * Draws the four direction labels in {@code color}, with the dial rotated by {@code angle}.
     */
    public final void drawDirectionLabels(Canvas canvas, float angle, int color) {
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        Paint paint = this.paint;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        CompassNeedleView view = this.view;
        paint.setTypeface(view.rich ? boldTypeface : normalTypeface);
        paint.setTextSize(directionTextSize);
        // Angles 0, 90, 180 and 270 select directions[0] to directions[3], and the canvas turns 90
        // degrees about the centre after each label.
        IntProgression labelAngles = RangesKt.step(RangesKt.until(0, 360), 90);
        int i = labelAngles.getFirst();
        int last = labelAngles.getLast();
        int step = labelAngles.getStep();
        if (step > 0 && i <= last || step < 0 && last <= i) {
            while (true) {
                String direction = directions[i / 90];
                paint.getTextBounds(direction, 0, direction.length(), textBounds);
                canvas.save();
                // The anchor lies halfway between stops 2 and 3 below the centre. With the angle
                // onDraw passes, this rotation plus the outer rotations sum to zero, so each label
                // stays upright.
                canvas.rotate(view.azimuth + 180f - i, centerX, centerY + centerY * (stopRatios[2] + stopRatios[3]) / 2f);
                canvas.drawText(direction, centerX, centerY + centerY * (stopRatios[2] + stopRatios[3]) / 2f -
                        textBounds.exactCenterY(), paint);
                canvas.restore();
                canvas.rotate(90f, centerX, centerY);
                if (i == last) {
                    break;
                }
                i += step;
            }
        }
        canvas.restore();
    }
}
