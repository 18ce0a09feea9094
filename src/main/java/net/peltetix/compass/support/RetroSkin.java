/*
 * Draws a compass face on an Android Canvas in one of two styles, picked once in the constructor:
 * a rich style with a housing, screws, shadows and gradients, or a flat style with plain rings and
 * a two-tone needle. The constructor reads every resource value and copies the palette from the
 * shared ChromeSkin state. onSizeChanged then turns the view size and the ten stops into the
 * centre, text sizes, needle paths, rects and the flat pivot gradient, so it must run before
 * onDraw. onDraw reads the live angle unit, azimuth, mark bearing, mark sweep and transparency
 * from the state on every frame. One shared Paint is reconfigured step by step, so the order of
 * paint changes inside each branch matters.
 */
package net.peltetix.compass.support;

import kotlin.ranges.RangesKt;
import kotlin.ranges.IntProgression;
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

import java.util.Arrays;

import net.peltetix.compass.R;

/**
 * The Retro compass skin.
 *
 * <p>Two render modes, picked once from {@link AppUtils#isRichLayout}: a flat
 * mode (two-tone needle, thin-stroke rings, no shadows) and a rich mode
 * (rounded housing with corner screws, soft shadows, gradient pivot hub,
 * guide arcs and suspension ring).</p>
 *
 * <p>Every factor, alpha, scale and offset is read from resources in the
 * constructor ({@code skin_retro_*}, with {@code _rich}-suffixed values for the
 * rich mode), so the draw methods do no resource access.</p>
 */
public final class RetroSkin extends BaseSkin {

    /**
     * Kept by reference, so the heading, mark and angle-unit values read in onDraw are always the
     * state's current ones; only its palette is copied, once, in the constructor.
     */
    public final ChromeSkin state;

    // Layout stops, read once from resources in the constructor.
    public final float[] stops;
    /**
     * Multipliers on the view height that set the text-size bounds in onSizeChanged: numberSize
     * for the degree numbers, directionSize for the value passed to SkinMath.interpolate for the
     * direction letters.
     */
    public final float numberSize, directionSize;
    /**
     * Position of the mark-colour stop in the flat pivot gradient; from there out to 1 the colour
     * fades to the translucent background colour.
     */
    public final float pivotGradientMid;

    // Rich-mode values.
    // Housing.
    public final float housingMarginRatio, housingCornerRatio;
    /**
     * Read with getDimension, so these are pixel values; the alpha on the next line is applied to
     * black to make the shadow colour.
     */
    public final float housingShadowRadius, housingShadowOffsetY;
    public final int   housingShadowAlpha;
    public final float housingStrokeFactor;
    // Corner screws + torx heads.
    public final float screwInsetRatio, screwRadiusRatio, screwChamferFactor;
    public final float screwRimStrokeFactor;
    public final int   screwRimAlpha;
    public final float screwRimRadiusFactor;
    /**
     * Each ratio is multiplied by the screw head radius in drawScrew: outer and inner torx point
     * radii, and the stroke width of the torx outline.
     */
    public final float screwTorxOuterRatio, screwTorxInnerRatio, screwTorxStrokeRatio;
    // Dial.
    public final float dialScale, dialRadiusRatio, dialStrokeFactor;
    // Number scale + outer-ring radius.
    public final float numberScale, outerNumberRadiusRatio;
    // Tick strokes.
    public final float tickHighlightStrokeFactor, tickMajorStrokeFactor;
    // Direction-letter scale.
    public final float directionScale;
    // Heading-frame extras.
    public final float lubberTickStrokeFactor;
    public final int   guideArcAlpha;
    /**
     * The offset ratio is added to stops[5] before scaling to give the outer arc radius; the gap
     * and sweep are in degrees and apply to every quadrant.
     */
    public final float innerGuideOffsetRatio, guideArcGapDeg, guideArcSweepDeg;
    public final float crossTickStrokeFactor;
    public final int   crossTickAlpha;
    public final float suspensionRingStrokeFactor;
    public final int   suspensionRingAlpha;
    // Two-tone needle.
    public final float needleShadowRadius, needleShadowOffsetY;
    public final int   needleShadowAlpha;
    /**
     * Blend ratios toward black for the shaded half of each needle end in the rich draw.
     */
    public final float needleNorthShadeRatio, needleSouthShadeRatio;
    // Pivot hub gradient.
    public final float hubShadowRadius, hubShadowOffsetY;
    public final int   hubShadowAlpha;
    /**
     * The offset ratio times the pivot radius moves the hub gradient centre up and to the left;
     * the radius factor times the pivot radius sets the gradient radius.
     */
    public final float hubGradientOffsetRatio, hubGradientRadiusFactor;
    public final float hubHighlightBlend, hubShadowBlend;
    public final float hubGradientMidStop;
    public final float hubStrokeFactor;
    public final int   hubStrokeAlpha;

    // Localized direction labels, one per 90°.
    public final String[] directionLabels;

    /** Rich mode: shadows + gradients on. */
    public final boolean shadowsEnabled;

    // Theme palette, copied from the skin state's palette.
    public final int backgroundColor, markColor, numberColor, highlightColor;
    public final int housingColor, dialColor, strokeColor, secondaryColor, labelColor;
    public final int gradientEndColor, screwColor, gradientStartColor;
    public final int needleSouthColor, needleNorthColor;
    /**
     * Flat-mode overlay: black at the needle shadow overlay alpha, painted over one half of each
     * needle end to darken it.
     */
    public final int needleTipColor;
    /**
     * Pixel widths from getDimension; many rich-mode strokes multiply these by a per-element
     * factor.
     */
    public final float boldStrokeWidth, thinStrokeWidth;

    // Scratch rect for text measurement.
    public final Rect textBounds;

    // Pre-allocated once; paint.reset() in the rich draw resets typeface too.
    public final Paint paint;
    /**
     * Bold default face for the cardinal numbers, the first flat tick and the rich letters; the
     * monospace bold face is used only for the flat direction letters.
     */
    public final Typeface boldTypeface;
    public final Typeface monoTypeface;

    // Layout-derived values, assigned in resize() before any draw.
    public float centerX, centerY;
    /**
     * Pixel text sizes chosen in onSizeChanged; the rich draw multiplies them by numberScale and
     * directionScale.
     */
    public int   numberTextSize;
    public int   directionTextSize;
    /**
     * Full-size needle triangles built in onSizeChanged pointing straight up; onDraw reuses them
     * every frame and only rotates or scales the canvas around them.
     */
    public final Path needleOutline, needleLeftHalf, needleRightHalf;
    /**
     * dialRect is used for the flat bearing arc; both rects are centred on the view centre.
     */
    public final RectF dialRect, numberRingRect;
    // Rich mode only.
    public final RectF housingRect;
    /**
     * One path shared by every drawScrew call and reset at the start of each torx outline.
     */
    public final Path screwPath;
    /**
     * Flat-mode hub overlay; stays null until a size with a positive pivot radius arrives, and
     * setShader(null) then simply paints plain.
     */
    public RadialGradient pivotGradient;

    /**
     * Reads all resources once and copies the palette, so the state and its palette must be set up
     * before this runs. It allocates the reusable paint, typefaces, paths and rects but leaves
     * centre and size values at zero for onSizeChanged.
     */
    public RetroSkin(ChromeSkin state, Context context) {
        super(context);
        this.state = state;
        final Context ctx = context;
        // Ten layout fractions, indices 0 to 9, applied to centerX or centerY: 0 inner edge of the
        // number band, 1 to 3 tick ends, 4 and 5 the letter band, 6 needle length, 7 needle
        // half-width, 8 pivot radius, 9 centre-dot radius.
        stops = new float[]{
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_0),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_1),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_2),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_3),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_4),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_5),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_6),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_7),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_8),
                AppUtils.getFloatResource(ctx, R.dimen.skin_retro_stop_9)
        };
        numberSize    = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_number_size);
        directionSize = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_direction_size);
        // Only used to build needleTipColor below; not kept as a field.
        int needleShadowOverlayAlpha = context.getResources().getInteger(R.integer.skin_retro_needle_shadow_overlay_alpha);
        pivotGradientMid  = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_pivot_gradient_mid_stop);
        // Rich-mode values are read unconditionally; the flat draw never uses them.
        housingMarginRatio   = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_housing_margin_ratio_rich);
        housingCornerRatio   = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_housing_corner_ratio_rich);
        // getDimension applies display density, unlike the getFloatResource values, which are used
        // as plain ratios.
        housingShadowRadius  = ctx.getResources().getDimension(R.dimen.skin_retro_housing_shadow_radius_rich);
        housingShadowOffsetY = ctx.getResources().getDimension(R.dimen.skin_retro_housing_shadow_offset_y_rich);
        housingShadowAlpha   = ctx.getResources().getInteger(R.integer.skin_retro_housing_shadow_alpha_rich);
        housingStrokeFactor  = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_housing_stroke_factor_rich);
        screwInsetRatio      = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_inset_ratio_rich);
        screwRadiusRatio     = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_radius_ratio_rich);
        screwChamferFactor   = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_chamfer_factor_rich);
        screwRimStrokeFactor = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_rim_stroke_factor_rich);
        screwRimAlpha        = ctx.getResources().getInteger(R.integer.skin_retro_screw_rim_alpha_rich);
        screwRimRadiusFactor = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_rim_radius_factor_rich);
        screwTorxOuterRatio  = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_torx_outer_ratio_rich);
        screwTorxInnerRatio  = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_torx_inner_ratio_rich);
        screwTorxStrokeRatio = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_screw_torx_stroke_ratio_rich);
        dialScale                   = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_dial_scale_rich);
        dialRadiusRatio             = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_dial_radius_ratio_rich);
        dialStrokeFactor            = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_dial_stroke_factor_rich);
        numberScale                 = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_number_scale_rich);
        outerNumberRadiusRatio      = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_outer_number_radius_ratio_rich);
        tickHighlightStrokeFactor   = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_tick_highlight_stroke_factor_rich);
        tickMajorStrokeFactor       = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_tick_major_stroke_factor_rich);
        directionScale              = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_direction_scale_rich);
        lubberTickStrokeFactor      = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_lubber_tick_stroke_factor_rich);
        guideArcAlpha               = ctx.getResources().getInteger(R.integer.skin_retro_guide_arc_alpha_rich);
        innerGuideOffsetRatio       = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_inner_guide_offset_ratio_rich);
        guideArcGapDeg              = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_guide_arc_gap_deg_rich);
        guideArcSweepDeg            = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_guide_arc_sweep_deg_rich);
        crossTickStrokeFactor       = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_cross_tick_stroke_factor_rich);
        crossTickAlpha              = ctx.getResources().getInteger(R.integer.skin_retro_cross_tick_alpha_rich);
        suspensionRingStrokeFactor  = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_suspension_ring_stroke_factor_rich);
        suspensionRingAlpha         = ctx.getResources().getInteger(R.integer.skin_retro_suspension_ring_alpha_rich);
        needleShadowRadius          = ctx.getResources().getDimension(R.dimen.skin_retro_needle_shadow_radius_rich);
        needleShadowOffsetY         = ctx.getResources().getDimension(R.dimen.skin_retro_needle_shadow_offset_y_rich);
        needleShadowAlpha           = ctx.getResources().getInteger(R.integer.skin_retro_needle_shadow_alpha_rich);
        needleNorthShadeRatio       = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_needle_north_shade_ratio_rich);
        needleSouthShadeRatio       = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_needle_south_shade_ratio_rich);
        hubShadowRadius             = ctx.getResources().getDimension(R.dimen.skin_retro_hub_shadow_radius_rich);
        hubShadowOffsetY            = ctx.getResources().getDimension(R.dimen.skin_retro_hub_shadow_offset_y_rich);
        hubShadowAlpha              = ctx.getResources().getInteger(R.integer.skin_retro_hub_shadow_alpha_rich);
        hubGradientOffsetRatio      = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_hub_gradient_offset_ratio_rich);
        hubGradientRadiusFactor     = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_hub_gradient_radius_factor_rich);
        hubHighlightBlend           = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_hub_highlight_blend_rich);
        hubShadowBlend              = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_hub_shadow_blend_rich);
        hubGradientMidStop          = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_hub_gradient_mid_stop_rich);
        hubStrokeFactor             = AppUtils.getFloatResource(ctx, R.dimen.skin_retro_hub_stroke_factor_rich);
        hubStrokeAlpha              = ctx.getResources().getInteger(R.integer.skin_retro_hub_stroke_alpha_rich);

        // Drawn in array order, each a quarter turn clockwise from the last; the rich draw
        // highlights the first two.
        directionLabels = CompassLabels.cardinalLabels(ctx);
        // Fixed for the lifetime of the skin; onDraw branches on it every frame, so switching
        // style means building a new RetroSkin.
        shadowsEnabled = AppUtils.isRichLayout(ctx);

        // Palette values kept as int fields for the per-draw paint calls.
        final RetroPalette p = state.palette;
        // Plain int copies: later changes to state.palette are not picked up until a new skin is
        // built.
        backgroundColor       = p.backgroundColor;
        markColor             = p.markColor;
        numberColor           = p.numberColor;
        highlightColor        = p.highlightColor;
        housingColor          = p.housingColor;
        dialColor             = p.dialColor;
        strokeColor           = p.strokeColor;
        secondaryColor        = p.secondaryColor;
        labelColor            = p.labelColor;
        gradientEndColor      = p.gradientEndColor;
        screwColor            = p.screwColor;
        gradientStartColor    = p.gradientStartColor;
        needleSouthColor      = p.needleSouthColor;
        needleNorthColor      = p.needleNorthColor;
        // Translucent black overlay for the shaded needle halves in flat mode.
        needleTipColor = ColorUtils.withAlpha(Color.BLACK, needleShadowOverlayAlpha);
        // Pixel widths from getDimension, multiplied by per-element factors in the rich draw.
        boldStrokeWidth  = context.getResources().getDimension(R.dimen.skin_retro_bold);
        thinStrokeWidth  = context.getResources().getDimension(R.dimen.skin_retro_thin);

        textBounds = new Rect();
        // Anti-aliased from the start; the rich draw calls reset() every frame and turns
        // anti-aliasing back on right after.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        monoTypeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        needleOutline   = new Path();
        needleLeftHalf  = new Path();
        needleRightHalf = new Path();
        dialRect        = new RectF();
        numberRingRect  = new RectF();
        housingRect     = new RectF();
        screwPath       = new Path();
    }

    /**
     * Derives every size-dependent value from the new view size: the centre, both text sizes, the
     * needle paths, the dial and number-ring rects, the housing rect and the flat pivot gradient.
     * The paths and rects are reset and refilled in place, so repeated calls don't build up old
     * geometry.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        // Centre in pixels; for a 400 by 600 view it is (200, 300).
        centerX = width / 2f;
        centerY = height / 2f;
        // Temporary paint and rect for measuring, so the shared paint and textBounds keep their
        // state.
        Paint tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect tmpRect = new Rect();
        // Bounded by the full view width and by a height from SkinMath.interpolate over stops[4],
        // stops[5], height*directionSize and 2; the labels are passed as a fresh array copy,
        // leaving the field's array untouched.
        directionTextSize = Objects2.fitTextSize(width,
                (int) SkinMath.interpolate(stops[4], stops[5], height * directionSize, 2f),
                tmpPaint, tmpRect, Arrays.copyOf(directionLabels, directionLabels.length));
        // Bounded by centerX*(1-stops[0]) in width and numberSize*height*(1-stops[0])/2 in height,
        // measured on the three-digit sample "000"; with width 400, height 600 and stops[0] 0.8
        // the width bound is 40 px and the height bound 60*numberSize px.
        numberTextSize = Objects2.fitTextSize((int) (centerX * (1f - stops[0])),
                (int) (numberSize * height * (1f - stops[0]) / 2f),
                tmpPaint, tmpRect, "000");

        // Needle outline pointing up from the centre; its 180° mirror is drawn
        // by rotating the canvas.
        needleOutline.reset();
        // Base half-width stops[7]*centerY at the centre and tip stops[6]*centerY above it; with
        // centerY 300 and stops[7] 0.05 the base runs from 15 px left to 15 px right of centre.
        needleOutline.moveTo(centerX - stops[7] * centerY, centerY);
        needleOutline.lineTo(centerX + stops[7] * centerY, centerY);
        needleOutline.lineTo(centerX, centerY - stops[6] * centerY);
        needleOutline.close();

        // Left and right halves of the needle outline, split at the centre axis.
        needleLeftHalf.reset();
        // The two halves share the centre-to-tip edge and together cover the outline exactly, so
        // filling one half over the full outline shades just that side.
        needleLeftHalf.moveTo(centerX - stops[7] * centerY, centerY);
        needleLeftHalf.lineTo(centerX, centerY);
        needleLeftHalf.lineTo(centerX, centerY - stops[6] * centerY);
        needleLeftHalf.close();
        needleRightHalf.reset();
        needleRightHalf.moveTo(centerX + stops[7] * centerY, centerY);
        needleRightHalf.lineTo(centerX, centerY);
        needleRightHalf.lineTo(centerX, centerY - stops[6] * centerY);
        needleRightHalf.close();

        // Midpoint of the stops[2] to stops[3] band, so the flat bearing arc, stroked
        // (stops[2]-stops[3])*centerX wide, covers that band; stops 0.9 and 0.8 with centerX 200
        // give radius 170.
        float dialRadius = (stops[2] + stops[3]) * centerX / 2f;
        dialRect.set(centerX - dialRadius, centerY - dialRadius,
                centerX + dialRadius, centerY + dialRadius);
        // Midpoint of the stops[4] to stops[5] letter band, in centerX units.
        float numberRingRadius = (stops[4] + stops[5]) * centerX / 2f;
        numberRingRect.set(centerX - numberRingRadius, centerY - numberRingRadius,
                centerX + numberRingRadius, centerY + numberRingRadius);
        // Housing rect inset by housingMarginRatio, and the pivot gradient.
        float housingInset = housingMarginRatio * centerX;
        // The same inset, taken from centerX, on all four sides; a ratio of 0.02 on a 400 px wide
        // view insets 4 px each way.
        housingRect.set(housingInset, housingInset,
                centerX * 2 - housingInset, centerY * 2 - housingInset);
        // RadialGradient throws IllegalArgumentException for a radius that isn't positive, so the
        // gradient is only rebuilt when the pivot radius is above zero; otherwise the previous one
        // stays.
        if (stops[8] * centerX > 0) {
            // ANDing with 0x33FFFFFF keeps the RGB and caps the alpha at 0x33, so an opaque
            // background becomes about 20% opaque; the mark colour holds until pivotGradientMid
            // and then fades to it.
            pivotGradient = new RadialGradient(centerX, centerY, stops[8] * centerX,
                    new int[]{markColor, backgroundColor & 0x33FFFFFF},
                    new float[]{pivotGradientMid, 1f}, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Draws one frame from the current state. The rich branch returns on its own; otherwise the
     * flat draw runs. Within each branch the drawing order sets the layering, and every rotation
     * or scale is undone by a matching save and restore.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Fields used on every frame, cached in locals.
        AngleUnit angleUnit = state.angleUnit;
        final boolean rich = shadowsEnabled;
        final int textColor = numberColor;
        final String[] dirLabels = directionLabels;
        final float[] radii = stops;
        final float boldStroke = boldStrokeWidth;
        final float thinStroke = thinStrokeWidth;
        final int bg = backgroundColor;
        final Paint p = paint;
        final Rect bounds = textBounds;
        final int highlight = highlightColor;
        final float boldPx = boldStrokeWidth;
        final Typeface boldTf = boldTypeface;
        final Path rightHalfPath = needleRightHalf;
        final Path leftHalfPath  = needleLeftHalf;
        final Path needlePath    = needleOutline;

        // Rich style: housing, screws, dial, ticks, heading frame, needle, hub and bearing mark,
        // in that layering order.
        if (rich) {
            // paint.reset() restores the default paint state, so shader and
            // shadow settings below stay within this branch.
            p.reset();
            p.setAntiAlias(true);

            // Drawn before any shadow or shader is set, with paint freshly reset.
            drawBackground(canvas, bg);

            // 1. Outer housing: filled rounded rect with a soft black shadow,
            //    plus a stroked outline.
            float housingCornerRadius = housingCornerRatio * centerX;
            // The fill is drawn with the shadow layer on, so only the housing body casts a shadow.
            p.setStyle(Paint.Style.FILL);
            p.setShader(null);
            p.setColor(housingColor);
            p.setShadowLayer(housingShadowRadius, 0f, housingShadowOffsetY,
                    ColorUtils.withAlpha(Color.BLACK, housingShadowAlpha));
            canvas.drawRoundRect(housingRect, housingCornerRadius, housingCornerRadius, p);
            // The paint is shared, so without this every later fill and stroke in the frame would
            // also cast the housing shadow.
            p.clearShadowLayer();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(housingStrokeFactor * thinStroke);
            p.setColor(strokeColor);
            canvas.drawRoundRect(housingRect, housingCornerRadius, housingCornerRadius, p);

            // 2. Corner screws. The rotation offset staggers each screw's tooth
            //    phase so the four corners don't look identical.
            float screwInset = screwInsetRatio * centerX;
            // Screw centres sit screwInset in from each corner; inset and radius both scale with
            // centerX.
            float screwRadius = screwRadiusRatio * centerX;
            // The torx pattern repeats every 60°, so offsets of 0, 15, 30 and 45 degrees give four
            // different phases.
            drawScrew(canvas, screwInset,            screwInset,            screwRadius,  15f);
            drawScrew(canvas, centerX * 2f - screwInset, screwInset,        screwRadius,  45f);
            drawScrew(canvas, screwInset,            centerY * 2f - screwInset, screwRadius, 30f);
            drawScrew(canvas, centerX * 2f - screwInset, centerY * 2f - screwInset, screwRadius, 0f);

            // 3. Dial: filled disc with a thin outer ring.
            float dialRadius = dialRadiusRatio * centerX;
            // The dial radius comes from dialRadiusRatio, not from the stops.
            p.setStyle(Paint.Style.FILL);
            p.setColor(dialColor);
            canvas.drawCircle(centerX, centerY, dialRadius, p);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(dialStrokeFactor * thinStroke);
            p.setColor(strokeColor);
            canvas.drawCircle(centerX, centerY, dialRadius, p);

            // 4. Numbers + ticks, scaled by dialScale.
            byte minorStepByte = angleUnit.minorStep;
            // A quarter of the full circle; with fullCircle 360 it is 90, so only the 0 and 90
            // ticks are treated as cardinal below.
            int cappedStep = angleUnit.fullCircle / 4;
            p.setTextSize(numberTextSize * numberScale);
            p.setTextAlign(Paint.Align.CENTER);
            // A y coordinate, not a radius: the numbers sit outerNumberRadiusRatio*centerY below
            // the top edge and are not scaled by dialScale.
            float outerNumberRadius = centerY - outerNumberRadiusRatio * centerY;
            // Distances from the centre, scaled by dialScale; tick lines run between centerY minus
            // these values.
            float innerNumberRadius      = radii[1]       * dialScale * centerY;
            float highlightTickRadius    = radii[2]       * dialScale * centerY;
            float hairlineTickInnerRadius = radii[3]      * dialScale * centerY;
            // Saved so the rotations built up in the loop are all undone at the matching restore.
            canvas.save();
            // Runs from 0 up to but not including fullCircle in minorStep steps; Kotlin's step
            // throws IllegalArgumentException for a step that isn't positive. With fullCircle 360
            // and minorStep 5 this gives 0, 5, ..., 355, 72 ticks.
            IntProgression ticks = RangesKt.step(RangesKt.until(0, angleUnit.fullCircle), minorStepByte);
            int num = ticks.getFirst();
            int lastNum = ticks.getLast();
            int numStep = ticks.getStep();
            // Skips an empty progression, for instance when fullCircle is 0; otherwise the loop
            // walks first through last inclusive.
            if (numStep > 0 && num <= lastNum || numStep < 0 && lastNum <= num) {
                while (true) {
                    // True only for 0 and the quarter-circle value, which get the highlight colour
                    // and bold face.
                    boolean cardinal = (num == 0) || (num == cappedStep);
                    p.setColor(cardinal ? highlight : secondaryColor);
                    p.setTypeface(cardinal ? boldTf : Typeface.DEFAULT);
                    // Major steps get a number and the longer tick; with majorStep 30 that is 0,
                    // 30, 60 and so on.
                    if (num % angleUnit.majorStep == 0) {
                        p.setStyle(Paint.Style.FILL);
                        String numText = String.valueOf(num);
                        p.getTextBounds(numText, 0, numText.length(), bounds);
                        // Subtracting exactCenterY, which is negative for text above the baseline,
                        // centres the glyphs vertically on the number line.
                        canvas.drawText(numText, centerX,
                                outerNumberRadius - bounds.exactCenterY(), p);
                        p.setStyle(Paint.Style.STROKE);
                        p.setStrokeWidth(cardinal
                                ? tickHighlightStrokeFactor * boldStroke
                                : tickMajorStrokeFactor * thinStroke);
                        // Major tick from innerNumberRadius to hairlineTickInnerRadius above the
                        // centre, bold-based for cardinals and thin-based otherwise.
                        canvas.drawLine(centerX, centerY - innerNumberRadius,
                                centerX, centerY - hairlineTickInnerRadius, p);
                    } else {
                        p.setStyle(Paint.Style.STROKE);
                        p.setStrokeWidth(thinStroke);
                        // Minor tick is shorter, starting at highlightTickRadius.
                        canvas.drawLine(centerX, centerY - highlightTickRadius,
                                centerX, centerY - hairlineTickInnerRadius, p);
                    }
                    // Rotating after drawing makes the next pass draw one minor step further
                    // round; the angle is whatever normalize returns for one minor step.
                    canvas.rotate(angleUnit.normalize(Integer.valueOf(minorStepByte)), centerX, centerY);
                    // Testing before the increment stops exactly at the last value instead of
                    // stepping past it.
                    if (num == lastNum) {
                        break;
                    }
                    num += numStep;
                }
            }
            canvas.restore();

            // 5. Heading frame: lubber tick, guide arcs, direction letters with
            //    cross ticks, and the suspension ring.
            p.setTextSize(directionTextSize * directionScale);
            p.setTypeface(boldTf);
            canvas.save();
            // Rotating by azimuth minus 360 is the same orientation as by azimuth, so the whole
            // frame turns with the heading.
            canvas.rotate(state.azimuth - 360f, centerX, centerY);
            // 5a. Lubber tick.
            p.setStyle(Paint.Style.STROKE);
            p.setColor(highlight);
            p.setStrokeWidth(lubberTickStrokeFactor * boldStroke);
            // Lubber tick at the top of the rotated frame, on the same span as a major tick.
            canvas.drawLine(centerX, centerY - innerNumberRadius,
                    centerX, centerY - hairlineTickInnerRadius, p);
            // 5b. Two concentric guide arcs per quadrant around the letters.
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(thinStroke);
            p.setColor(ColorUtils.withAlpha(strokeColor, guideArcAlpha));
            // Midpoint of the stops[4] to stops[5] band, scaled by dialScale and centerX.
            float directionLetterRadius = (radii[4] + radii[5]) / 2 * dialScale * centerX;
            float arcInnerRadius = directionLetterRadius;
            // The offset ratio is added to stops[5] before scaling, so the outer arc lies that
            // fraction outside the letter band's outer stop.
            float arcOuterRadius = (radii[5] + innerGuideOffsetRatio) * dialScale * centerX;
            RectF arcInnerRect = new RectF(centerX - arcInnerRadius, centerY - arcInnerRadius,
                    centerX + arcInnerRadius, centerY + arcInnerRadius);
            RectF arcOuterRect = new RectF(centerX - arcOuterRadius, centerY - arcOuterRadius,
                    centerX + arcOuterRadius, centerY + arcOuterRadius);
            for (int quadrant = 0; quadrant < 4; quadrant++) {
                // drawArc measures angles clockwise from 3 o'clock, so -90 starts at 12 o'clock;
                // with a 10° gap, quadrant 0 starts at -80, 10° past the top, and quadrant 1 at
                // 10, 10° past 3 o'clock.
                float startAngle = quadrant * 90f - 90f + guideArcGapDeg;
                canvas.drawArc(arcInnerRect, startAngle, guideArcSweepDeg, false, p);
                canvas.drawArc(arcOuterRect, startAngle, guideArcSweepDeg, false, p);
            }
            // 5c. Direction letters every 90°, cross ticks after odd labels.
            float directionLetterTextRadius = centerY - (radii[4] + radii[5]) / 2 * dialScale * centerY;
            int labelIndex = 0;
            for (String letter : dirLabels) {
                p.setStyle(Paint.Style.FILL);
                // Only the first two labels are highlighted; the rest use labelColor.
                p.setColor(labelIndex == 0 || labelIndex == 1 ? highlight : labelColor);
                p.getTextBounds(letter, 0, letter.length(), bounds);
                canvas.drawText(letter, centerX,
                        directionLetterTextRadius - bounds.exactCenterY(), p);
                // Odd-index labels get a tick on the opposite side of the centre, centred at two
                // thirds of stops[6] with half-length stops[1]-stops[2], scaled by dialScale;
                // stops[6] 0.6 puts its centre 0.4*centerY*dialScale below the centre.
                if (labelIndex % 2 == 1) {
                    p.setStyle(Paint.Style.STROKE);
                    p.setStrokeWidth(crossTickStrokeFactor * thinStroke);
                    p.setColor(ColorUtils.withAlpha(secondaryColor, crossTickAlpha));
                    float crossTickCenterRadius = radii[6] * 2f / 3f;
                    float crossTickHalfWidth = radii[1] - radii[2];
                    canvas.drawLine(centerX,
                            centerY + (crossTickCenterRadius + crossTickHalfWidth) * centerY * dialScale,
                            centerX,
                            centerY + (crossTickCenterRadius - crossTickHalfWidth) * centerY * dialScale,
                            p);
                }
                // Each label turns the canvas a quarter turn, so the next label lands 90°
                // clockwise; the restore after the loop removes the accumulated turn.
                canvas.rotate(90f, centerX, centerY);
                labelIndex++;
            }
            canvas.restore();
            // 5d. Suspension ring.
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(suspensionRingStrokeFactor * thinStroke);
            p.setColor(ColorUtils.withAlpha(secondaryColor, suspensionRingAlpha));
            // Radius (1-stops[6])*centerY*2/3*dialScale, not turned with the heading; stops[6]
            // 0.6, centerY 300 and dialScale 0.9 give 72 px.
            canvas.drawCircle(centerX, centerY, (centerY - radii[6] * centerY) * 2f / 3f * dialScale, p);

            // 6. Compass needle, scaled by dialScale.
            canvas.save();
            canvas.rotate(state.azimuth - 360f, centerX, centerY);
            // Scaling about the centre shrinks the full-size needle paths from onSizeChanged; the
            // restore at the end of this step keeps the scale off the hub.
            canvas.scale(dialScale, dialScale, centerX, centerY);
            // 6a. Needle shadow: the outline is drawn forward and mirrored
            //     under the shadow layer so both ends cast a shadow.
            p.setStyle(Paint.Style.FILL);
            // A plain black fill: the coloured halves below cover it, so only its shadow stays
            // visible.
            p.setShader(null);
            p.setColor(Color.BLACK);
            p.setShadowLayer(needleShadowRadius, 0f, needleShadowOffsetY,
                    ColorUtils.withAlpha(Color.BLACK, needleShadowAlpha));
            canvas.drawPath(needlePath, p);
            canvas.rotate(180f, centerX, centerY);
            canvas.drawPath(needlePath, p);
            // Turned back so step 6b starts with the north end pointing along the heading.
            canvas.rotate(-180f, centerX, centerY);
            p.clearShadowLayer();
            // 6b. North end: plain left half, shaded right half. South end
            //     (after the 180° turn): plain right half, shaded left half.
            p.setColor(needleNorthColor);
            canvas.drawPath(leftHalfPath, p);
            // North colour blended toward black by needleNorthShadeRatio for the shaded half.
            p.setColor(ColorUtils.blend(needleNorthColor, needleNorthShadeRatio, Color.BLACK));
            canvas.drawPath(rightHalfPath, p);
            // After the half turn the paths point the other way, so the right-half path now holds
            // the plain south colour and the left-half path the shaded one.
            canvas.rotate(180f, centerX, centerY);
            p.setColor(needleSouthColor);
            canvas.drawPath(rightHalfPath, p);
            p.setColor(ColorUtils.blend(needleSouthColor, needleSouthShadeRatio, Color.BLACK));
            canvas.drawPath(leftHalfPath, p);
            canvas.restore();

            // 7. Pivot hub: disc with a soft shadow, an off-centre radial
            //    gradient and a thin outline.
            float pivotRadius = radii[8] * centerX;
            p.setStyle(Paint.Style.FILL);
            p.setShader(null);
            p.setColor(Color.BLACK);
            p.setShadowLayer(hubShadowRadius, 0f, hubShadowOffsetY,
                    ColorUtils.withAlpha(Color.BLACK, hubShadowAlpha));
            // Drawn under the shadow layer and then covered by the gradient disc, so only its
            // shadow remains.
            canvas.drawCircle(centerX, centerY, pivotRadius, p);
            p.clearShadowLayer();
            // The paint's alpha still applies to a shader, so opaque white makes the gradient draw
            // at full opacity.
            p.setColor(Color.WHITE);
            float hubGradientOffset = hubGradientOffsetRatio * pivotRadius;
            float hubGradientCenterX = centerX - hubGradientOffset, hubGradientCenterY = centerY - hubGradientOffset;
            float hubGradientRadius  = pivotRadius * hubGradientRadiusFactor;
            // Built every frame: lightened stroke colour at the offset centre, housing colour at
            // hubGradientMidStop, darkened dial colour at the edge, clamped beyond; needs
            // pivotRadius*hubGradientRadiusFactor above zero, or RadialGradient throws.
            p.setShader(new RadialGradient(hubGradientCenterX, hubGradientCenterY, hubGradientRadius,
                    new int[]{ColorUtils.blend(strokeColor, hubHighlightBlend, Color.WHITE),
                            housingColor,
                            ColorUtils.blend(dialColor, hubShadowBlend, Color.BLACK)},
                    new float[]{0f, hubGradientMidStop, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, pivotRadius, p);
            // Cleared so the outline uses its own colour instead of the gradient.
            p.setShader(null);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(hubStrokeFactor * thinStroke);
            p.setColor(ColorUtils.withAlpha(gradientStartColor, hubStrokeAlpha));
            canvas.drawCircle(centerX, centerY, pivotRadius, p);

            // 8. Bearing mark: arc from the heading plus a tick at the bearing.
            Number markBearing = state.markBearing;
            // With no bearing set, no mark is drawn.
            if (markBearing != null) {
                float markAngle = markBearing.floatValue();
                // The arc sits midway between the two tick radii and is stroked as wide as their
                // difference, so it fills that band; radii 170 and 150 give an arc of radius 160
                // and width 20.
                float markArcRadius = (highlightTickRadius + hairlineTickInnerRadius) / 2f;
                RectF markArcRect = new RectF(centerX - markArcRadius, centerY - markArcRadius,
                        centerX + markArcRadius, centerY + markArcRadius);
                p.setColor(textColor);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(highlightTickRadius - hairlineTickInnerRadius);
                // Starts at the heading, shifted by -90 into drawArc's 3-o'clock system, and
                // sweeps state.markSweep degrees, clockwise when positive.
                canvas.drawArc(markArcRect, state.azimuth - 90f, state.markSweep, false, p);
                canvas.save();
                // The mark tick is placed at the bearing itself, independent of the heading
                // rotation.
                canvas.rotate(markAngle - 360f, centerX, centerY);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(boldStroke);
                canvas.drawLine(centerX, centerY - innerNumberRadius,
                        centerX, centerY - hairlineTickInnerRadius, p);
                canvas.restore();
            }
            // Ends the rich frame so the flat draw below doesn't run.
            return;
        }

        // Flat mode.

        // Opaque background unless the skin is drawn transparently.
        if (!state.transparent) canvas.drawColor(backgroundColor);

        byte minorStepByte = angleUnit.minorStep;

        // Paint defaults for the first tick: bold typeface, number colour,
        // bold stroke; switched to the mark style after it.
        p.setTextSize(numberTextSize);
        p.setTypeface(boldTf);
        p.setColor(textColor);
        p.setTextAlign(Paint.Align.CENTER);
        p.setStrokeWidth(boldPx);

        // Compass ring: ticks at every minor step, numbers at major steps.
        canvas.save();
        // Same progression as in the rich branch, with the same step rule and empty-range guard.
        IntProgression ticks = RangesKt.step(RangesKt.until(0, angleUnit.fullCircle), minorStepByte);
        int num = ticks.getFirst();
        int lastNum = ticks.getLast();
        int numStep = ticks.getStep();
        if (numStep > 0 && num <= lastNum || numStep < 0 && lastNum <= num) {
            while (true) {
                if (num % angleUnit.majorStep == 0) {
                    // Number inside the ring
                    p.setStyle(Paint.Style.FILL);
                    String numberString = String.valueOf(num);
                    p.getTextBounds(numberString, 0, numberString.length(), bounds);
                    // Numbers are centred at y = centerY - (1+stops[0])/2*centerY, midway between
                    // the top edge and the stops[0] radius; centerY 300 and stops[0] 0.8 give y
                    // 30.
                    canvas.drawText(numberString, centerX, centerY - (1f + radii[0]) * centerY / 2 - bounds.exactCenterY(), p);
                    p.setStyle(Paint.Style.STROKE);
                    // Major tick from stops[1] to stops[3] above the centre, in the current stroke
                    // width.
                    canvas.drawLine(centerX, centerY - radii[1] * centerY,
                            centerX, centerY - radii[3] * centerY, p);
                } else {
                    // Minor ticks are drawn below the centre between stops[2] and stops[3];
                    // because the canvas turns one minor step per pass, these lines still go all
                    // the way round.
                    canvas.drawLine(centerX, centerY + radii[2] * centerY,
                            centerX, centerY + radii[3] * centerY, p);
                }
                canvas.rotate(angleUnit.normalize(Integer.valueOf(minorStepByte)), centerX, centerY);
                // After the 0 tick, the remaining ticks and numbers switch to the mark colour,
                // regular face and thin stroke, so only 0 keeps the bold number style.
                if (num == 0) {
                    p.setColor(markColor);
                    p.setTypeface(Typeface.DEFAULT);
                    p.setStrokeWidth(thinStroke);
                }
                if (num == lastNum) {
                    break;
                }
                num += numStep;
            }
        }
        canvas.restore();

        // Direction labels (follow heading)
        p.setTextSize(directionTextSize);
        p.setColor(textColor);
        p.setTypeface(monoTypeface);
        canvas.save();
        // The labels and lubber line turn with the heading, as in the rich draw.
        canvas.rotate(state.azimuth - 360f, centerX, centerY);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(boldPx);
        // Bold lubber line at the top of the rotated frame, across the major-tick span.
        canvas.drawLine(centerX, centerY - radii[1] * centerY,
                centerX, centerY - radii[3] * centerY, p);
        p.setStrokeWidth(thinStroke);
        int labelIndex = 0;
        for (String letter : dirLabels) {
            p.setStyle(Paint.Style.FILL);
            p.getTextBounds(letter, 0, letter.length(), bounds);
            // Letters are centred on the midpoint of the stops[4] to stops[5] band above the
            // centre.
            canvas.drawText(letter, centerX, centerY - (radii[4] + radii[5]) * centerY / 2
                    - bounds.exactCenterY(), p);
            // Same cross-tick geometry as the rich draw but unscaled, and stroked with the thin
            // width set before the loop.
            if (labelIndex % 2 == 1) {
                p.setStyle(Paint.Style.STROKE);
                float crossTickCenterRadius = radii[6] * 2f / 3f;
                float crossTickHalfWidth = radii[1] - radii[2];
                canvas.drawLine(centerX, centerY + (crossTickCenterRadius + crossTickHalfWidth) * centerY,
                        centerX, centerY + (crossTickCenterRadius - crossTickHalfWidth) * centerY, p);
            }
            canvas.rotate(90f, centerX, centerY);
            // Only the first label uses the number colour; every later one uses the mark colour.
            p.setColor(markColor);
            labelIndex++;
        }
        canvas.restore();

        // Inner ring
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(thinStroke);
        p.setColor(markColor);
        // Radius (1-stops[6])*2/3*centerY, the unscaled counterpart of the rich suspension ring.
        canvas.drawCircle(centerX, centerY, (centerY - radii[6] * centerY) * 2f / 3f, p);

        // Compass needle
        p.setStyle(Paint.Style.FILL);
        // The whole north outline is filled in the highlight colour first; the overlay then
        // darkens just its left half.
        p.setColor(highlightColor);
        canvas.save();
        canvas.rotate(state.azimuth - 360f, centerX, centerY);
        canvas.drawPath(needlePath, p);
        // Shade the left half of the north end with the translucent overlay.
        p.setColor(needleTipColor);
        canvas.drawPath(leftHalfPath, p);
        // South end in the mark colour, right half shaded.
        p.setColor(markColor);
        // After the half turn the south end is filled in the mark colour and its right-half path
        // darkened.
        canvas.rotate(180f, centerX, centerY);
        canvas.drawPath(needlePath, p);
        p.setColor(needleTipColor);
        canvas.drawPath(rightHalfPath, p);
        // Line across the needle base in the background colour.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(thinStroke);
        p.setColor(bg);
        // A line across the needle base, stops[7]*centerX to each side of centre, separating the
        // two ends.
        canvas.drawLine(centerX - radii[7] * centerX, centerY,
                centerX + radii[7] * centerX, centerY, p);
        canvas.restore();

        // Pivot hub: filled disc, gradient overlay, outline and centre dot.
        p.setStyle(Paint.Style.FILL);
        p.setColor(markColor);
        // The hub is painted solid first and then again with the gradient shader on top; when
        // pivotGradient is null, the second pass just repeats the solid fill.
        canvas.drawCircle(centerX, centerY, radii[8] * centerX, p);
        p.setShader(pivotGradient);
        canvas.drawCircle(centerX, centerY, radii[8] * centerX, p);
        p.setShader(null);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(thinStroke);
        p.setColor(bg);
        // Background-coloured outline, then a centre dot of radius stops[9]*centerX in the same
        // colour.
        canvas.drawCircle(centerX, centerY, radii[8] * centerX, p);
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radii[9] * centerX, p);

        // Bearing mark: arc along the dial from the heading plus a tick at the bearing.
        Number markBearing = state.markBearing;
        if (markBearing != null) {
            float markAngle = markBearing.floatValue();
            p.setColor(textColor);
            p.setStyle(Paint.Style.STROKE);
            // Stroke width (stops[2]-stops[3])*centerX matches the band that dialRect's radius
            // sits in the middle of.
            p.setStrokeWidth((radii[2] - radii[3]) * centerX);
            canvas.drawArc(dialRect, state.azimuth - 90f, state.markSweep, false, p);
            canvas.save();
            canvas.rotate(markAngle - 360f, centerX, centerY);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(boldPx);
            canvas.drawLine(centerX, centerY - radii[1] * centerY,
                    centerX, centerY - radii[3] * centerY, p);
            canvas.restore();
        }
    }

    /** Draws one corner screw: a darker chamfer disc, a diagonal linear-gradient
     *  head, a thin white rim, and a 12-point torx outline alternating outer and
     *  inner radius. {@code rotationOffsetDeg} rotates the torx points. */
    public final void drawScrew(Canvas canvas, float determinantX, float determinantY,
                           float determinantRadius, float rotationOffsetDeg) {
        // Uses the shared paint and leaves it in stroke style with a miter join, so callers must
        // set the style again before their next draw. Colours come from the screw, gradient start
        // and gradient end palette fields.
        final Paint p = paint;
        // Chamfer disc at screwChamferFactor of the head radius.
        p.setStyle(Paint.Style.FILL);
        p.setShader(null);
        p.setColor(screwColor);
        // Drawn first so the head covers it; a chamfer factor above 1 leaves a darker ring showing
        // around the head.
        canvas.drawCircle(determinantX, determinantY, determinantRadius * screwChamferFactor, p);
        // Head: linear gradient from top-left to bottom-right.
        p.setColor(Color.WHITE);
        // The gradient runs corner to corner across the head's bounding square, top-left to
        // bottom-right, and is built anew on each call.
        p.setShader(new LinearGradient(
                determinantX - determinantRadius, determinantY - determinantRadius,
                determinantX + determinantRadius, determinantY + determinantRadius,
                gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP));
        canvas.drawCircle(determinantX, determinantY, determinantRadius, p);
        p.setShader(null);
        // Rim highlight: thin translucent white stroke.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(thinStrokeWidth * screwRimStrokeFactor);
        p.setColor(ColorUtils.withAlpha(Color.WHITE, screwRimAlpha));
        canvas.drawCircle(determinantX, determinantY, determinantRadius * screwRimRadiusFactor, p);
        // Torx outline: single path alternating outer / inner points.
        screwPath.reset();
        float outerSpikeRadius = determinantRadius * screwTorxOuterRatio, innerSpikeRadius  = determinantRadius * screwTorxInnerRatio;
        // Twelve points 30° apart with the outer radius on even indices, giving six outer tips and
        // six inner notches; with a 15° offset the tips fall at 15, 75, 135 degrees and so on.
        for (int toothIdx = 0; toothIdx < 12; toothIdx++) {
            float spikeRadius = (toothIdx % 2 == 0) ? outerSpikeRadius : innerSpikeRadius;
            // Angles are in radians here; with screen y pointing down, growing angles go
            // clockwise.
            double spikeAngle = Math.toRadians(rotationOffsetDeg + toothIdx * 30.0);
            float spikeX = determinantX + (float) (spikeRadius * Math.cos(spikeAngle));
            float spikeY = determinantY + (float) (spikeRadius * Math.sin(spikeAngle));
            if (toothIdx == 0) screwPath.moveTo(spikeX, spikeY);
            else                screwPath.lineTo(spikeX, spikeY);
        }
        // Closing joins point 11 back to point 0 to complete the star.
        screwPath.close();
        p.setStyle(Paint.Style.FILL);
        p.setColor(screwColor);
        // Filled and then stroked in the same colour; the round joins soften the star's points.
        canvas.drawPath(screwPath, p);
        // Stroke the torx outline with round joins to soften the points.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(screwTorxStrokeRatio * determinantRadius);
        p.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(screwPath, p);
        // Back to MITER, the Paint default, so strokes drawn later in the frame, such as the dial
        // ring and ticks, keep sharp joins.
        p.setStrokeJoin(Paint.Join.MITER);
    }
}
