/*
 * Draws a military-style compass face on a Canvas with mil and angle scales, cardinal letters, a
 * target delta arc and a two-axis tilt bubble, in a plain tier and a rich tier chosen by
 * skinState.rich. The constructor reads every size, alpha and ratio from resources and builds
 * label caches. onSizeChanged must run before a useful onDraw: it stores the centre, fits the text
 * sizes and builds the arrow, wedge and arc geometry that onDraw reuses. update smooths the tilt
 * toward skinState's roll and pitch components, and onDraw reads that tilt to place the bubble.
 * Every radius comes from stopRatios scaled by the half width or half height.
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

import java.text.DecimalFormat;
import java.util.Locale;

import net.peltetix.compass.R;

import static net.peltetix.compass.support.ColorUtil.blend;
import static net.peltetix.compass.support.ColorUtil.withAlpha;
import static net.peltetix.compass.support.SkinMath.interpolate;
import static kotlin.ranges.RangesKt.coerceIn;
import static net.peltetix.compass.support.DimenResolver.getFloatResource;
import static net.peltetix.compass.support.Objects2.fitTextSize;

/** Military compass skin: mil and angle scales, cardinal labels and a tilt bubble. */
public final class MilitarySkin extends BaseSkin
{

    // Ring radii as fractions of the half width or height; higher indices sit further in.
    public final float[] stopRatios;

    /**
     * Scales the view height in the cardinal text fit done in onSizeChanged.
     */
    public final float directionSize;
    /**
     * Intercardinal text size as a fraction of the fitted cardinal size.
     */
    public final float secondaryDirectionScale;
    // Number labels, fitted between stops 3 and 4.
    public final float numberSize;
    /**
     * Fraction of the view width the widest number label may take when its size is fitted.
     */
    public final float numberWidthRatio;
    // Mil labels, fitted between stops 1 and 2.
    public final float milSize;
    /**
     * Fraction of the view width the mil label sample may take when its size is fitted.
     */
    public final float milWidthRatio;

    // North arrow between stops 4 and 5: base half-width and notch depth as fractions of its height.
    public final float northArrowWidthRatio;
    /**
     * Notch depth is measured from the base toward the tip, so 0 gives a plain triangle.
     */
    public final float northArrowNotchRatio;
    // Lubber wedge: its base sits this far inside stop 1; half-width as a fraction of its height.
    public final float lubberBottomOverhang;
    /**
     * The wedge's half-width is its height times this value.
     */
    public final float lubberWidthRatio;
    // Horizontal offset of the target gate lines, as a fraction of the half width.
    public final float gateOffsetRatio;
    /**
     * Alpha of the wide translucent band; the bold edge line on stop 4 is drawn opaque.
     */
    public final int deltaArcAlpha;
    public final int bezelSerrationAlpha;
    public final float bezelSerrationStrokeFactor;
    public final int sightingWireAlpha;
    /**
     * Multiplies thinStrokeWidth for the three sighting wires at the top.
     */
    public final float sightingWireStrokeFactor;
    public final float milMajorTickStrokeFactor;
    public final int milLabelAlpha;
    public final int degreeMediumTickAlpha;
    /**
     * Applied to the three labels after North; North keeps the full accent or mark colour.
     */
    public final int cardinalAlpha;
    // Tilt magnitude below which the bubble counts as level.
    public final double levelThreshold;

    /**
     * Plain-tier bubble fill alpha, applied to the mark colour when level and the ring colour
     * otherwise.
     */
    public final int bubbleFillAlpha;
    /**
     * Multiplies thinStrokeWidth for the plain bubble outline while not level; a level bubble uses
     * boldStrokeWidth instead.
     */
    public final float bubbleStrokeFactor;
    public final int bubbleStrokeAlpha;

    /**
     * Multiplies the stop 9 radius to give the empty gap at the centre of the reticle cross.
     */
    public final float reticleGapFactor;

    /**
     * Half-length of each stadia tick as a fraction of the half width.
     */
    public final float stadiaTickRatio;
    /**
     * Spacing between stadia ticks as a fraction of the lens radius; tick n sits at n times this.
     */
    public final float stadiaStepRatio;
    /**
     * Number of stadia ticks per side on each axis; zero or less draws none.
     */
    public final int stadiaCount;

    /**
     * Read only by onSizeChanged for the halo gradient.
     */
    public final float haloRadiusRatioRich;
    public final float haloHighlightBlendRich;

    // Shadow under the delta arc edge.
    public final float deltaEdgeShadowFactorRich;
    public final int deltaEdgeShadowAlphaRich;

    public final int bezelSerrationAlphaRich;
    // Shadow under the lubber wedge.
    public final float lubberShadowFactorRich;
    public final int lubberShadowAlphaRich;

    // Shadow under the target gate lines.
    public final float gateShadowFactorRich;
    public final int gateShadowAlphaRich;

    public final int milMajorTickAlphaRich;
    public final int degreeMediumTickAlphaRich;

    // Shadows under the north arrow and the cardinal labels.
    public final float northArrowShadowFactorRich;
    public final int northArrowShadowAlphaRich;

    public final float northCardinalShadowFactorRich;
    public final float northCardinalShadowDyFactorRich;
    public final int northCardinalShadowAlphaRich;

    public final float cardinalShadowFactorRich;
    public final float cardinalShadowDyFactorRich;
    public final int cardinalShadowAlphaRich;

    // Shaded steps inside stops 2 and 4.
    public final float stepShadowSpanRatioRich;
    public final int stepShadowMidAlphaRich;
    public final int stepShadowEdgeAlphaRich;
    public final float stepShadowMidOffsetRatioRich;
    // Bevel ring just outside each step.
    public final float stepBevelStrokeFactorRich;
    public final int stepBevelAlphaRich;
    public final float stepBevelOffsetFactorRich;

    // Range rings between stops 6 and 7.
    public final float radarStrokeFactorRich;
    /**
     * Splits the band between stops 6 and 7; divisions - 1 rings are drawn, so 1 or less draws
     * none.
     */
    public final int radarRingDivisionsRich;
    public final int radarRingAlphaRich;

    // Lens behind the bubble.
    public final int lensCenterAlphaRich;
    public final int lensMidAlphaRich;
    public final int lensEdgeAlphaRich;
    /**
     * Position of the middle colour in the lens gradient, between 0 at the centre and 1 at the
     * rim.
     */
    public final float lensMidStopRich;

    // Target ring, bubble and reticle.
    public final int targetRingAlphaRich;
    public final float bubbleGradientOffsetRatioRich;
    public final float bubbleGradientRadiusFactorRich;
    public final int bubbleGradientStartAlphaRich;
    public final int bubbleGradientEndAlphaRich;
    public final float bubbleStrokeFactorRich;
    public final int bubbleLevelStrokeAlphaRich;
    public final int bubbleUnlevelStrokeAlphaRich;
    public final int reticleAlphaRich;
    public final float pipStrokeFactorRich;
    // The cross on the bubble is drawn only once the tilt passes this threshold.
    public final double bubblePipThresholdRich;
    /**
     * Half-length of the bubble cross as a fraction of the centre cross half-length.
     */
    public final float bubblePipScaleRich;
    // Specular highlight and rim of the lens.
    public final float lensSpecularStartRatioRich;
    public final float lensSpecularEndRatioRich;
    public final int lensSpecularStartAlphaRich;
    public final int lensSpecularMidAlphaRich;
    public final float lensSpecularMidStopRich;
    public final float lensRimStrokeFactorRich;
    public final int lensRimAlphaRich;

    /**
     * Drawn at 90 degree steps from the top; onDraw reads the first four, the first one
     * highlighted.
     */
    public final String[] cardinalLabels;
    /**
     * Drawn at 90 degree steps starting 45 degrees clockwise of the top; onDraw reads the first
     * four.
     */
    public final String[] intercardinalLabels;

    public final int faceColor;
    public final int ringColor;
    public final int markColor;
    public final int accentColor;
    public final int needleColor;
    public final int northColor;
    public final int gradientColor;

    /**
     * Tick and text colour for minor marks; its base colour and alpha depend on the tier.
     */
    public final int dimColor;
    /**
     * Colour of the hairline rings and, in the plain tier, the bubble's target ring.
     */
    public final int faintColor;

    /**
     * Resolved from a separate resource when skinState.preview is set.
     */
    public final float boldStrokeWidth;
    public final float thinStrokeWidth;

    /**
     * Used for the intercardinal labels; these four sizes stay 0 until onSizeChanged sets them.
     */
    public int degreeTextSize;
    public int numberTextSize;
    public int milTextSize;
    public int cardinalTextSize;

    /**
     * Shared across draws; onDraw resets it first so no shader, shadow or typeface carries over
     * from the last frame.
     */
    public final Paint paint;
    /**
     * Scratch rectangle that each text draw fills before computing its baseline.
     */
    public final Rect textBounds;

    public final Typeface boldTypeface;
    public final Typeface regularTypeface;

    /**
     * The centre is 0 until onSizeChanged runs; the rich step shading and bubble are skipped
     * while it is.
     */
    public float centerX;
    public float centerY;

    /**
     * Smoothed tilt components, written only by update and kept inside the unit circle there;
     * onDraw scales them by the bubble's travel radius.
     */
    public double tiltX;
    public double tiltY;

    /**
     * Mil labels indexed by tick number / 8, filled by the constructor.
     */
    public final String[] degreeLabels;
    /**
     * One entry per scale index; only multiples of labelStep hold text, the rest are empty
     * strings.
     */
    public final String[] numberLabels;

    /**
     * Both paths are rebuilt in absolute coordinates on each onSizeChanged call.
     */
    public final Path northArrowPath;
    public final Path lubberPath;

    /**
     * Reused by the rich lens highlight; its bounds are allocated per draw.
     */
    public final Path arcPath;
    public final RectF outerArcBounds;
    public final RectF innerArcBounds;

    /**
     * Source of the palette, tier flags, angle unit, azimuth, target and tilt components read
     * while drawing and updating.
     */
    public final DegreeNeedleView skinState;

    /**
     * Reads all dimensions, alphas and integers once, so a change of resources needs a new
     * instance; the palette colours are copied from skinState at this point.
     */
    public MilitarySkin(DegreeNeedleView skinState, Context context)
    {
        super(context);
        this.skinState = skinState;
        final DecimalFormat decimalFormat = Formats.decimalFormat;
        // Index 0 is the outermost ring; every band between stops used below assumes the values
        // fall as the index rises.
        stopRatios = new float[]{
                getFloatResource(context, R.dimen.skin_military_stop_0),
                getFloatResource(context, R.dimen.skin_military_stop_1),
                getFloatResource(context, R.dimen.skin_military_stop_2),
                getFloatResource(context, R.dimen.skin_military_stop_3),
                getFloatResource(context, R.dimen.skin_military_stop_4),
                getFloatResource(context, R.dimen.skin_military_stop_5),
                getFloatResource(context, R.dimen.skin_military_stop_6),
                getFloatResource(context, R.dimen.skin_military_stop_7),
                getFloatResource(context, R.dimen.skin_military_stop_8),
                getFloatResource(context, R.dimen.skin_military_stop_9)
        };
        directionSize = getFloatResource(context, R.dimen.skin_military_direction_size);
        secondaryDirectionScale = getFloatResource(context, R.dimen.skin_military_secondary_direction_scale);
        numberSize = getFloatResource(context, R.dimen.skin_military_number_size);
        numberWidthRatio = getFloatResource(context, R.dimen.skin_military_number_width_ratio);
        milSize = getFloatResource(context, R.dimen.skin_military_mil_size);
        milWidthRatio = getFloatResource(context, R.dimen.skin_military_mil_width_ratio);
        northArrowWidthRatio = getFloatResource(context, R.dimen.skin_military_north_arrow_width_ratio);
        northArrowNotchRatio = getFloatResource(context, R.dimen.skin_military_north_arrow_notch_ratio);
        lubberBottomOverhang = getFloatResource(context, R.dimen.skin_military_lubber_bottom_overhang_ratio);
        lubberWidthRatio = getFloatResource(context, R.dimen.skin_military_lubber_width_ratio);
        gateOffsetRatio = getFloatResource(context, R.dimen.skin_military_gate_offset_ratio);
        // Tier-specific alphas stay local because they only feed dimColor and faintColor.
        final int dimAlpha = context.getResources().getInteger(R.integer.skin_military_dim_alpha);
        final int faintAlpha = context.getResources().getInteger(R.integer.skin_military_faint_alpha);
        deltaArcAlpha = context.getResources().getInteger(R.integer.skin_military_delta_arc_alpha);
        bezelSerrationAlpha = context.getResources().getInteger(R.integer.skin_military_bezel_serration_alpha);
        bezelSerrationStrokeFactor = getFloatResource(context, R.dimen.skin_military_bezel_serration_stroke_factor);
        sightingWireAlpha = context.getResources().getInteger(R.integer.skin_military_sighting_wire_alpha);
        sightingWireStrokeFactor = getFloatResource(context, R.dimen.skin_military_sighting_wire_stroke_factor);
        milMajorTickStrokeFactor = getFloatResource(context, R.dimen.skin_military_mil_major_tick_stroke_factor);
        milLabelAlpha = context.getResources().getInteger(R.integer.skin_military_mil_label_alpha);
        degreeMediumTickAlpha = context.getResources().getInteger(R.integer.skin_military_degree_medium_tick_alpha);
        cardinalAlpha = context.getResources().getInteger(R.integer.skin_military_cardinal_alpha);
        levelThreshold = getFloatResource(context, R.dimen.skin_military_level_threshold);
        bubbleFillAlpha = context.getResources().getInteger(R.integer.skin_military_bubble_fill_alpha);
        bubbleStrokeFactor = getFloatResource(context, R.dimen.skin_military_bubble_stroke_factor);
        bubbleStrokeAlpha = context.getResources().getInteger(R.integer.skin_military_bubble_stroke_alpha);
        reticleGapFactor = getFloatResource(context, R.dimen.skin_military_reticle_gap_factor);
        stadiaTickRatio = getFloatResource(context, R.dimen.skin_military_stadia_tick_ratio);
        stadiaStepRatio = getFloatResource(context, R.dimen.skin_military_stadia_step_ratio);
        stadiaCount = context.getResources().getInteger(R.integer.skin_military_stadia_count);
        final int dimAlphaRich = context.getResources().getInteger(R.integer.skin_military_dim_alpha_rich);
        final int faintAlphaRich = context.getResources().getInteger(R.integer.skin_military_faint_alpha_rich);
        haloRadiusRatioRich = getFloatResource(context, R.dimen.skin_military_halo_radius_ratio_rich);
        haloHighlightBlendRich = getFloatResource(context, R.dimen.skin_military_halo_highlight_blend_rich);
        deltaEdgeShadowFactorRich = getFloatResource(context, R.dimen.skin_military_delta_edge_shadow_factor_rich);
        deltaEdgeShadowAlphaRich = context.getResources().getInteger(R.integer.skin_military_delta_edge_shadow_alpha_rich);
        bezelSerrationAlphaRich = context.getResources().getInteger(R.integer.skin_military_bezel_serration_alpha_rich);
        lubberShadowFactorRich = getFloatResource(context, R.dimen.skin_military_lubber_shadow_factor_rich);
        lubberShadowAlphaRich = context.getResources().getInteger(R.integer.skin_military_lubber_shadow_alpha_rich);
        gateShadowFactorRich = getFloatResource(context, R.dimen.skin_military_gate_shadow_factor_rich);
        gateShadowAlphaRich = context.getResources().getInteger(R.integer.skin_military_gate_shadow_alpha_rich);
        milMajorTickAlphaRich = context.getResources().getInteger(R.integer.skin_military_mil_major_tick_alpha_rich);
        degreeMediumTickAlphaRich = context.getResources().getInteger(R.integer.skin_military_degree_medium_tick_alpha_rich);
        northArrowShadowFactorRich = getFloatResource(context, R.dimen.skin_military_north_arrow_shadow_factor_rich);
        northArrowShadowAlphaRich = context.getResources().getInteger(R.integer.skin_military_north_arrow_shadow_alpha_rich);
        northCardinalShadowFactorRich = getFloatResource(context, R.dimen.skin_military_north_cardinal_shadow_factor_rich);
        northCardinalShadowDyFactorRich = getFloatResource(context, R.dimen.skin_military_north_cardinal_shadow_dy_factor_rich);
        northCardinalShadowAlphaRich = context.getResources().getInteger(R.integer.skin_military_north_cardinal_shadow_alpha_rich);
        cardinalShadowFactorRich = getFloatResource(context, R.dimen.skin_military_cardinal_shadow_factor_rich);
        cardinalShadowDyFactorRich = getFloatResource(context, R.dimen.skin_military_cardinal_shadow_dy_factor_rich);
        cardinalShadowAlphaRich = context.getResources().getInteger(R.integer.skin_military_cardinal_shadow_alpha_rich);
        stepShadowSpanRatioRich = getFloatResource(context, R.dimen.skin_military_step_shadow_span_ratio_rich);
        stepShadowMidAlphaRich = context.getResources().getInteger(R.integer.skin_military_step_shadow_mid_alpha_rich);
        stepShadowEdgeAlphaRich = context.getResources().getInteger(R.integer.skin_military_step_shadow_edge_alpha_rich);
        stepShadowMidOffsetRatioRich = getFloatResource(context, R.dimen.skin_military_step_shadow_mid_offset_ratio_rich);
        stepBevelStrokeFactorRich = getFloatResource(context, R.dimen.skin_military_step_bevel_stroke_factor_rich);
        stepBevelAlphaRich = context.getResources().getInteger(R.integer.skin_military_step_bevel_alpha_rich);
        stepBevelOffsetFactorRich = getFloatResource(context, R.dimen.skin_military_step_bevel_offset_factor_rich);
        radarStrokeFactorRich = getFloatResource(context, R.dimen.skin_military_radar_stroke_factor_rich);
        radarRingDivisionsRich = context.getResources().getInteger(R.integer.skin_military_radar_ring_divisions_rich);
        radarRingAlphaRich = context.getResources().getInteger(R.integer.skin_military_radar_ring_alpha_rich);
        lensCenterAlphaRich = context.getResources().getInteger(R.integer.skin_military_lens_center_alpha_rich);
        lensMidAlphaRich = context.getResources().getInteger(R.integer.skin_military_lens_mid_alpha_rich);
        lensEdgeAlphaRich = context.getResources().getInteger(R.integer.skin_military_lens_edge_alpha_rich);
        lensMidStopRich = getFloatResource(context, R.dimen.skin_military_lens_mid_stop_rich);
        targetRingAlphaRich = context.getResources().getInteger(R.integer.skin_military_target_ring_alpha_rich);
        bubbleGradientOffsetRatioRich = getFloatResource(context, R.dimen.skin_military_bubble_gradient_offset_ratio_rich);
        bubbleGradientRadiusFactorRich = getFloatResource(context, R.dimen.skin_military_bubble_gradient_radius_factor_rich);
        bubbleGradientStartAlphaRich = context.getResources().getInteger(R.integer.skin_military_bubble_gradient_start_alpha_rich);
        bubbleGradientEndAlphaRich = context.getResources().getInteger(R.integer.skin_military_bubble_gradient_end_alpha_rich);
        bubbleStrokeFactorRich = getFloatResource(context, R.dimen.skin_military_bubble_stroke_factor_rich);
        bubbleLevelStrokeAlphaRich = context.getResources().getInteger(R.integer.skin_military_bubble_level_stroke_alpha_rich);
        bubbleUnlevelStrokeAlphaRich = context.getResources().getInteger(R.integer.skin_military_bubble_unlevel_stroke_alpha_rich);
        reticleAlphaRich = context.getResources().getInteger(R.integer.skin_military_reticle_alpha_rich);
        pipStrokeFactorRich = getFloatResource(context, R.dimen.skin_military_pip_stroke_factor_rich);
        bubblePipThresholdRich = getFloatResource(context, R.dimen.skin_military_bubble_pip_threshold_rich);
        bubblePipScaleRich = getFloatResource(context, R.dimen.skin_military_bubble_pip_scale_rich);
        lensSpecularStartRatioRich = getFloatResource(context, R.dimen.skin_military_specular_start_ratio_rich);
        lensSpecularEndRatioRich = getFloatResource(context, R.dimen.skin_military_specular_end_ratio_rich);
        lensSpecularStartAlphaRich = context.getResources().getInteger(R.integer.skin_military_specular_start_alpha_rich);
        lensSpecularMidAlphaRich = context.getResources().getInteger(R.integer.skin_military_specular_mid_alpha_rich);
        lensSpecularMidStopRich = getFloatResource(context, R.dimen.skin_military_specular_mid_stop_rich);
        lensRimStrokeFactorRich = getFloatResource(context, R.dimen.skin_military_lens_rim_stroke_factor_rich);
        lensRimAlphaRich = context.getResources().getInteger(R.integer.skin_military_lens_rim_alpha_rich);
        // Label text comes from CompassLabels for this context.
        cardinalLabels = CompassLabels.cardinalLabels(context);
        intercardinalLabels = CompassLabels.intercardinalLabels(context);
        final MilitaryPalette palette = skinState.palette;
        faceColor = palette.faceColor;
        ringColor = palette.ringColor;
        markColor = palette.markColor;
        accentColor = palette.accentColor;
        needleColor = palette.needleColor;
        northColor = palette.northColor;
        gradientColor = palette.gradientColor;
        // The rich tier tints the north colour and gradient colour; the plain tier tints the ring
        // colour for both.
        dimColor = skinState.rich ? withAlpha(northColor, dimAlphaRich) : withAlpha(ringColor, dimAlpha);
        faintColor = skinState.rich ? withAlpha(gradientColor, faintAlphaRich) : withAlpha(ringColor, faintAlpha);
        // The bold stroke width depends on whether this is a preview instance.
        boldStrokeWidth = context.getResources().getDimension(skinState.preview ? R.dimen.skin_military_bold_preview : R.dimen.skin_military_bold);
        thinStrokeWidth = context.getResources().getDimension(R.dimen.skin_military_thin);
        textBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Rich tier uses sans-serif faces, plain tier monospace; both tiers keep a bold and a
        // regular face.
        boldTypeface = skinState.rich ? Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD) : Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        regularTypeface = skinState.rich ? Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL) : Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        // Cached labels: the mil labels in steps of 8 and the scale's number labels.
        degreeLabels = new String[8];
        // Index 0 is written as "0" and the rest as two-digit multiples of 8, so index 1 gives
        // "08", 2 gives "16" and 7 gives "56".
        for (int i = 0; i < degreeLabels.length; i++) degreeLabels[i] = i == 0 ? "0" : String.format(Locale.US, "%02d", (i * 8));
        // Sized by the unit's full circle so the angle scale can index it directly by its tick
        // number.
        numberLabels = new String[skinState.angleUnit.fullCircle];
        for (int i = 0; i < numberLabels.length; i++) numberLabels[i] =
                i % skinState.angleUnit.labelStep == 0 ? skinState.angleUnit.formatIndex(i) : "";

        // Paths and bounds are empty until onSizeChanged fills them.
        northArrowPath = new Path();
        lubberPath = new Path();

        arcPath = new Path();
        outerArcBounds = new RectF();
        innerArcBounds = new RectF();
    }

    /**
     * Recomputes everything derived from the view size: centre, the four text sizes and the north
     * arrow, lubber and delta arc geometry that onDraw reuses.
     */
    @Override
    public final void onSizeChanged(int width, int height)
    {
        // Halves are kept as floats, so an odd width such as 101 gives 50.5.
        centerX = width / 2.0F;
        centerY = height / 2.0F;

        // A local paint with the bold face does the measuring, so all four text sizes are fitted
        // in the bold typeface and the shared draw paint is left untouched.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(boldTypeface);
        final Rect rect = new Rect();

        // The width bound is the full view width and the height bound comes from interpolate over
        // the band between stops 5 and 6; all cardinal labels are passed to fitTextSize.
        cardinalTextSize = fitTextSize(width, (int) interpolate(stopRatios[5], stopRatios[6], height * directionSize, 2.0F), paint, rect, cardinalLabels);
        // The intercardinal size is derived rather than fitted, then truncated to an int.
        degreeTextSize = (int) (cardinalTextSize * secondaryDirectionScale);
        // Only the highest label on the scale, formatIndex(fullCircle - labelStep), is passed as
        // the sample for the number size.
        numberTextSize = fitTextSize((int) (width * numberWidthRatio), (int) interpolate(stopRatios[3], stopRatios[4], height * numberSize, 2.0F), paint, rect,
                skinState.angleUnit.formatIndex(skinState.angleUnit.fullCircle - skinState.angleUnit.labelStep));
        // The sample "64" has two digits, like every mil label except "0".
        milTextSize = fitTextSize((int) (width * milWidthRatio), (int) interpolate(stopRatios[1], stopRatios[2], height * milSize, 2.0F), paint, rect, "64");

        // North arrow between stops 4 (tip) and 5 (base), with a notch cut into the base.
        final float arrowTipY = centerY - stopRatios[4] * centerY;
        final float arrowBaseY = centerY - stopRatios[5] * centerY;
        // With centerY 500, stop 4 at 0.7 and stop 5 at 0.6, the tip is at y 150, the base at y
        // 200 and the height is 50.
        final float arrowHeight = arrowBaseY - arrowTipY;
        // The half-width follows the height, so the arrow keeps its shape as the view scales.
        final float northArrowHalfWidth = arrowHeight * northArrowWidthRatio;
        northArrowPath.reset();
        northArrowPath.moveTo(centerX, arrowTipY);
        northArrowPath.lineTo(centerX + northArrowHalfWidth, arrowBaseY);
        // The notch point lies on the centre line, raised from the base toward the tip by the
        // notch ratio of the height.
        northArrowPath.lineTo(centerX, arrowBaseY - arrowHeight * northArrowNotchRatio);
        northArrowPath.lineTo(centerX - northArrowHalfWidth, arrowBaseY);
        northArrowPath.close();

        // Lubber wedge pointing inwards from stop 0.
        final float lubberTipY = centerY - stopRatios[0] * centerY;
        // Subtracting the overhang from stop 1 pushes this edge further inward, past stop 1.
        final float lubberBottomY = centerY - (stopRatios[1] - lubberBottomOverhang) * centerY;
        // Width follows the height from stop 0 to the inner edge, times lubberWidthRatio.
        final float lubberHalfWidth = (lubberBottomY - lubberTipY) * lubberWidthRatio;
        lubberPath.reset();
        // The path's single point is at lubberBottomY and its two corners lie on lubberTipY, so
        // the wedge narrows toward the centre.
        lubberPath.moveTo(centerX, lubberBottomY);
        lubberPath.lineTo(centerX + lubberHalfWidth, lubberTipY);
        lubberPath.lineTo(centerX - lubberHalfWidth, lubberTipY);
        lubberPath.close();

        // Delta arc bounds: the middle of the band between stops 4 and 5, and stop 4 itself.
        final float outerArcRadius = (stopRatios[4] + stopRatios[5]) * centerX / 2.0F;
        // onDraw strokes this arc with width centerX * (stop 4 - stop 5); centred on the mean
        // radius, the stroke spans exactly from stop 5 to stop 4.
        outerArcBounds.set(centerX - outerArcRadius, centerY - outerArcRadius, centerX + outerArcRadius, centerY + outerArcRadius);
        // The bold edge line sits on stop 4 itself.
        final float innerArcRadius = stopRatios[4] * centerX;
        innerArcBounds.set(centerX - innerArcRadius, centerY - innerArcRadius, centerX + innerArcRadius, centerY + innerArcRadius);

        // Rich-tier halo gradient; built but not applied.
        if (skinState.rich && centerX > 0)
        {
            new RadialGradient(centerX, centerY, centerX * haloRadiusRatioRich,
                    blend(needleColor, haloHighlightBlendRich, Color.WHITE), needleColor, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Paints in fixed layers: view-fixed face parts first, then the scales rotated by the azimuth,
     * then the tilt bubble unrotated at the centre; later layers cover earlier ones.
     */
    @Override
    public final void onDraw(Canvas canvas)
    {
        final Paint paint = this.paint;
        // Reset clears the shader, shadow, typeface and style left by the previous frame;
        // anti-aliasing must be set again afterwards.
        paint.reset();
        paint.setAntiAlias(true);
        drawBackground(canvas, faceColor);
        // The angle scale's range, steps and labels all come from this unit.
        final AngleUnit tickScale = skinState.angleUnit;

        // Rich tier: range rings between stops 6 and 7, then shaded steps with a bevel ring
        // inside stops 2 and 4.
        final boolean rich = skinState.rich;
        // Rich-only layers go first so the hairline rings and ticks below are drawn over them.
        if (rich)
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radarStrokeFactorRich * thinStrokeWidth);
            final float innerR = centerX * stopRatios[7];
            final float outerR = centerX * stopRatios[6];
            // The loop runs from 1 to divisions - 1 so the two end rings coincide with the stop 6
            // and stop 7 hairlines drawn later; with 4 divisions the rings fall at one quarter,
            // half and three quarters of the band.
            for (int r = 1; r < radarRingDivisionsRich; r++)
            {
                paint.setColor(withAlpha(gradientColor, radarRingAlphaRich));
                canvas.drawCircle(centerX, centerY, innerR + (outerR - innerR) * r / radarRingDivisionsRich, paint);
            }
            // RadialGradient rejects a radius of 0 or less, and the radius here is a multiple of
            // centerX, which stays 0 until onSizeChanged runs.
            if (centerX > 0)
            {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.BUTT);
                final float innerEdge = centerX * stopRatios[2];
                // The shadow takes a fraction of the band between stops 2 and 3.
                final float shadowWidth = (stopRatios[2] - stopRatios[3]) * centerX * stepShadowSpanRatioRich;
                // A stroke is centred on its radius, so pulling it in by half its width puts its
                // outer edge on stop 2.
                final float shadowRadius = innerEdge - shadowWidth / 2.0F;
                paint.setStrokeWidth(shadowWidth);
                // Opaque white lets the shader's colours show with unchanged alpha.
                paint.setColor(Color.WHITE);
                paint.setShader(new RadialGradient(centerX, centerY, centerX * stopRatios[2],
                        new int[]{Color.TRANSPARENT, withAlpha(Color.BLACK, stepShadowMidAlphaRich), withAlpha(Color.BLACK, stepShadowEdgeAlphaRich)},
                        new float[]{coerceIn((innerEdge - shadowWidth) / innerEdge, 0.0F, 1.0F), coerceIn((innerEdge - shadowWidth * stepShadowMidOffsetRatioRich) / innerEdge, 0.0F, 1.0F), 1.0F},
                        Shader.TileMode.CLAMP));
                // Gradient stops are the inner edge of the stroke, a mid point and stop 2, all
                // divided by innerEdge; with innerEdge 400, width 20 and mid offset 0.5 they come
                // to 0.95, 0.975 and 1.0, and coerceIn keeps each within 0 to 1.
                canvas.drawCircle(centerX, centerY, shadowRadius, paint);
                // The shader is cleared before the bevel so it draws in its plain colour.
                paint.setShader(null);
                final float bevelWidth = stepBevelStrokeFactorRich * thinStrokeWidth;
                paint.setStrokeWidth(bevelWidth);
                paint.setColor(withAlpha(Color.WHITE, stepBevelAlphaRich));
                // The bevel ring is offset from the edge by a multiple of thinStrokeWidth.
                canvas.drawCircle(centerX, centerY, innerEdge + stepBevelOffsetFactorRich * thinStrokeWidth, paint);
                // The second step repeats the same shading, taking stop 4 as its edge and the band
                // between stops 4 and 5 as its width.
                final float bubbleEdge = centerX * stopRatios[4];
                final float bubbleShadowWidth = (stopRatios[4] - stopRatios[5]) * centerX * stepShadowSpanRatioRich;
                paint.setStrokeWidth(bubbleShadowWidth);
                paint.setColor(Color.WHITE);
                paint.setShader(new RadialGradient(centerX, centerY, bubbleEdge,
                        new int[]{Color.TRANSPARENT, withAlpha(Color.BLACK, stepShadowMidAlphaRich), withAlpha(Color.BLACK, stepShadowEdgeAlphaRich)},
                        new float[]{coerceIn((bubbleEdge - bubbleShadowWidth) / bubbleEdge, 0.0F, 1.0F), coerceIn((bubbleEdge - bubbleShadowWidth * stepShadowMidOffsetRatioRich) / bubbleEdge, 0.0F, 1.0F), 1.0F},
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(centerX, centerY, bubbleEdge - bubbleShadowWidth / 2.0F, paint);
                paint.setShader(null);
                paint.setStrokeWidth(bevelWidth);
                paint.setColor(withAlpha(Color.WHITE, stepBevelAlphaRich));
                canvas.drawCircle(centerX, centerY, bubbleEdge + stepBevelOffsetFactorRich * thinStrokeWidth, paint);
            }
        }

        // Delta arc from the top to the target, drawn while a target is set: a wide translucent
        // band between stops 4 and 5 and a bold line on stop 4.
        if (skinState.targetAzimuth != null)
        {
            // Band colour is the tier's accent or mark colour at deltaArcAlpha.
            paint.setColor(withAlpha(rich ? accentColor : markColor, deltaArcAlpha));
            paint.setStyle(Paint.Style.STROKE);
            // This width matches the mean radius set in onSizeChanged so the band fills stops 4 to
            // 5.
            paint.setStrokeWidth(centerX * (stopRatios[4] - stopRatios[5]));
            // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts at the top under
            // the lubber; a negative sweep runs counter-clockwise. This arc is drawn before the
            // scale rotation, so it stays fixed to the view.
            canvas.drawArc(outerArcBounds, -90.0F, skinState.normalizedDelta, false, paint);
            paint.setColor(rich ? accentColor : markColor);
            paint.setStrokeWidth(boldStrokeWidth);
            if (rich)
            {
                // Only the rich tier adds a glow under the edge line.
                paint.setShadowLayer(deltaEdgeShadowFactorRich * thinStrokeWidth, 0.0F, 0.0F, withAlpha(accentColor, deltaEdgeShadowAlphaRich));
            }
            canvas.drawArc(innerArcBounds, -90.0F, skinState.normalizedDelta, false, paint);
            // The shadow layer stays on the paint until cleared, so each shadowed draw clears it
            // right after.
            paint.clearShadowLayer();
        }

        // Hairline rings at stops 1 to 7.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setColor(faintColor);
        // Seven circles, one per stop from 1 to 7; stops 0, 8 and 9 get no hairline.
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[1], paint);
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[2], paint);
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[3], paint);
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[4], paint);
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[5], paint);
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[6], paint);
        canvas.drawCircle(centerX, centerY, centerX * stopRatios[7], paint);

        // Bezel serration: a short line every 6 degrees between stops 0 and 1.
        canvas.save();
        paint.setColor(rich ? withAlpha(northColor, bezelSerrationAlphaRich) : withAlpha(ringColor, bezelSerrationAlpha));
        paint.setStrokeWidth(bezelSerrationStrokeFactor * thinStrokeWidth);
        // 120 steps of 3 degrees make a full turn, and drawing only on even steps leaves 60 lines,
        // one every 6 degrees.
        for (int i = 0; i < 120; i++)
        {
            if (i % 2 == 0)
            {
                canvas.drawLine(centerX, centerY - centerY * stopRatios[0], centerX, centerY - centerY * stopRatios[1], paint);
            }
            // Each rotation is relative to the last; save and restore drop the accumulated turn.
            canvas.rotate(3.0F, centerX, centerY);
        }
        canvas.restore();

        // Sighting wires at the top, between stops 2/3, 4/5 and 6/7.
        paint.setColor(withAlpha(rich ? accentColor : markColor, sightingWireAlpha));
        paint.setStrokeWidth(sightingWireStrokeFactor * thinStrokeWidth);
        // These wires stay at the top of the view, in line with the lubber wedge.
        canvas.drawLine(centerX, centerY - centerY * stopRatios[2], centerX, centerY - centerY * stopRatios[3], paint);
        canvas.drawLine(centerX, centerY - centerY * stopRatios[4], centerX, centerY - centerY * stopRatios[5], paint);
        canvas.drawLine(centerX, centerY - centerY * stopRatios[6], centerX, centerY - centerY * stopRatios[7], paint);

        // Lubber wedge, with a shadow in the rich tier.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(accentColor);
        if (rich)
        {
            paint.setShadowLayer(lubberShadowFactorRich * thinStrokeWidth, 0.0F, 0.0F, withAlpha(accentColor, lubberShadowAlphaRich));
        }
        // The wedge is drawn before the scale rotation, so it stays at the top while the dial
        // turns.
        canvas.drawPath(lubberPath, paint);
        paint.clearShadowLayer();

        // Scales and labels, turned against the current rotation.
        canvas.save();
        // Turning by the negative azimuth brings the scale's bearing equal to the azimuth to the
        // top; everything until the matching restore is drawn in this turned frame.
        canvas.rotate(-skinState.azimuth, centerX, centerY);

        // Target gate: two lines between stops 4 and 5, either side of the target bearing.
        if (skinState.targetAzimuth != null)
        {
            // targetAzimuth is a boxed value checked for null above and unboxed once here.
            final float target = skinState.targetAzimuth;
            canvas.save();
            // Nested inside the azimuth turn, so the gate sits at the target bearing on the dial
            // and moves with it.
            canvas.rotate(target, centerX, centerY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(boldStrokeWidth);
            paint.setColor(rich ? accentColor : markColor);
            if (rich)
            {
                paint.setShadowLayer(gateShadowFactorRich * thinStrokeWidth, 0.0F, 0.0F, withAlpha(accentColor, gateShadowAlphaRich));
            }
            // The two lines sit gateOffsetRatio of the half width either side of the target
            // bearing, spanning stops 4 to 5.
            canvas.drawLine(centerX - centerX * gateOffsetRatio, centerY - centerY * stopRatios[4], centerX - centerX * gateOffsetRatio, centerY - centerY * stopRatios[5], paint);
            canvas.drawLine(centerX + centerX * gateOffsetRatio, centerY - centerY * stopRatios[4], centerX + centerX * gateOffsetRatio, centerY - centerY * stopRatios[5], paint);
            paint.clearShadowLayer();
            canvas.restore();
        }

        // Mil scale: 64 ticks between stops 2 and 3, longer every 4th, labelled every 8th.
        final Typeface degreeTypeface = rich ? regularTypeface : boldTypeface;
        paint.setTypeface(degreeTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        // 64 ticks times 5.625 degrees make 360, so the canvas turns exactly once through this
        // loop.
        for (int i = 0; i < 64; i++)
        {
            final boolean medium = i % 4 == 0;
            final boolean large = i % 8 == 0;
            paint.setStyle(Paint.Style.STROKE);
            // Tick 0 uses the accent or mark colour, every 4th tick the ring colour (with an alpha
            // in the rich tier), and the rest dimColor.
            paint.setColor(i == 0 ? (rich ? accentColor : markColor) : medium ? (rich ? withAlpha(ringColor, milMajorTickAlphaRich) : ringColor) : dimColor);
            paint.setStrokeWidth(medium ? milMajorTickStrokeFactor * boldStrokeWidth : thinStrokeWidth);
            // Every 4th tick reaches stop 3; the others stop halfway between stops 2 and 3.
            canvas.drawLine(centerX, centerY - centerY * stopRatios[2], centerX, centerY - centerY * (medium ? stopRatios[3] : (stopRatios[2] + stopRatios[3]) / 2.0F), paint);

            if (large)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(milTextSize);
                paint.setColor(i == 0 ? (rich ? accentColor : markColor) : withAlpha(ringColor, milLabelAlpha));
                // large is true only when i is a multiple of 8, so i / 8 runs from 0 to 7 and
                // stays inside degreeLabels.
                final String label = degreeLabels[i / 8];
                paint.getTextBounds(label, 0, label.length(), textBounds);
                // exactCenterY of baseline-relative bounds is negative for glyphs above the
                // baseline; subtracting it centres the text on the radius midway between stops 1
                // and 2, so bounds from -20 to 0 move the baseline 10 pixels down.
                canvas.drawText(label, centerX, centerY - centerY * (stopRatios[1] + stopRatios[2]) / 2.0F - textBounds.exactCenterY(), paint);
            }
            // The rotation comes after the draw, so tick i lands at i * 5.625 degrees.
            canvas.rotate(5.625F, centerX, centerY);
        }

        // Angle scale in steps of 5: ticks from stop 4 inwards, numbers between stops 3 and 4.
        paint.setTypeface(regularTypeface);
        // Indices run from 0 up to fullCircle - 1 in steps of 5, so they always stay inside
        // numberLabels; with a full circle of 360 the last index is 355.
        final IntProgression numberRange = RangesKt.step(RangesKt.until(0, tickScale.fullCircle), 5);
        final int first = numberRange.getFirst();
        final int last = numberRange.getLast();
        final int step = numberRange.getStep();
        // Skips the loop when the range is empty, for example when fullCircle is 0 or less.
        if (step > 0 && first <= last || step < 0 && last <= first)
        {
            for (int number = first; ; number += step)
            {
                // Only multiples of 5 are visited, so a label appears at an index that is a
                // multiple of both 5 and labelStep.
                final boolean large = number % tickScale.labelStep == 0;
                final boolean medium = number % tickScale.minorStep == 0;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(number == 0 ? (rich ? accentColor : markColor) : large ? ringColor : medium ? (rich ? withAlpha(northColor, degreeMediumTickAlphaRich) : withAlpha(ringColor, degreeMediumTickAlpha)) : dimColor);
                paint.setStrokeWidth(large ? boldStrokeWidth : thinStrokeWidth);
                // Index 0 gets no tick; the north arrow drawn later takes its place.
                if (number != 0)
                {
                    // Label ticks reach stop 5; minorStep ticks go two thirds of the way from stop
                    // 4 to stop 5, and the rest one third.
                    canvas.drawLine(centerX, centerY - centerY * stopRatios[4], centerX, centerY - centerY * (large ? stopRatios[5] : (medium ? (stopRatios[4] + 2.0F * stopRatios[5]) / 3.0F : (2.0F * stopRatios[4] + stopRatios[5]) / 3.0F)), paint);
                }
                if (large)
                {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(numberTextSize);
                    // The label is measured each time so its baseline can be centred between stops
                    // 3 and 4.
                    final String label = numberLabels[number];
                    paint.getTextBounds(label, 0, label.length(), textBounds);
                    canvas.drawText(label, centerX, centerY - centerY * (stopRatios[3] + stopRatios[4]) / 2.0F - textBounds.exactCenterY(), paint);
                }
                // The turn per step comes from tickScale.normalize(5), applied after drawing.
                canvas.rotate(tickScale.normalize(5), centerX, centerY);
                // The loop ends on the last value itself rather than testing number past it, which
                // keeps number from stepping beyond the range.
                if (number == last)
                {
                    break;
                }
            }
        }

        // North arrow, with a shadow in the rich tier.
        paint.setStyle(Paint.Style.FILL);
        if (rich)
        {
            paint.setShadowLayer(thinStrokeWidth * northArrowShadowFactorRich, 0.0F, 0.0F, withAlpha(accentColor, northArrowShadowAlphaRich));
        }
        paint.setColor(accentColor);
        // Drawn in the turned frame, so the arrow marks index 0 of the scale rather than the top
        // of the view.
        canvas.drawPath(northArrowPath, paint);
        paint.clearShadowLayer();

        // Cardinals between stops 5 and 6; North is highlighted.
        final float letterY = centerY - centerY * (stopRatios[5] + stopRatios[6]) / 2.0F;
        // letterY is the radius midway between stops 5 and 6; all eight letters share it.
        paint.setTypeface(boldTypeface);
        paint.setTextSize(cardinalTextSize);
        // Four turns of 90 degrees bring the canvas back to the scale's starting angle after the
        // loop.
        for (int i = 0; i < 4; i++)
        {
            final String label = cardinalLabels[i];
            // The first label is always the highlighted one.
            if (i == 0)
            {
                paint.setColor(rich ? accentColor : markColor);
                if (rich)
                {
                    paint.setShadowLayer(northCardinalShadowFactorRich * thinStrokeWidth, 0.0F, thinStrokeWidth * northCardinalShadowDyFactorRich, withAlpha(accentColor, northCardinalShadowAlphaRich));
                }
            }
            else
            {
                paint.setColor(withAlpha(ringColor, cardinalAlpha));
                if (rich)
                {
                    paint.setShadowLayer(cardinalShadowFactorRich * thinStrokeWidth, 0.0F, thinStrokeWidth * cardinalShadowDyFactorRich, withAlpha(Color.BLACK, cardinalShadowAlphaRich));
                }
                else
                {
                    // In the plain tier this clears a shadow from nowhere; in the rich tier each
                    // label sets its own shadow, so no clear is needed there.
                    paint.clearShadowLayer();
                }
            }
            paint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.drawText(label, centerX, letterY - textBounds.exactCenterY(), paint);
            canvas.rotate(90.0F, centerX, centerY);
        }
        // The last cardinal's shadow is cleared so the intercardinals draw without it.
        paint.clearShadowLayer();
        // Intercardinals at 45/135/225/315.
        canvas.rotate(45.0F, centerX, centerY);
        // The intercardinals use the smaller derived size, the regular face and dimColor.
        paint.setTypeface(regularTypeface);
        paint.setTextSize(degreeTextSize);
        paint.setColor(dimColor);
        // Same 90 degree stepping as the cardinals, starting from the 45 degree turn just applied.
        for (int i = 0; i < 4; i++)
        {
            final String label = intercardinalLabels[i];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.drawText(label, centerX, letterY - textBounds.exactCenterY(), paint);
            canvas.rotate(90.0F, centerX, centerY);
        }

        // Restore the canvas rotation
        canvas.restore();

        // Tilt bubble inside stop 7, with a reticle, stadia ticks and a centre cross.
        final boolean level = Math.hypot(tiltX, tiltY) < levelThreshold;
        // The rich tier draws its whole bubble section and returns; the plain tier's drawing below
        // runs only when rich is false.
        if (rich)
        {
            // Every radius here is a multiple of centerX or centerY, and RadialGradient rejects a
            // radius of 0 or less.
            if (centerX <= 0 || centerY <= 0)
            {
                return;
            }
            // Travel radius plus bubble radius equals centerX * stop 7, so at tilt magnitude 1 the
            // bubble's edge touches the stop 7 ring; update keeps the magnitude at most 1.
            final float movableRadius = centerX * (stopRatios[7] - stopRatios[8]);
            final float bubbleRadius = centerX * stopRatios[8];
            // The lens radius is scaled by centerY, while the bubble travel above is scaled by
            // centerX.
            final float bubbleTravel = centerY * stopRatios[7];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setShader(new RadialGradient(centerX, centerY, bubbleTravel,
                    new int[]{withAlpha(Color.BLACK, lensCenterAlphaRich), withAlpha(faceColor, lensMidAlphaRich), withAlpha(ringColor, lensEdgeAlphaRich)},
                    new float[]{0.0F, lensMidStopRich, 1.0F}, Shader.TileMode.CLAMP));
            // The lens fill goes under the target ring, bubble, reticle and highlight that follow.
            canvas.drawCircle(centerX, centerY, bubbleTravel, paint);
            paint.setShader(null);

            // Target ring at the centre: the bubble sits on it when level.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thinStrokeWidth);
            paint.setColor(withAlpha(ringColor, targetRingAlphaRich));
            canvas.drawCircle(centerX, centerY, bubbleRadius, paint);

            // Positive tiltX moves the bubble right and positive tiltY moves it down.
            final float bubbleX = centerX + (float) tiltX * movableRadius;
            final float bubbleY = centerY + (float) tiltY * movableRadius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setShader(new RadialGradient(bubbleX - bubbleRadius * bubbleGradientOffsetRatioRich, bubbleY - bubbleRadius * bubbleGradientOffsetRatioRich, bubbleRadius * bubbleGradientRadiusFactorRich,
                    withAlpha(ringColor, bubbleGradientStartAlphaRich), withAlpha(ringColor, bubbleGradientEndAlphaRich), Shader.TileMode.CLAMP));
            canvas.drawCircle(bubbleX, bubbleY, bubbleRadius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(bubbleStrokeFactorRich * thinStrokeWidth);
            // Only the outline changes with the level state in this tier; the fill gradient stays
            // the same.
            paint.setColor(withAlpha(ringColor, level ? bubbleLevelStrokeAlphaRich : bubbleUnlevelStrokeAlphaRich));
            canvas.drawCircle(bubbleX, bubbleY, bubbleRadius, paint);

            // Reticle: a cross with a gap at the centre, and stadia ticks along both axes.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thinStrokeWidth);
            paint.setColor(withAlpha(ringColor, reticleAlphaRich));
            // The gap half-length is the stop 9 radius times reticleGapFactor, scaled by centerY.
            final float enclosed = centerY * stopRatios[9] * reticleGapFactor;
            canvas.drawLine(centerX - bubbleTravel, centerY, centerX - enclosed, centerY, paint);
            canvas.drawLine(centerX + enclosed, centerY, centerX + bubbleTravel, centerY, paint);
            canvas.drawLine(centerX, centerY - bubbleTravel, centerX, centerY - enclosed, paint);
            canvas.drawLine(centerX, centerY + enclosed, centerX, centerY + bubbleTravel, paint);
            final float wireExtent = stadiaTickRatio * centerX;
            // With stadiaCount 3 and a step ratio of 0.25 the ticks sit at a quarter, half and
            // three quarters of the lens radius, four ticks per step.
            for (int ring = 1; ring <= stadiaCount; ring++)
            {
                final float offset = ring * stadiaStepRatio * bubbleTravel;
                canvas.drawLine(centerX - offset, centerY - wireExtent, centerX - offset, centerY + wireExtent, paint);
                canvas.drawLine(centerX + offset, centerY - wireExtent, centerX + offset, centerY + wireExtent, paint);
                canvas.drawLine(centerX - wireExtent, centerY - offset, centerX + wireExtent, centerY - offset, paint);
                canvas.drawLine(centerX - wireExtent, centerY + offset, centerX + wireExtent, centerY + offset, paint);
            }
            // Centre cross in the accent colour.
            final float pipSpan = centerX * stopRatios[9];
            // The centre cross uses a multiple of the bold width in the accent colour.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pipStrokeFactorRich * boldStrokeWidth);
            paint.setColor(accentColor);
            canvas.drawLine(centerX - pipSpan, centerY, centerX + pipSpan, centerY, paint);
            canvas.drawLine(centerX, centerY - pipSpan, centerX, centerY + pipSpan, paint);
            // Cross on the bubble, once the tilt passes the threshold.
            if (Math.hypot(tiltX, tiltY) > bubblePipThresholdRich)
            {
                // Reuses the paint state set for the centre cross, so the bubble cross has the
                // same colour and width.
                final float pipLength = pipSpan * bubblePipScaleRich;
                canvas.drawLine(bubbleX - pipLength, bubbleY, bubbleX + pipLength, bubbleY, paint);
                canvas.drawLine(bubbleX, bubbleY - pipLength, bubbleX, bubbleY + pipLength, paint);
            }

            // Lens: a specular half-disc, then the rim.
            arcPath.reset();
            // Starting at 135 degrees and sweeping 180 covers the upper-left half of the lens.
            arcPath.addArc(new RectF(centerX - bubbleTravel, centerY - bubbleTravel, centerX + bubbleTravel, centerY + bubbleTravel), 135.0F, 180.0F);
            // Closing the path joins the arc's ends with a straight chord through the centre,
            // giving a filled half-disc.
            arcPath.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The gradient runs from the upper-left toward the lower-right and ends transparent.
            paint.setShader(new LinearGradient(centerX - bubbleTravel * lensSpecularStartRatioRich, centerY - bubbleTravel * lensSpecularStartRatioRich, centerX + bubbleTravel * lensSpecularEndRatioRich, centerY + bubbleTravel * lensSpecularEndRatioRich,
                    new int[]{withAlpha(Color.WHITE, lensSpecularStartAlphaRich), withAlpha(Color.WHITE, lensSpecularMidAlphaRich), Color.TRANSPARENT},
                    new float[]{0.0F, lensSpecularMidStopRich, 1.0F}, Shader.TileMode.CLAMP));
            canvas.drawPath(arcPath, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lensRimStrokeFactorRich * thinStrokeWidth);
            paint.setColor(withAlpha(ringColor, lensRimAlphaRich));
            canvas.drawCircle(centerX, centerY, bubbleTravel, paint);
            // Returns so the plain-tier bubble below is not drawn on top.
            return;
        }
        // Same travel as the rich tier: at tilt magnitude 1 the bubble edge reaches stop 7.
        final float boundary = centerX * (stopRatios[7] - stopRatios[8]);
        // Same gap rule as the rich reticle.
        final float reticle = centerY * stopRatios[9] * reticleGapFactor;
        // Bubble radius; the target ring and the bubble share it, so they coincide when the tilt
        // is zero.
        final float goggle = centerX * stopRatios[8];

        // Target ring at the centre.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setColor(faintColor);
        // No shader is used in this tier, so a zero centre needs no guard here.
        canvas.drawCircle(centerX, centerY, goggle, paint);

        // Bubble, moved by the tilt; marked in the mark colour when level.
        canvas.save();
        // The bubble is drawn at the centre inside a translated frame rather than at a computed
        // point.
        canvas.translate((float) tiltX * boundary, (float) tiltY * boundary);
        paint.setStyle(Paint.Style.FILL);
        // A level bubble is filled with the mark colour and an unlevel one with the ring colour,
        // both at bubbleFillAlpha.
        paint.setColor(withAlpha(level ? markColor : ringColor, bubbleFillAlpha));
        canvas.drawCircle(centerX, centerY, goggle, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is bold when level and a multiple of the thin width otherwise.
        paint.setStrokeWidth(level ? boldStrokeWidth : thinStrokeWidth * bubbleStrokeFactor);
        paint.setColor(level ? markColor : withAlpha(ringColor, bubbleStrokeAlpha));
        canvas.drawCircle(centerX, centerY, goggle, paint);
        canvas.restore();

        // Reticle: a cross with a gap at the centre, and stadia ticks along both axes.
        final float lensRadius = centerY * stopRatios[7];
        // The reticle and stadia are drawn after the bubble, so they show over it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setColor(dimColor);
        canvas.drawLine(centerX - lensRadius, centerY, centerX - reticle, centerY, paint);
        canvas.drawLine(centerX + reticle, centerY, centerX + lensRadius, centerY, paint);
        canvas.drawLine(centerX, centerY - lensRadius, centerX, centerY - reticle, paint);
        canvas.drawLine(centerX, centerY + reticle, centerX, centerY + lensRadius, paint);
        final float tick = centerX * stadiaTickRatio;
        // Same stadia layout as the rich tier, measured from this lens radius.
        for (int i = 1; i <= stadiaCount; i++)
        {
            final float offset = i * stadiaStepRatio * lensRadius;
            canvas.drawLine(centerX - offset, centerY - tick, centerX - offset, centerY + tick, paint);
            canvas.drawLine(centerX + offset, centerY - tick, centerX + offset, centerY + tick, paint);
            canvas.drawLine(centerX - tick, centerY - offset, centerX + tick, centerY - offset, paint);
            canvas.drawLine(centerX - tick, centerY + offset, centerX + tick, centerY + offset, paint);
        }
        // Cross on the bubble, drawn over the reticle.
        canvas.save();
        // Repeats the bubble's translation so the cross moves with it and lies over the reticle.
        canvas.translate((float) tiltX * boundary, (float) tiltY * boundary);
        paint.setColor(markColor);
        paint.setStrokeWidth(boldStrokeWidth);
        final float pipSpan = centerX * stopRatios[9];
        canvas.drawLine(centerX - pipSpan, centerY, centerX + pipSpan, centerY, paint);
        canvas.drawLine(centerX, centerY - pipSpan, centerX, centerY + pipSpan, paint);
        canvas.restore();
    }

    /**
     * Eases the tilt toward skinState's roll and pitch components by factor, then limits the
     * result to the unit circle so the bubble stays inside its ring.
     */
    @Override
    public final void update(final double factor)
    {
        // Each step covers factor of the remaining gap: from 0 toward 0.8 with factor 0.25 gives
        // 0.2; factor 1 jumps straight to the target and 0 leaves the tilt unchanged.
        tiltX += (skinState.rollComponent - tiltX) * factor;
        tiltY += (skinState.pitchComponent - tiltY) * factor;
        // Clamp the vector to the unit circle, keeping its direction.
        final double magnitude = Math.sqrt(tiltX * tiltX + tiltY * tiltY);
        // Only vectors longer than 1 are scaled; (0.9, 0.9) has length about 1.273 and becomes
        // about (0.707, 0.707), keeping its direction.
        if (magnitude > 1.0)
        {
            tiltX /= magnitude;
            tiltY /= magnitude;
        }
    }

}
