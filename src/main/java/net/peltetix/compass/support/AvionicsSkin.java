/*
 * Draws an aviation-style compass face on an Android Canvas. onSizeChanged turns the view size and
 * the model's gradientStops radii into a centre, text sizes and reusable paths and rects. onDraw
 * paints each layer over the one before it in a fixed order: the bezel, the delta arc, the turn
 * index marks and lubber line, the card rotated by the azimuth, the attitude disc, the bank scale
 * and the aircraft reference. update eases pitch and roll toward the model's tilt and limits them
 * to the unit circle, and onDraw reads those eased values. One shared Paint is reset at the start
 * of each frame, and the code clears each shader or shadow after use so the next layer does not
 * inherit it.
 */
package net.peltetix.compass.support;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import net.peltetix.compass.R;

/**
 * Avionics-style compass skin drawn on a {@link Canvas}: fixed turn index marks,
 * a lubber line, a rotating compass card with heading bug and course line, an
 * attitude indicator with bank scale and a fixed aircraft reference.
 * <p>
 * Geometry is given as fractions of the view size and of the model's radii. The
 * rich variant adds gradients and shadows on top of the same shapes.
 */
public final class AvionicsSkin extends BaseSkin {

    /**
     * Supplies every per-frame input: azimuth, bearing, deviation, tilt, angle unit, radii stops
     * and the rich and preview flags.
     */
    public final HeadingDisplay model;

    /**
     * One label per quarter of the card, indexed 0 to 3 from the top of the card going clockwise.
     */
    public final String[] cardinalLabels;
    public final int backgroundColor;
    public final int primaryColor;
    public final int highlightColor;
    public final int headingColor;
    public final int dimColor;
    public final int faintColor;

    public final float boldStroke;
    public final float thinStroke;

    public final float directionHeight;
    public final float numberMaxWidth;
    public final float lubberWidth;
    public final float bugHalfWidth;
    public final float bugNotchDepth;
    public final float bugNotchHalfWidth;
    public final float wingsInner;
    public final float wingsDrop;
    public final float wingsTipInner;
    public final float cdiStrokeFactor;
    public final double levelThreshold;
    public final double adiPitchOffset;
    public final float adiGroundHalfWidth;
    public final float adiGroundHeight;
    public final float horizonStrokeFactor;
    public final float horizonHalfWidth;
    public final float pitchLadderStroke;
    public final float pitchRungStep;
    public final float pitchRungTip;
    public final float pitchRung1HalfWidth;
    public final float pitchRung2HalfWidth;
    public final float adiBezelStroke;
    public final float bankArcStroke;
    public final float bankMajorTickStroke;
    public final float bankTickLength;

    public final float bezelShadowBlurRich;
    public final float bezelShadowDyRich;
    public final float bezelStrokeRich;
    public final float lubberShadowBlurRich;
    public final float cdiShadowBlurRich;
    public final float cdiShadowOffsetRich;
    public final float adiGradientOffsetRich;
    public final float adiGradientRadiusRich;
    public final float adiBezelStrokeRich;
    public final float wingsShadowBlurRich;
    public final float wingsShadowDyRich;

    public final int deltaArcAlpha;
    public final int turnIndexAlpha;
    public final int tickMediumAlpha;
    public final int adiGroundAlpha;
    public final int horizonAlpha;

    public final int bezelShadowAlphaRich;
    public final int deltaArcAlphaRich;
    public final int turnIndexAlphaRich;
    public final int lubberShadowAlphaRich;
    public final int cdiShadowAlphaRich;
    public final int tickMediumAlphaRich;
    public final int adiGroundAlphaRich;
    public final int horizonAlphaRich;
    public final int wingsShadowAlphaRich;

    /**
     * Shared by every drawing step of a frame. onDraw resets it first, so settings left from the
     * last frame do not carry over.
     */
    public final Paint paint;
    /**
     * Reused for every label measurement, so drawing text allocates no Rect per frame.
     */
    public final Rect textBounds = new Rect();
    public final Typeface typeface;

    /** Bank index angles in canvas degrees (0 = straight up), with multiples of 30 emphasized. */
    public final int[] bankAngles = {-60, -45, -30, -15, 0, 15, 30, 45, 60};

    /** Card label per index: a number at every label step, empty elsewhere. */
    public final String[] degreeLabels;

    /**
     * These paths and rects depend only on the view size. onSizeChanged rebuilds them, and onDraw
     * only draws them.
     */
    public final Path lubberPath = new Path();
    public final Path headingBugPath = new Path();
    public final Path attitudeClipPath = new Path();
    public final Path wingsPath = new Path();
    public final RectF deltaArcRect = new RectF();
    public final RectF bankArcRect = new RectF();

    // Per-size values computed in layout().
    public float centerX;
    /**
     * Half the view height. Vertical offsets scale by it, while circle radii scale by centerX.
     */
    public float centerY;
    public int cardinalTextSize;
    public int degreeTextSize;

    public double pitch; // eased toward the model's attitude by updateAttitude
    public double roll;  // eased toward the model's attitude by updateAttitude

    /**
     * Reads every colour, stroke, ratio and alpha from resources once, so onDraw only does
     * arithmetic with them. The model must already hold its palette, rich and preview flags and
     * angle unit.
     */
    public AvionicsSkin(HeadingDisplay model, Context context) {
        super(context);
        this.model = model;

        cardinalLabels = CompassLabels.getCardinalLabels(context);
        // The palette's four fields map in order to background, primary, highlight and heading
        // colours.
        VersionNumber palette = (VersionNumber) model.palette;
        backgroundColor = palette.major;
        primaryColor = palette.minor;
        highlightColor = palette.patch;
        headingColor = palette.build;
        // Rich uses a fixed dim colour, flat blends the primary colour.
        dimColor = model.rich ? 0xFF728277
                : ColorUtils.withAlpha(primaryColor, context.getResources().getInteger(R.integer.skin_avionics_dim_alpha));
        // Faint is always primary at a resource alpha, in both variants. It is used only for the
        // flat ring around the attitude disc.
        faintColor = ColorUtils.withAlpha(primaryColor,
                context.getResources().getInteger(R.integer.skin_avionics_faint_alpha));

        // Preview mode takes its bold stroke from a separate dimension. Every bold-based width
        // below scales with it.
        int boldId = model.preview ? R.dimen.skin_avionics_bold_preview : R.dimen.skin_avionics_bold;
        boldStroke = context.getResources().getDimension(boldId);
        thinStroke = context.getResources().getDimension(R.dimen.skin_avionics_thin);

        // Each ratio is a multiplier on a length measured at layout or draw time, not a pixel
        // size. directionHeight divides the label band height in onSizeChanged.
        directionHeight = AppUtils.getFloat(context, R.dimen.skin_avionics_direction_height_divisor);
        numberMaxWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_number_max_width_ratio);
        lubberWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_lubber_width_ratio);
        bugHalfWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_heading_bug_half_width_ratio);
        bugNotchDepth = AppUtils.getFloat(context, R.dimen.skin_avionics_heading_bug_notch_depth_ratio);
        bugNotchHalfWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_heading_bug_notch_half_width_ratio);
        wingsInner = AppUtils.getFloat(context, R.dimen.skin_avionics_wings_inner_ratio);
        wingsDrop = AppUtils.getFloat(context, R.dimen.skin_avionics_wings_drop_ratio);
        wingsTipInner = AppUtils.getFloat(context, R.dimen.skin_avionics_wings_tip_inner_ratio);
        cdiStrokeFactor = AppUtils.getFloat(context, R.dimen.skin_avionics_cdi_stroke_factor);
        levelThreshold = AppUtils.getFloat(context, R.dimen.skin_avionics_level_threshold);
        adiPitchOffset = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_pitch_offset_ratio);
        adiGroundHalfWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_ground_half_width_factor);
        adiGroundHeight = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_ground_height_factor);
        horizonStrokeFactor = AppUtils.getFloat(context, R.dimen.skin_avionics_horizon_stroke_factor);
        horizonHalfWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_horizon_half_width_factor);
        pitchLadderStroke = AppUtils.getFloat(context, R.dimen.skin_avionics_pitch_ladder_stroke_factor);
        pitchRungStep = AppUtils.getFloat(context, R.dimen.skin_avionics_pitch_rung_step_ratio);
        pitchRungTip = AppUtils.getFloat(context, R.dimen.skin_avionics_pitch_rung_tip_ratio);
        pitchRung1HalfWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_pitch_rung_1_half_width_ratio);
        pitchRung2HalfWidth = AppUtils.getFloat(context, R.dimen.skin_avionics_pitch_rung_2_half_width_ratio);
        adiBezelStroke = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_bezel_stroke_factor);
        bankArcStroke = AppUtils.getFloat(context, R.dimen.skin_avionics_bank_arc_stroke_factor);
        bankMajorTickStroke = AppUtils.getFloat(context, R.dimen.skin_avionics_bank_major_tick_stroke_factor);
        bankTickLength = AppUtils.getFloat(context, R.dimen.skin_avionics_bank_tick_length_ratio);

        bezelShadowBlurRich = AppUtils.getFloat(context, R.dimen.skin_avionics_bezel_shadow_blur_ratio_rich);
        bezelShadowDyRich = AppUtils.getFloat(context, R.dimen.skin_avionics_bezel_shadow_dy_ratio_rich);
        bezelStrokeRich = AppUtils.getFloat(context, R.dimen.skin_avionics_bezel_stroke_factor_rich);
        // The lubber glow and the CDI drop-shadow are scaled by the thin stroke.
        lubberShadowBlurRich = AppUtils.getFloat(context, R.dimen.skin_avionics_lubber_shadow_blur_factor_rich);
        cdiShadowBlurRich = AppUtils.getFloat(context, R.dimen.skin_avionics_cdi_shadow_blur_factor_rich);
        cdiShadowOffsetRich = AppUtils.getFloat(context, R.dimen.skin_avionics_cdi_shadow_offset_factor_rich);
        // The attitude disc's radial highlight is scaled by the disc radius in draw().
        adiGradientOffsetRich = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_gradient_offset_y_ratio_rich);
        adiGradientRadiusRich = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_gradient_radius_factor_rich);
        adiBezelStrokeRich = AppUtils.getFloat(context, R.dimen.skin_avionics_adi_bezel_stroke_factor_rich);
        // The wings-reference shadow is scaled by the thin stroke.
        wingsShadowBlurRich = AppUtils.getFloat(context, R.dimen.skin_avionics_wings_shadow_blur_factor_rich);
        wingsShadowDyRich = AppUtils.getFloat(context, R.dimen.skin_avionics_wings_shadow_dy_factor_rich);

        // Flat-variant alphas, paired below with the rich-variant alphas. onDraw picks one of each
        // pair from model.rich.
        deltaArcAlpha = context.getResources().getInteger(R.integer.skin_avionics_delta_arc_alpha);
        turnIndexAlpha = context.getResources().getInteger(R.integer.skin_avionics_turn_index_alpha);
        tickMediumAlpha = context.getResources().getInteger(R.integer.skin_avionics_tick_medium_alpha);
        adiGroundAlpha = context.getResources().getInteger(R.integer.skin_avionics_adi_ground_alpha);
        horizonAlpha = context.getResources().getInteger(R.integer.skin_avionics_horizon_alpha);

        bezelShadowAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_bezel_shadow_alpha_rich);
        deltaArcAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_delta_arc_alpha_rich);
        turnIndexAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_turn_index_alpha_rich);
        lubberShadowAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_lubber_shadow_alpha_rich);
        cdiShadowAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_cdi_shadow_alpha_rich);
        tickMediumAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_tick_medium_alpha_rich);
        adiGroundAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_adi_ground_alpha_rich);
        horizonAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_horizon_alpha_rich);
        wingsShadowAlphaRich = context.getResources().getInteger(R.integer.skin_avionics_wings_shadow_alpha_rich);

        // Anti-aliasing is set here, but onDraw's reset() clears it, so onDraw sets it again.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bold in both variants. Rich uses sans-serif and flat uses monospace.
        typeface = Typeface.create(model.rich ? Typeface.SANS_SERIF : Typeface.MONOSPACE, Typeface.BOLD);

        // Has one slot for every card index, so the tick loop can look a label up directly by its
        // index.
        degreeLabels = new String[model.angleUnit.fullCircle];
        for (int i = 0; i < degreeLabels.length; i++) {
            // With degrees the label is the index divided by ten, so an index of 120 gives "12".
            // Other units format the index themselves, and indexes off the label step get "".
            degreeLabels[i] = i % model.angleUnit.labelStep == 0 ?
                    (model.angleUnit == AngleUnit.deg ? String.valueOf(i / 10) : model.angleUnit.formatIndex(i)) : "";
        }
    }

    /**
     * Rebuilds all size-dependent geometry. onDraw relies on it having run at least once for the
     * current size. The stops s[0] through s[8] are fractions of the half-size: lubber s[0] to
     * s[1], heading bug s[1] to s[2], ticks s[2] to s[3], labels at s[4], bank arc s[5], attitude
     * disc s[6], wings s[7] and centre dot s[8].
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        centerX = width / 2f;
        centerY = height / 2f;

        // Uses a scratch paint with the skin's typeface for measuring, so the shared paint's
        // per-frame state is left alone.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        Rect bounds = new Rect();
        float[] s = model.gradientStops;
        // The height budget for cardinal letters is the band between stops s[3] and s[4], scaled
        // by the model's directionSize times the height and divided by directionHeight.
        int labelHeight = (int) ((s[3] - s[4]) * (model.directionSize * height) / directionHeight);
        // The text size is fitted against the full width and every cardinal label together.
        cardinalTextSize = Objects2.fitTextSize(width, labelHeight, p, bounds, cardinalLabels);
        // The widest number is assumed to be the last labelled index. With degrees that is "33",
        // matching the tenths labels built in the constructor.
        String maxNumber = model.angleUnit == AngleUnit.deg ? "33"
                : model.angleUnit.formatIndex(model.angleUnit.fullCircle - model.angleUnit.labelStep);
        // Number width is capped at a fraction of the view width. The height comes from
        // interpolating between the s[3] and s[4] stops.
        degreeTextSize = Objects2.fitTextSize((int) (width * numberMaxWidth),
                (int) SkinMath.interpolate(s[3], s[4], model.numberSize * height, 2.0F), p, bounds, maxNumber);

        // Lubber line wedge at the top of the bezel, tip pointing inward.
        float lubberOuterY = centerY - s[0] * centerY;
        // With centerY 500, s[0] 0.95 and s[1] 0.85, the outer edge is at y 25 and the inner edge
        // at y 75. The half-width is then 50 times lubberWidth.
        float lubberInnerY = centerY - s[1] * centerY;
        float lubberHalf = (lubberInnerY - lubberOuterY) * lubberWidth;
        // reset() is needed because onSizeChanged can run again. Without it the new shape would be
        // appended to the old one.
        lubberPath.reset();
        lubberPath.moveTo(centerX, lubberInnerY);
        lubberPath.lineTo(centerX + lubberHalf, lubberOuterY);
        lubberPath.lineTo(centerX - lubberHalf, lubberOuterY);
        lubberPath.close();

        // Heading bug: a block with a notch cut into its outer edge.
        float bugOuterY = centerY - s[1] * centerY;
        // The bug fills the radial band between stops s[1] and s[2], just inside the lubber band.
        float bugInnerY = centerY - s[2] * centerY;
        float bugHeight = bugInnerY - bugOuterY;
        // The bug's half-width scales with its height, and the notch half-width scales with the
        // bug's half-width.
        float bugHalf = bugHalfWidth * bugHeight;
        float bugNotchHalf = bugNotchHalfWidth * bugHalf;
        // The notch dips from the outer edge toward the centre by bugNotchDepth of the bug's
        // height.
        float bugNotchY = bugOuterY + bugNotchDepth * bugHeight;
        headingBugPath.reset();
        // Traces the outline clockwise from the outer-left corner. The path goes into the V notch
        // and back out before running down the right side and across the inner edge.
        headingBugPath.moveTo(centerX - bugHalf, bugOuterY);
        headingBugPath.lineTo(centerX - bugNotchHalf, bugOuterY);
        headingBugPath.lineTo(centerX, bugNotchY);
        headingBugPath.lineTo(centerX + bugNotchHalf, bugOuterY);
        headingBugPath.lineTo(centerX + bugHalf, bugOuterY);
        headingBugPath.lineTo(centerX + bugHalf, bugInnerY);
        headingBugPath.lineTo(centerX - bugHalf, bugInnerY);
        headingBugPath.close();

        // Clip disc of the attitude indicator.
        attitudeClipPath.reset();
        // onDraw clips to this circle, so the rolled and shifted horizon never paints outside the
        // attitude disc.
        attitudeClipPath.addCircle(centerX, centerY, centerX * s[6], Path.Direction.CW);

        // Fixed aircraft wing reference, left and right of the center.
        float wingOuter = centerX * s[7];
        // The inner end and the drop of each wing are both measured as fractions of the wing's
        // outer reach.
        float wingInner = wingsInner * wingOuter;
        float wingDrop = wingsDrop * wingOuter;
        wingsPath.reset();
        // Uses two separate open polylines, one per side. Each runs inward along the centre line,
        // then bends down toward the centre, and both are only stroked.
        wingsPath.moveTo(centerX - wingOuter, centerY);
        wingsPath.lineTo(centerX - wingInner, centerY);
        wingsPath.lineTo(centerX - wingInner * wingsTipInner, centerY + wingDrop);
        wingsPath.moveTo(centerX + wingOuter, centerY);
        wingsPath.lineTo(centerX + wingInner, centerY);
        wingsPath.lineTo(centerX + wingInner * wingsTipInner, centerY + wingDrop);

        // The delta arc sits midway in the tick band. Its stroke width in onDraw equals the band
        // width, so the arc covers the band from s[2] to s[3] exactly.
        float deltaRadius = centerX * (s[2] + s[3]) / 2;
        deltaArcRect.set(centerX - deltaRadius, centerY - deltaRadius, centerX + deltaRadius, centerY + deltaRadius);

        // Uses the same radius that the bank tick lines start from in onDraw.
        float bankRadius = centerX * s[5];
        bankArcRect.set(centerX - bankRadius, centerY - bankRadius, centerX + bankRadius, centerY + bankRadius);
    }

    /**
     * Draws one frame from the model and the eased pitch and roll. Each save() is paired with a
     * restore(), so rotations, translations and the clip never leak into later layers.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Paint p = paint;
        // Clears the shader, shadow, cap and typeface that the previous frame's steps left on the
        // shared paint.
        p.reset();
        p.setAntiAlias(true);
        drawBackground(canvas, backgroundColor);

        AngleUnit unit = model.angleUnit;
        // Read each frame rather than cached, so the layers follow the model's current stops. The
        // paths and rects were sized from the stops seen at the last size change.
        float[] s = model.gradientStops;

        boolean rich = model.rich;
        float bold = boldStroke;
        float thin = thinStroke;

        // 0. Bezel (rich only): a shadowed disc with a vertical gradient and a rim stroke.
        if (rich) {
            // The bezel disc reaches the inner edge of the lubber band.
            float bezelRadius = centerX * s[1];
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.BLACK);
            // Pass one draws a black disc only to cast the shadow. Blur and drop scale with the
            // bezel radius.
            p.setShadowLayer(bezelRadius * bezelShadowBlurRich, 0, bezelRadius * bezelShadowDyRich,
                    ColorUtils.withAlpha(Color.BLACK, bezelShadowAlphaRich));
            canvas.drawCircle(centerX, centerY, bezelRadius, p);
            // The shadow must be cleared before the gradient fill, or the fill would cast a second
            // shadow.
            p.clearShadowLayer();
            p.setColor(Color.WHITE);
            // Opaque white lets the gradient show at full strength, since the paint colour's alpha
            // still applies to a shader.
            p.setShader(new LinearGradient(0, centerY - bezelRadius, 0, centerY + bezelRadius,
                    0xFF1A221E, 0xFF101512, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, bezelRadius, p);
            p.setShader(null);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(thin * bezelStrokeRich);
            p.setColor(0xFF2B3830);
            canvas.drawCircle(centerX, centerY, bezelRadius, p);
        }

        // 1. Delta arc: swept from the top by the model's deviation while a bearing is set.
        if (model.bearing != null) {
            // Drawn before the card, so the ticks paint over it.
            p.setColor(ColorUtils.withAlpha(rich ? 0xFF33B552 : highlightColor,
                    rich ? deltaArcAlphaRich : deltaArcAlpha));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(centerX * (s[2] - s[3]));
            // Android arc angles start at three o'clock and grow clockwise, so -90 starts straight
            // up. A positive deviation of 20 sweeps 20 degrees clockwise from there, and a
            // negative one sweeps counter-clockwise.
            canvas.drawArc(deltaArcRect, -90, model.deviation, false, p);
        }

        // Fixed turn index marks every 45 degrees; the top one is left out.
        p.setStyle(Paint.Style.STROKE);
        // Butt caps keep each mark exactly within the radial band from s[0] to s[1].
        p.setStrokeCap(Paint.Cap.BUTT);
        p.setStrokeWidth(bold);
        canvas.save();
        // Eight 45-degree turns make a full circle. Position 0, at the top, is skipped because the
        // lubber line sits there.
        for (int i = 0; i < 8; i++) {
            int color = i == 0 ? highlightColor
                    : ColorUtils.withAlpha(primaryColor, rich ? turnIndexAlphaRich : turnIndexAlpha);
            p.setColor(color);
            if (i != 0)
                canvas.drawLine(centerX, centerY - s[0] * centerY, centerX, centerY - s[1] * centerY, p);
            // Turns for every position, including the skipped one, so each later mark lands at its
            // own multiple of 45 degrees.
            canvas.rotate(45, centerX, centerY);
        }
        canvas.restore();

        // 1.5 Lubber line: gradient with a glow in rich, the heading colour in flat.
        p.setStyle(Paint.Style.FILL);
        // A fill style is required here because the turn index loop left the paint in stroke mode.
        if (rich) {
            p.setColor(Color.WHITE);
            p.setShader(new LinearGradient(0, centerY - s[0] * centerY, 0, centerY - s[1] * centerY,
                    0xFFFF8C3A, 0xFFD95F14, Shader.TileMode.CLAMP));
            // The glow uses no offset, so it spreads evenly around the wedge. Its blur scales with
            // the thin stroke.
            p.setShadowLayer(lubberShadowBlurRich * thin, 0, 0,
                    ColorUtils.withAlpha(0xFFFF9D54, lubberShadowAlphaRich));
        } else {
            p.setColor(headingColor);
        }
        canvas.drawPath(lubberPath, p);
        // Clearing here keeps the gradient and glow off the card drawn next.
        p.setShader(null);
        p.clearShadowLayer();

        // 2. Compass card, rotated against the heading.
        canvas.save();
        // Rotating by minus the azimuth brings the card point at the current azimuth to the top
        // under the lubber line. With an azimuth of 90, the card's 90 mark is drawn at the top.
        canvas.rotate(-model.azimuth, centerX, centerY);

        // Heading bug, turned to the bearing on the card, with the course line
        // drawn while a bearing is set.
        float bearing = model.bearing != null ? model.bearing : 0;
        // With no bearing set, the bug sits at card position 0 and no course line is drawn.
        canvas.save();
        // A nested save keeps the bearing turn separate, so the tick loop below starts again from
        // the card's own orientation.
        canvas.rotate(bearing, centerX, centerY);
        p.setStyle(Paint.Style.FILL);
        p.setColor(rich ? 0xFF5C9E6B : headingColor);
        canvas.drawPath(headingBugPath, p);
        if (model.bearing != null) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(bold * cdiStrokeFactor);
            if (rich) {
                float shadowOffset = thin * cdiShadowOffsetRich;
                p.setShadowLayer(thin * cdiShadowBlurRich, shadowOffset, shadowOffset,
                        ColorUtils.withAlpha(Color.BLACK, cdiShadowAlphaRich));
            }
            // The course line spans the tick band on the bug's side of the card.
            canvas.drawLine(centerX, centerY - s[2] * centerY, centerX, centerY - s[3] * centerY, p);
            p.clearShadowLayer();
        }
        // Undoes only the bearing turn. The azimuth rotation stays in place for the ticks.
        canvas.restore();

        // Ticks every 5 card units: long with a label at each label step, medium at
        // each minor step, short elsewhere; the four quarter positions get cardinal labels.
        p.setTypeface(typeface);
        p.setTextAlign(Paint.Align.CENTER);
        // Builds the indexes 0, 5, 10 and so on, up to below fullCircle. If fullCircle is zero or
        // less, the progression is empty and the loop is skipped.
        IntProgression ticks = RangesKt.step(RangesKt.until(0, unit.fullCircle), 5);
        int index = ticks.getFirst();
        int last = ticks.getLast();
        int step = ticks.getStep();
        // The check repeats Kotlin's own emptiness test, because the loop below only checks for
        // the end after drawing.
        if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
                // Each tick is drawn at the top of a canvas already turned by the previous ticks,
                // so only its index decides its style.
                boolean isText = index % unit.labelStep == 0;
                boolean isMedium = index % unit.minorStep == 0;
                // Multiplying by four marks quarter positions. With a full circle of 360, index 90
                // gives 360, which divides evenly, so 360/360 = 1 and the tick gets cardinal label
                // 1.
                int quarters = index << 2;
                short fullCircle = unit.fullCircle;
                // The quotient check limits cardinals to the first four quarters, so the index
                // stays within cardinalLabels.
                boolean isBig = quarters % fullCircle == 0 && quarters / fullCircle >= 0 && quarters / fullCircle < 4;
                p.setStyle(Paint.Style.STROKE);
                p.setColor(index == 0 ? (rich ? 0xFF5C9E6B : highlightColor) : isText ? primaryColor :
                        isMedium ? ColorUtils.withAlpha(primaryColor, rich ? tickMediumAlphaRich : tickMediumAlpha) : dimColor);
                p.setStrokeWidth(isText ? bold : thin);
                // Every tick starts at the s[2] edge. A long tick reaches s[3], a medium one two
                // thirds of the way, and a short one a third.
                canvas.drawLine(centerX, centerY - s[2] * centerY, centerX, centerY -
                        (isText ? s[3] : isMedium ? (s[3] * 2 + s[2]) / 3 : (s[2] * 2 + s[3]) / 3) * centerY, p);
                if (isText) {
                    p.setStyle(Paint.Style.FILL);
                    String label;
                    if (isBig) {
                        // coerceIn also bounds the array index, although the isBig test has
                        // already limited the quotient to 0 to 3.
                        int cardinal = RangesKt.coerceIn(quarters / unit.fullCircle, 0, 3);
                        label = cardinalLabels[cardinal];
                        p.setTextSize(cardinalTextSize);
                        p.setColor(cardinal == 0 ? rich ? 0xFF5C9E6B : highlightColor : rich ? 0xFFD6E2DB : primaryColor);
                    } else {
                        p.setTextSize(degreeTextSize);
                        p.setColor(primaryColor);
                        label = degreeLabels[index];
                    }
                    int length = label.length();
                    // The bounds are measured with the size and text just set, because cardinal
                    // and number labels use different sizes.
                    p.getTextBounds(label, 0, length, textBounds);
                    float labelCenterY = centerY - s[4] * centerY;
                    // exactCenterY is relative to the baseline and negative for most glyphs.
                    // Subtracting it centres the ink on the s[4] radius: bounds from -20 to 0 give
                    // -10, so the baseline sits 10 below the centre.
                    canvas.drawText(label, centerX, labelCenterY - textBounds.exactCenterY(), p);
                }
                // The turns add up across iterations and are undone all at once by the restore
                // after the loop.
                canvas.rotate(unit.normalize(5), centerX, centerY);
                // Checking after drawing makes the last index inclusive. It also stops index from
                // running past last.
                if (index == last) {
                    break;
                }
                index += step;
            }
        }
        // Drops the azimuth rotation. Everything after this is fixed to the screen, except the
        // horizon, which is turned by roll.
        canvas.restore();

        // 3. Attitude indicator, clipped to its disc: rolled by the filtered roll
        //    and shifted by the filtered pitch.
        final float attitudeRadius = centerX * s[6];
        // Level means the eased tilt lies within levelThreshold of zero. Only the flat horizon
        // colour uses it.
        boolean level = Math.hypot(roll, pitch) < levelThreshold;
        // Roll is scaled by ROLL_RELATION and negated. A roll of 0.5 turns the horizon by -22.5
        // degrees, and the clamp in update keeps this within ±45.
        float rollDeg = (float) -(roll * AvionicsSkin.ROLL_RELATION);
        // The pitch shift is measured in disc radii. A pitch of 0.5 with a 100-pixel disc and an
        // adiPitchOffset of 0.4 moves the horizon down 20 pixels.
        float pitchOffset = (float) (pitch * attitudeRadius * adiPitchOffset);

        canvas.save();
        // The clip stays active through the ground, horizon and ladder, and is removed at the
        // matching restore.
        canvas.clipPath(attitudeClipPath);

        // Rich fills the disc with a radial gradient before the roll is applied.
        if (rich) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.WHITE);
            // The highlight's centre is raised above the disc centre by a fraction of the radius.
            // It is drawn before the roll, so it stays fixed while the horizon moves.
            p.setShader(new RadialGradient(centerX, centerY - adiGradientOffsetRich * attitudeRadius,
                    attitudeRadius * adiGradientRadiusRich,
                    0xFF284231, 0xFF101913, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, attitudeRadius, p);
            p.setShader(null);
        }

        // The roll is applied before the pitch shift, so the shift runs along the rolled vertical
        // and the horizon slides across its own tilt.
        canvas.rotate(rollDeg, centerX, centerY);
        // A positive pitch moves the horizon and ground down the screen, because canvas y grows
        // downward.
        canvas.translate(0, pitchOffset);

        p.setStyle(Paint.Style.FILL);
        p.setColor(rich ? ColorUtils.withAlpha(Color.BLACK, adiGroundAlphaRich)
                : ColorUtils.withAlpha(primaryColor, adiGroundAlpha));
        // The ground rectangle starts at the horizon and extends downward. Its size is set by
        // disc-radius factors, and the clip trims it to the disc.
        canvas.drawRect(centerX - adiGroundHalfWidth * attitudeRadius, centerY,
                centerX + adiGroundHalfWidth * attitudeRadius,
                centerY + adiGroundHeight * attitudeRadius, p);

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(bold * horizonStrokeFactor);
        // Flat: highlight colour when level, dimmed primary otherwise.
        p.setColor(rich ? ColorUtils.withAlpha(0xFFD6E2DB, horizonAlphaRich)
                : level ? highlightColor : ColorUtils.withAlpha(primaryColor, horizonAlpha));
        // A positive pitch moves the horizon and ground down the screen, because canvas y grows
        // downward.
        canvas.drawLine(centerX - horizonHalfWidth * attitudeRadius, centerY,
                centerX + horizonHalfWidth * attitudeRadius, centerY, p);

        // Pitch ladder: two rungs above and below the horizon, with tips pointing
        // toward the horizon.
        p.setStrokeWidth(thin * pitchLadderStroke);
        p.setColor(rich ? 0xFF688F73 : dimColor);
        // Rung spacing and tip length are fractions of the disc radius, so the ladder scales with
        // the disc.
        float dashOffset = attitudeRadius * pitchRungStep;
        float dashLength = attitudeRadius * pitchRungTip;
        // Runs for i = 1 and 2, giving two rungs on each side of the horizon. Each rung is one
        // distance step further out, and the two rungs have separate widths.
        for (int i = 1; i < 3; i++) {
            float dashY = centerY - i * dashOffset;
            float dashNegY = centerY + i * dashOffset;
            float dashHalf = attitudeRadius * (i == 1 ? pitchRung1HalfWidth : pitchRung2HalfWidth);
            canvas.drawLine(centerX - dashHalf, dashY, centerX + dashHalf, dashY, p);
            // Tips on the upper rungs point down, toward the horizon.
            canvas.drawLine(centerX - dashHalf, dashY, centerX - dashHalf, dashY + dashLength, p);
            canvas.drawLine(centerX + dashHalf, dashY, centerX + dashHalf, dashY + dashLength, p);
            canvas.drawLine(centerX - dashHalf, dashNegY, centerX + dashHalf, dashNegY, p);
            // Tips on the lower rungs point up, mirroring the upper rungs.
            canvas.drawLine(centerX - dashHalf, dashNegY, centerX - dashHalf, dashNegY - dashLength, p);
            canvas.drawLine(centerX + dashHalf, dashNegY, centerX + dashHalf, dashNegY - dashLength, p);
        }

        // Removes the clip, roll and pitch shift together, so the ring and bank scale are drawn
        // unrotated over the whole view.
        canvas.restore();

        // Ring around the attitude disc; rich strokes it with a vertical gradient.
        p.setStyle(Paint.Style.STROKE);
        // The ring width is the thin stroke times a factor for each variant.
        p.setStrokeWidth(thin * (rich ? adiBezelStrokeRich : adiBezelStroke));
        if (rich) {
            p.setColor(Color.WHITE);
            p.setShader(new LinearGradient(0, centerY - attitudeRadius, 0, centerY + attitudeRadius,
                    0xFF485D50, 0xFF1D2621, Shader.TileMode.CLAMP));
        } else {
            p.setColor(faintColor);
        }
        canvas.drawCircle(centerX, centerY, attitudeRadius, p);
        p.setShader(null);

        // 4. Bank angle scale: arc from -150 to -30 canvas degrees with index ticks.
        p.setStrokeWidth(thin * bankArcStroke);
        p.setColor(dimColor);
        // Android arc angles are measured clockwise from three o'clock. A start of -150 with a
        // 120-degree sweep gives an arc centred straight up, spanning ±60 degrees to match the
        // outer bankAngles.
        canvas.drawArc(bankArcRect, -150, 120, false, p);

        // Each tick rotates about the centre from straight up. The marks are fixed to the screen
        // and do not follow roll.
        for (int a : bankAngles) {
            canvas.save();
            canvas.rotate(a, centerX, centerY);
            // Only -60, -30, 0, 30 and 60 give a remainder of zero, so those five get the heavier
            // stroke. The ±15 and ±45 marks use the thin stroke.
            p.setStrokeWidth(a % 30 == 0 ? bold * bankMajorTickStroke : thin);
            p.setColor(a == 0 ? highlightColor : dimColor);
            // Each tick runs inward from the arc radius s[5], by bankTickLength of the
            // half-height.
            canvas.drawLine(centerX, centerY - s[5] * centerY, centerX,
                    centerY - (s[5] - bankTickLength) * centerY, p);
            canvas.restore();
        }

        // 5. Fixed aircraft reference, drawn last; rich adds a drop shadow.
        p.setStyle(Paint.Style.STROKE);
        // Round caps soften the wing ends. The cap stays on the paint until the next frame's
        // reset.
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(bold);
        p.setColor(rich ? 0xFFD49D4F : highlightColor);
        // The shadow is set before both the wings and the centre dot, so both cast it.
        if (rich)
            p.setShadowLayer(thin * wingsShadowBlurRich, 0, thin * wingsShadowDyRich,
                    ColorUtils.withAlpha(Color.BLACK, wingsShadowAlphaRich));
        canvas.drawPath(wingsPath, p);
        p.setStyle(Paint.Style.FILL);
        // Reuses the wing paint's colour and shadow, switched to fill, for the centre dot of
        // radius s[8].
        canvas.drawCircle(centerX, centerY, centerX * s[8], p);
        // Clearing here means only the reset at the start of the next frame has to undo the cap.
        p.clearShadowLayer();
    }

    /**
     * Called once per frame before drawing. frameFactor sets how much of the remaining gap closes
     * each call: 1 snaps to the model's tilt and 0 holds the current values.
     */
    @Override
    public final void update(double frameFactor) {
        // Eases the displayed attitude toward the model's values, then keeps the
        // pair within the unit circle.
        HeadingDisplay m = model;
        // With frameFactor 0.25, pitch 0 and tiltY 0.8, pitch becomes 0.2 on this call and 0.35 on
        // the next.
        pitch += (m.tiltY - pitch) * frameFactor;
        roll += (m.tiltX - roll) * frameFactor;

        // Pitch is the model's tiltY and roll is its tiltX. Their combined length is checked
        // rather than each value on its own.
        double norm = Math.sqrt(pitch * pitch + roll * roll);
        // Dividing both by the norm keeps the direction and brings the length back to 1. Pitch 0.8
        // and roll 0.8 have a norm of about 1.131 and become about 0.707 each.
        if (norm > 1) {
            roll /= norm;
            pitch /= norm;
        }
    }

    /**
     * Degrees of horizon rotation for a roll of 1. Because update limits roll to the unit circle,
     * the horizon never turns past 45 degrees.
     */
    private static final float ROLL_RELATION = 45;
}
