/*
 * Paints a marine-style compass dial on an Android canvas from the shared HeadingDisplay state,
 * either in a palette-driven flat style or in a rich style with fixed colours and shadows. The
 * constructor resolves colours, stroke widths and ratios from resources, and onSizeChanged then
 * sets the centre, text sizes, needle and lubber paths, ring rectangles and the rich sweep
 * gradient that onDraw reads. update eases the smoothed tilt toward the state's tilt and keeps it
 * inside the unit circle, and onDraw places the level bubble from that smoothed value. All drawing
 * goes through one shared Paint that onDraw resets at the start of each frame. Radii come from the
 * state's gradientStops, used from the bezel at index 0 to the bubble at index 8.
 */
package net.peltetix.compass.support;

import kotlin.ranges.RangesKt;
import kotlin.ranges.IntProgression;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import java.util.Arrays;

import net.peltetix.compass.R;

/**
 * Marine dial skin.
 *
 * <p>Draws a rotating tick ladder with heading numbers, a compass rose made of
 * split needles (a lit and a dark flank each), the cardinal letters, a fixed
 * lubber mark, an optional bearing alidade with its deviation arc, and a level
 * bubble in the hub.
 *
 * <p>When {@link HeadingDisplay#rich} is set, the skin adds a shadowed bezel
 * with a brass sweep gradient, outlined and shadowed cardinal letters, a
 * gradient hub and a gradient bubble, all in fixed colours.
 */
public final class MarineDialSkin extends BaseSkin {

    /**
     * Shared display state; onDraw reads azimuth, bearing, deviation, tilt and the style flag from
     * it on every frame, so changes show on the next draw. Its gradientStops array is read at
     * indexes 0 to 8, so it needs at least nine entries.
     */
    public final HeadingDisplay dialState;

    // ===== Dimension ratios =====
    public final float directionHeightDivisor;
    /**
     * Fraction of the view width passed as the width limit when the number text size is fitted.
     */
    public final float numberWidthRatio;
    /**
     * Multiplies the hub radius (stop 7 of half the width) to give the distance of a cardinal
     * needle's side corner from the centre.
     */
    public final float cardinalWaistFactor;
    public final float northWaistFactor;
    /**
     * Angle in degrees between an inter-cardinal needle's axis and its side corners; those corners
     * lie on the hub edge.
     */
    public final double interFlareDegrees;
    /**
     * Scales the inter-cardinal tip radius (stop 6) to the half-wind needle's tip radius.
     */
    public final float halfTipRatio;
    public final float halfWaistFactor;
    /**
     * Half-width of the lubber triangle as a fraction of its height.
     */
    public final float lubberWidthRatio;
    /**
     * Multiplier on the thin stroke for the outermost ring, which only the flat style draws.
     */
    public final float outerRingStrokeFactor;

    // ===== Gradient stops and shadow ratios =====
    // -- Bubble positioning + level threshold
    public final float bubbleMarginFactor;
    /**
     * Tilt length below which the bubble counts as level; it is compared with the smoothed tilt,
     * whose length update keeps at 1 or less.
     */
    public final double levelThreshold;
    // -- Hub stroke weight
    public final float cabochonStrokeFactor;
    // -- Rich-style bezel sweep gradient stops
    public final float[] brassStops;
    // -- Bezel shadow and rim
    public final float bezelShadowBlurRatio;
    /**
     * Vertical shadow offset as a fraction of the bezel radius; the blur ratio above scales the
     * same radius.
     */
    public final float bezelShadowDyRatio;
    public final float bezelRimStrokeFactor;
    // -- Lubber bug shadow + alidade stroke
    public final float lubberShadowBlurFactor;
    /**
     * Multiplier on the thin stroke for the rich alidade; the flat alidade uses the bold stroke
     * instead.
     */
    public final float alidadeStrokeFactor;
    // -- Cardinal label outline + drop shadow
    public final float cardinalOutlineStrokeFactor;
    public final float cardinalShadowBlurFactor;
    public final float cardinalShadowDyFactor;
    // -- Hub shadow and gradient
    public final float cabochonShadowBlurFactor;
    public final float cabochonShadowDyFactor;
    public final float cabochonGradientOffsetRatio;
    public final float cabochonGradientRadiusFactor;
    /**
     * Positions for the three hub gradient colours in onDraw; RadialGradient needs as many
     * positions as colours.
     */
    public final float[] cabochonStops;
    public final float cabochonStrokeFactorRich;
    // -- Bubble highlight + ring
    public final float bubbleGradientOffsetRatio;
    public final float bubbleGradientRadiusFactor;
    public final float bubbleStrokeFactor;
    // -- Alphas
    public final int deltaArcAlpha;
    /**
     * Alpha values from integer resources, each applied through ColorUtil.withAlpha to a palette
     * colour or to black.
     */
    public final int outerRingAlpha;
    public final int rhumbRingAlpha;
    public final int tickMediumAlpha;
    public final int bubbleFillAlpha;
    public final int bezelShadowAlpha;
    public final int lubberShadowAlpha;
    public final int rhumbRingAlphaRich;
    public final int cardinalShadowAlpha;
    public final int cabochonShadowAlpha;
    public final int bubbleStrokeAlpha;

    // -- Rose colours: palette-derived (flat) or fixed (rich)
    public final int cardinalRoseColor;
    /**
     * Each needle has a lit flank drawn left of its axis and a dark flank drawn right of it, as
     * built by buildNeedlePaths.
     */
    public final int cardinalRoseDarkColor;
    public final int interLitColor;
    public final int interDarkColor;
    public final int halfLitColor;
    public final int halfDarkColor;
    public final int northLitColor;
    public final int northDarkColor;

    // ===== Palette =====
    public final int baseColor;
    /**
     * Base fills the background and the flat hub; accent marks ticks, rings and letters; mark
     * colours the zero tick, deviation arc, flat alidade and a level bubble; light colours the
     * flat lubber and north needle.
     */
    public final int accentColor;
    public final int markColor;
    public final int lightColor;
    /**
     * Dim and faint are the accent colour with resource alphas: dim for minor ticks, faint for the
     * guide rings and the bubble target ring.
     */
    public final int dimColor;
    public final int faintColor;

    /**
     * Stroke widths in pixels; the bold one comes from a separate preview dimension when the dial
     * is a preview, and marks major ticks, the flat alidade and a level bubble.
     */
    public final float boldStroke;
    public final float thinStroke;

    // ===== Paints =====
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every getTextBounds call in onDraw, so drawing text creates no new Rect; it holds
     * the bounds of the label measured last.
     */
    public final Rect textBounds = new Rect();

    // ===== Typefaces =====
    public final Typeface boldTypeface;
    public final Typeface monoTypeface;

    /**
     * Index 0 is drawn at the north needle and each following index 90 degrees clockwise from it;
     * four entries are read.
     */
    public final String[] cardinalLabels;
    /**
     * One entry per unit of the full circle, empty except at multiples of the label step, so the
     * tick loop can index it directly by tick value.
     */
    public final String[] tickLabels;

    // ===== Cached geometry =====
    public float centerX;
    /**
     * Set in onSizeChanged to half the view width and height; every path, ring and label is placed
     * around this point.
     */
    public float centerY;

    /**
     * Pixel text sizes fitted in onSizeChanged and applied in onDraw.
     */
    public int cardinalTextSize;
    public int numberTextSize;

    // ===== Compass rose needles (rebuilt per size change) =====
    public final Path cardinalLitPath = new Path();
    public final Path cardinalDarkPath = new Path();
    /**
     * North shares the cardinal tip radius but has its own waist factor and colours.
     */
    public final Path northLitPath = new Path();
    public final Path northDarkPath = new Path();
    public final Path interFlareLitPath = new Path();
    public final Path interFlareDarkPath = new Path();
    public final Path halfLitPath = new Path();
    public final Path halfDarkPath = new Path();

    // ===== Rich-style sweep gradient (brass ring, cached per size). =====
    public SweepGradient sweepShader;
    // Lubber mark and ring bounds, rebuilt per size change.
    public final Path lubberPath = new Path();
    /**
     * Square bounds for the rhumb ring arcs, at the radius midway between stops 3 and 4.
     */
    public final RectF tickRect = new RectF();
    /**
     * Square bounds for the deviation arc, at the radius midway between stops 1 and 2.
     */
    public final RectF arcRect = new RectF();

    // Smoothed tilt driving the level bubble.
    public double tiltX;
    /**
     * Smoothed by update and kept within the unit circle; onDraw scales it by the bubble's free
     * travel to offset the bubble.
     */
    public double tiltY;

    /**
     * All resource lookups happen here, none in onDraw; geometry waits for onSizeChanged because
     * the view size is unknown at this point.
     */
    public MarineDialSkin(final HeadingDisplay dialState, final Context context) {
        super(context);
        this.dialState = dialState;
        cardinalLabels = CompassLabels.cardinalLabels(context);

        // The cast expects the state's palette to be a VersionNumber, and any other type throws
        // ClassCastException here; its four fields become the base, accent, mark and light
        // colours.
        final VersionNumber palette = (VersionNumber) dialState.palette;
        baseColor = palette.major;
        accentColor = palette.minor;
        markColor = palette.patch;
        lightColor = palette.build;
        dimColor = ColorUtil.withAlpha(accentColor, context.getResources().getInteger(R.integer.skin_marine_dim_alpha));
        faintColor = ColorUtil.withAlpha(accentColor, context.getResources().getInteger(R.integer.skin_marine_faint_alpha));

        final int boldStrokeId = dialState.preview ? R.dimen.skin_marine_bold_preview : R.dimen.skin_marine_bold;
        boldStroke = context.getResources().getDimension(boldStrokeId);
        thinStroke = context.getResources().getDimension(R.dimen.skin_marine_thin);

        directionHeightDivisor = DimenResolver.getFloat(context, R.dimen.skin_marine_direction_height_divisor);
        numberWidthRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_number_max_width_ratio);
        cardinalWaistFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_cardinal_waist_factor);
        northWaistFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_north_waist_factor);
        interFlareDegrees = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_inter_flare_deg);
        halfTipRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_half_tip_ratio);
        halfWaistFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_half_waist_factor);
        lubberWidthRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_lubber_bug_width_ratio);
        outerRingStrokeFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_outer_ring_stroke_factor);
        // Blend factors for the dark flank of each flat-style needle.
        final float cardinalShadeBlend = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_cardinal_shade_blend);
        final float interShadeBlend = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_inter_shade_blend);
        final float halfShadeBlend = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_half_shade_blend);
        final float northShadeBlend = DimenResolver.getFloat(context, R.dimen.skin_marine_rose_north_shade_blend);
        bubbleMarginFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_bubble_margin_factor);
        levelThreshold = DimenResolver.getFloat(context, R.dimen.skin_marine_level_threshold);
        cabochonStrokeFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_stroke_factor);
        // Seven positions for the seven brass colours built in onSizeChanged, pinned to 0 and 1 at
        // the ends; SweepGradient needs as many positions as colours.
        brassStops = new float[]{
                0f,
                DimenResolver.getFloat(context, R.dimen.skin_marine_brass_stop_1_rich),
                DimenResolver.getFloat(context, R.dimen.skin_marine_brass_stop_2_rich),
                DimenResolver.getFloat(context, R.dimen.skin_marine_brass_stop_3_rich),
                DimenResolver.getFloat(context, R.dimen.skin_marine_brass_stop_4_rich),
                DimenResolver.getFloat(context, R.dimen.skin_marine_brass_stop_5_rich),
                1f,
        };
        bezelShadowBlurRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_bezel_shadow_blur_ratio_rich);
        bezelShadowDyRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_bezel_shadow_dy_ratio_rich);
        bezelRimStrokeFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_bezel_rim_stroke_factor_rich);
        lubberShadowBlurFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_lubber_shadow_blur_factor_rich);
        alidadeStrokeFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_alidade_stroke_factor_rich);
        cardinalOutlineStrokeFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cardinal_outline_stroke_factor_rich);
        cardinalShadowBlurFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cardinal_shadow_blur_factor_rich);
        cardinalShadowDyFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cardinal_shadow_dy_factor_rich);
        cabochonShadowBlurFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_shadow_blur_factor_rich);
        cabochonShadowDyFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_shadow_dy_factor_rich);
        cabochonGradientOffsetRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_gradient_offset_ratio_rich);
        cabochonGradientRadiusFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_gradient_radius_factor_rich);
        // Three positions for the three hub colours, with only the middle one read from resources.
        cabochonStops = new float[]{
                0f,
                DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_gradient_mid_stop_rich),
                1f,
        };
        cabochonStrokeFactorRich = DimenResolver.getFloat(context, R.dimen.skin_marine_cabochon_stroke_factor_rich);
        bubbleGradientOffsetRatio = DimenResolver.getFloat(context, R.dimen.skin_marine_bubble_gradient_offset_ratio_rich);
        bubbleGradientRadiusFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_bubble_gradient_radius_factor_rich);
        bubbleStrokeFactor = DimenResolver.getFloat(context, R.dimen.skin_marine_bubble_stroke_factor_rich);
        deltaArcAlpha = context.getResources().getInteger(R.integer.skin_marine_delta_arc_alpha);
        outerRingAlpha = context.getResources().getInteger(R.integer.skin_marine_outer_ring_alpha);
        rhumbRingAlpha = context.getResources().getInteger(R.integer.skin_marine_rhumb_ring_alpha);
        tickMediumAlpha = context.getResources().getInteger(R.integer.skin_marine_tick_medium_alpha);
        final int interLitAlpha = context.getResources().getInteger(R.integer.skin_marine_rose_inter_lit_alpha);
        final int halfLitAlpha = context.getResources().getInteger(R.integer.skin_marine_rose_half_lit_alpha);
        bubbleFillAlpha = context.getResources().getInteger(R.integer.skin_marine_bubble_fill_alpha);
        bezelShadowAlpha = context.getResources().getInteger(R.integer.skin_marine_bezel_shadow_alpha_rich);
        lubberShadowAlpha = context.getResources().getInteger(R.integer.skin_marine_lubber_shadow_alpha_rich);
        rhumbRingAlphaRich = context.getResources().getInteger(R.integer.skin_marine_rhumb_ring_alpha_rich);
        cardinalShadowAlpha = context.getResources().getInteger(R.integer.skin_marine_cardinal_shadow_alpha_rich);
        cabochonShadowAlpha = context.getResources().getInteger(R.integer.skin_marine_cabochon_shadow_alpha_rich);
        bubbleStrokeAlpha = context.getResources().getInteger(R.integer.skin_marine_bubble_stroke_alpha_rich);
        final boolean rich = dialState.rich;
        // Rich style uses fixed colours; the flat style derives each needle's
        // lit flank from the palette and its dark flank from a blend with the
        // base colour.
        cardinalRoseColor = rich ? 0xFFEAE0C8 : accentColor;
        cardinalRoseDarkColor = rich ? 0xFF28474B : ColorUtil.blend(baseColor, cardinalShadeBlend, accentColor);
        interLitColor = rich ? 0xFFD2B980 : ColorUtil.withAlpha(accentColor, interLitAlpha);
        interDarkColor = rich ? 0xFF1E3639 : ColorUtil.blend(baseColor, interShadeBlend, accentColor);
        halfLitColor = rich ? 0xFF8FA8A4 : ColorUtil.withAlpha(accentColor, halfLitAlpha);
        halfDarkColor = rich ? 0xFF142A2D : ColorUtil.blend(baseColor, halfShadeBlend, accentColor);
        // The north needle has its own colours.
        northLitColor = rich ? 0xFFE0AB49 : lightColor;
        northDarkColor = rich ? 0xFF8E6221 : ColorUtil.blend(baseColor, northShadeBlend, lightColor);

        // The rich style uses sans-serif for both letters and numbers; the flat style uses a bold
        // serif for the letters and monospace for the numbers.
        boldTypeface = Typeface.create(rich ? Typeface.SANS_SERIF : Typeface.SERIF, Typeface.BOLD);
        monoTypeface = Typeface.create(rich ? Typeface.SANS_SERIF : Typeface.MONOSPACE, Typeface.NORMAL);

        // Only ticks on the label step carry a number.
        final int fullCircleTick = dialState.angleUnit.fullCircle;
        // With a full circle of 360 and a label step of 30, indexes 0, 30 and so on up to 330 get
        // formatIndex text and the other 348 entries stay empty; a label step of 0 makes the
        // modulo throw ArithmeticException.
        tickLabels = new String[fullCircleTick];
        for (int i = 0; i < fullCircleTick; i++) {
            tickLabels[i] = i % dialState.angleUnit.labelStep == 0 ? dialState.angleUnit.formatIndex(i) : "";
        }
    }

    /**
     * onDraw reads everything set here, so until this runs the dial is drawn around (0, 0) with
     * empty needle paths and zero text sizes. The brass sweep gradient is built only in the rich
     * style and only when the width is positive; otherwise sweepShader keeps its earlier value.
     */
    @Override
    public final void onSizeChanged(final int width, final int height) {
        centerX = width / 2f;
        centerY = height / 2f;

        // A separate paint is used for measuring, so typeface and size changes made while fitting
        // stay off the shared drawing paint.
        final Paint sizingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sizingPaint.setTypeface(boldTypeface);
        final Rect bounds = new Rect();

        // Letter height limit: the band between stops 4 and 5 times the direction-size share of
        // the height, divided by directionHeightDivisor. With stops 0.75 and 0.5, a height of
        // 1000, a directionSize of 1 and a divisor of 2, that is 0.25 × 1000 / 2 = 125 pixels,
        // truncated to an int.
        final float directionPixelHeight = height * dialState.directionSize;
        final int cardinalMaxHeight = (int) (
                (dialState.gradientStops[4] - dialState.gradientStops[5]) * directionPixelHeight / directionHeightDivisor
        );
        cardinalTextSize = Objects2.fitTextSize(width, cardinalMaxHeight, sizingPaint, bounds,
                Arrays.copyOf(cardinalLabels, cardinalLabels.length));

        sizingPaint.setTypeface(monoTypeface);
        final float numberPixelHeight = dialState.numberSize * height;
        // SkinMath.interpolate receives stops 2 and 3, the number-size share of the height and a
        // factor of 2; its result, truncated to whole pixels, is the number height limit.
        final int numberMaxHeight = (int) SkinMath.interpolate(
                dialState.gradientStops[2], dialState.gradientStops[3], numberPixelHeight, 2.0F);
        // Fitted against one sample label, the one formatted for fullCircle minus labelStep (330
        // on a 360 circle with a step of 30), within numberWidthRatio of the view width.
        numberTextSize = Objects2.fitTextSize(
                (int) (numberWidthRatio * width),
                numberMaxHeight,
                sizingPaint,
                bounds,
                dialState.angleUnit.formatIndex(dialState.angleUnit.fullCircle - dialState.angleUnit.labelStep));

        // The hub radius is the length unit for the needle waists and is itself the inter-cardinal
        // waist.
        final float innerRadius = centerX * dialState.gradientStops[7];
        final float cardinalBaseWidth = innerRadius * cardinalWaistFactor;
        // Cardinal and north needles reach stop 5, the inner edge of the letter band, with side
        // corners 22.5 degrees off axis; inter-cardinals reach stop 6, and half-winds a fraction
        // of that with corners 11.25 degrees off axis.
        buildNeedlePaths(cardinalLitPath, cardinalDarkPath, centerX * dialState.gradientStops[5], cardinalBaseWidth, 22.5);
        final float northBaseWidth = innerRadius * northWaistFactor;
        buildNeedlePaths(northLitPath, northDarkPath, centerX * dialState.gradientStops[5], northBaseWidth, 22.5);
        buildNeedlePaths(interFlareLitPath, interFlareDarkPath, centerX * dialState.gradientStops[6], innerRadius, interFlareDegrees);
        final float halfBaseWidth = innerRadius * halfWaistFactor;
        buildNeedlePaths(halfLitPath, halfDarkPath, dialState.gradientStops[6] * halfTipRatio * centerX, halfBaseWidth, 11.25);

        // The lubber bug sits at the top of the dial, between stops 0 and 1.
        final float lubberTopY = centerY - dialState.gradientStops[0] * centerY;
        final float lubberBottomY = centerY - dialState.gradientStops[1] * centerY;
        // With centerY 500 and stops 1.0 and 0.9, the base is at y 0, the point at y 50 and the
        // half-width is 50 times lubberWidthRatio, so the triangle points down toward the dial.
        final float lubberHalfWidth = (lubberBottomY - lubberTopY) * lubberWidthRatio;
        // Reset clears the previous size's outline before the new one is built.
        lubberPath.reset();
        lubberPath.moveTo(centerX, lubberBottomY);
        lubberPath.lineTo(centerX + lubberHalfWidth, lubberTopY);
        lubberPath.lineTo(centerX - lubberHalfWidth, lubberTopY);
        lubberPath.close();

        // The rhumb ring runs midway between stops 3 and 4.
        final float rhumbRadius = centerX * (dialState.gradientStops[3] + dialState.gradientStops[4]) / 2;
        tickRect.set(centerX - rhumbRadius, centerY - rhumbRadius, centerX + rhumbRadius, centerY + rhumbRadius);
        // The deviation arc runs midway between stops 1 and 2, over the ticks.
        final float deltaRadius = centerX * (dialState.gradientStops[1] + dialState.gradientStops[2]) / 2;
        arcRect.set(centerX - deltaRadius, centerY - deltaRadius, centerX + deltaRadius, centerY + deltaRadius);

        // Rich-style bezel sweep gradient (cached).
        if (dialState.rich && centerX > 0) {
            // Dark bronze and gold bands with a pale highlight.
            sweepShader = new SweepGradient(
                    centerX, centerY,
                    new int[] {0xFF5C3D14, 0xFFDFA84A, 0xFF83531F, 0xFFFFF0B5, 0xFF42290D, 0xFFDFA84A, 0xFF5C3D14},
                    brassStops);
        }
    }

    /**
     * Draws one frame back to front: the fixed parts (background, bezel, deviation arc, guide
     * rings, lubber), then under a rotation of minus the azimuth the rhumb ring, ticks and
     * numbers, rose, alidade and letters, and last the unrotated hub and bubble. Later shapes
     * cover earlier ones, so reordering the blocks changes what overlaps.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        // The single Paint carries shader, shadow, stroke and text settings from block to block,
        // so it is reset at the start of each frame; within a frame each block sets what it needs
        // and clears shaders and shadow layers after use.
        paint.reset();
        paint.setAntiAlias(true);

        drawBackground(canvas, baseColor);

        final AngleUnit scale = dialState.angleUnit;
        final float[] stops = dialState.gradientStops;

        // Rich style: shadowed bezel with a brass sweep ring around a dark dial.
        if (dialState.rich) {
            // Ring radii scale with half the width, while the rotating tick, number and letter
            // positions scale with half the height, so the two line up when the view is square.
            final float bezelRadius = centerX * stops[0];
            final float dialRadius = centerX * stops[1];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setShadowLayer(bezelRadius * bezelShadowBlurRatio, 0, bezelRadius * bezelShadowDyRatio,
                    ColorUtil.withAlpha(0xFF000000, bezelShadowAlpha));
            // The opaque black disc casts the soft shadow under the bezel; the gradient dial and
            // brass ring are painted over it.
            canvas.drawCircle(centerX, centerY, bezelRadius, paint);
            paint.clearShadowLayer();
            paint.setColor(0xFFFFFFFF);
            // White paint keeps the shader colours at full opacity, because the paint's alpha
            // scales a shader's output.
            paint.setShader(new RadialGradient(
                    centerX, centerY, dialRadius, 0xFF00373F, 0xFF001316, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, dialRadius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke as wide as the gap between the two radii, centred halfway between them,
            // fills exactly that band: with radii 100 and 90, a width of 10 at radius 95 covers 90
            // to 100.
            paint.setStrokeWidth(bezelRadius - dialRadius);
            paint.setColor(0xFFFFFFFF);
            // sweepShader comes from onSizeChanged; it stays null until a rich-style size change
            // with a positive width has run.
            paint.setShader(sweepShader);
            canvas.drawCircle(centerX, centerY, (bezelRadius + dialRadius) / 2, paint);
            paint.setShader(null);
            // Thin rims then mark the outer bezel edge and the dial edge.
            paint.setStrokeWidth(bezelRimStrokeFactor * thinStroke);
            paint.setColor(0x80FFEFAA);
            canvas.drawCircle(centerX, centerY, bezelRadius, paint);
            paint.setColor(0xFF1A0F03);
            canvas.drawCircle(centerX, centerY, dialRadius, paint);
        }

        // Deviation arc: from the top of the dial over the deviation angle,
        // drawn only while a bearing is set.
        final Float bearing = dialState.bearing;
        // The arc starts at -90 degrees, the top in Android's clockwise-from-east angles, and
        // sweeps dialState.deviation degrees, counter-clockwise when that is negative. Its stroke
        // spans the whole tick band between stops 1 and 2, and because it is drawn before the dial
        // rotation it stays fixed on screen.
        if (bearing != null) {
            paint.setColor(ColorUtil.withAlpha(markColor, deltaArcAlpha));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(centerX * (stops[1] - stops[2]));
            canvas.drawArc(arcRect, -90f, dialState.deviation, false, paint);
        }

        // The outer ring is only drawn in the flat style.
        paint.setStyle(Paint.Style.STROKE);
        if (!dialState.rich) {
            paint.setStrokeWidth(thinStroke * outerRingStrokeFactor);
            paint.setColor(ColorUtil.withAlpha(markColor, outerRingAlpha));
            canvas.drawCircle(centerX, centerY, centerX * stops[0], paint);
        }

        // Guide rings at stops 1 to 4 bound the tick, number and rhumb bands.
        paint.setStrokeWidth(thinStroke);
        paint.setColor(faintColor);
        canvas.drawCircle(centerX, centerY, centerX * stops[1], paint);
        canvas.drawCircle(centerX, centerY, centerX * stops[2], paint);
        canvas.drawCircle(centerX, centerY, centerX * stops[3], paint);
        canvas.drawCircle(centerX, centerY, centerX * stops[4], paint);

        // The lubber bug; in the rich style it casts a shadow.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dialState.rich ? 0xFFE3B050 : lightColor);
        if (dialState.rich) {
            paint.setShadowLayer(lubberShadowBlurFactor * thinStroke, 0, 0, ColorUtil.withAlpha(0xFF000000, lubberShadowAlpha));
        }
        // Drawn before the rotation, so the lubber stays at the top while the dial turns beneath
        // it.
        canvas.drawPath(lubberPath, paint);
        // In the flat style no shadow was set and clearing changes nothing; in the rich style it
        // keeps the shadow off the shapes that follow.
        paint.clearShadowLayer();

        // Everything below rotates with the dial.
        canvas.save();
        // Rotating by minus the azimuth brings the current heading to the top under the lubber;
        // this save is balanced by the restore after the cardinal letters.
        canvas.rotate(-dialState.azimuth, centerX, centerY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // The stroke spans the band between stops 3 and 4 around the radius held in tickRect.
        paint.setStrokeWidth(centerX * (stops[3] - stops[4]));
        final int rhumbRingColor = dialState.rich ? rhumbRingAlphaRich : rhumbRingAlpha;
        paint.setColor(ColorUtil.withAlpha(accentColor, rhumbRingColor));
        // The rhumb ring: an 11.25-degree arc every 22.5 degrees.
        final IntProgression rhumbSegments = RangesKt.step(RangesKt.until(0, 32), 2);
        // The progression 0, 2, ..., 30 gives 16 arcs; segment 2 starts at 2 × 11.25 − 90 = −67.5
        // degrees, 22.5 after segment 0, leaving an 11.25-degree gap between arcs. The guard and
        // break form a counted loop that stops after the last element.
        int segment = rhumbSegments.getFirst();
        final int lastSegment = rhumbSegments.getLast();
        final int segmentStep = rhumbSegments.getStep();
        if (segmentStep > 0 && segment <= lastSegment || segmentStep < 0 && lastSegment <= segment) {
            while (true) {
                canvas.drawArc(tickRect, segment * 11.25f - 90f, 11.25f, false, paint);
                if (segment == lastSegment) {
                    break;
                }
                segment += segmentStep;
            }
        }

        paint.setTypeface(monoTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ticks every 5 units from 0 up to the last multiple of 5 below the full circle; an empty
        // range skips the loop.
        final IntProgression ticks = RangesKt.step(RangesKt.until(0, scale.fullCircle), 5);
        int degree = ticks.getFirst();
        final int lastDegree = ticks.getLast();
        final int degreeStep = ticks.getStep();
        if (degreeStep > 0 && degree <= lastDegree || degreeStep < 0 && lastDegree <= degree) {
            while (true) {
                // A tick is major on a label-step multiple and medium on a minor-step multiple;
                // the zero tick takes the mark colour whatever its class.
                final boolean majorTick = degree % scale.labelStep == 0;
                final boolean mediumTick = degree % scale.minorStep == 0;

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(degree == 0 ? markColor
                        : majorTick ? accentColor : mediumTick ? ColorUtil.withAlpha(accentColor, tickMediumAlpha) : dimColor);
                paint.setStrokeWidth(majorTick ? boldStroke : thinStroke);
                // Ticks hang inward from stop 1: major ones reach stop 2, medium ones two thirds
                // of the way and minor ones one third. With stops 0.9 and 0.8, a medium tick ends
                // at 0.8333 and a minor one at 0.8667.
                final float tickInnerStop = majorTick ? stops[2] : mediumTick
                        ? (stops[1] + 2 * stops[2]) / 3 : (2 * stops[1] + stops[2]) / 3;
                // Every tick is drawn at the top of the canvas; the canvas turns by normalize(5)
                // after each tick instead of each tick being placed by its own angle.
                canvas.drawLine(centerX, centerY - centerY * stops[1], centerX, centerY - centerY * tickInnerStop, paint);

                if (majorTick) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(numberTextSize);
                    // Major ticks are exactly the label-step multiples that the constructor
                    // filled, so this lookup finds the formatted label.
                    final String text = tickLabels[degree];
                    paint.getTextBounds(text, 0, text.length(), textBounds);
                    // Numbers sit midway between stops 2 and 3, kept upright.
                    final float numberRadius = centerY - centerY * (stops[2] + stops[3]) / 2;
                    canvas.save();
                    // Rotating around the label's own centre by the azimuth minus the tick angle
                    // cancels both the dial rotation and the accumulated tick turns, so the text
                    // stays level on screen; subtracting exactCenterY centres the glyphs on that
                    // point.
                    canvas.rotate(dialState.azimuth - scale.normalize(degree), centerX, numberRadius);
                    canvas.drawText(text, centerX, numberRadius - textBounds.exactCenterY(), paint);
                    canvas.restore();
                }

                // These turns are not undone one by one, so the rose and letters below start from
                // their sum, which matches the starting angle only when the steps add up to a
                // whole turn.
                canvas.rotate(scale.normalize(5), centerX, centerY);
                if (degree == lastDegree) {
                    break;
                }
                degree += degreeStep;
            }
        }

        // The rose: eight half-winds, four inter-cardinals, then the four
        // cardinals with north in its own colours.
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // Half-winds sit at 22.5 degrees plus multiples of 45, inter-cardinals at 45 plus
        // multiples of 90 and cardinals at multiples of 90; each later needle overlaps the earlier
        // ones, so the cardinals end up on top.
        canvas.rotate(22.5f, centerX, centerY);
        for (int i = 0; i < 8; i++) {
            paint.setColor(halfLitColor);
            canvas.drawPath(halfLitPath, paint);
            paint.setColor(halfDarkColor);
            canvas.drawPath(halfDarkPath, paint);
            canvas.rotate(45, centerX, centerY);
        }
        canvas.restore();
        canvas.save();
        canvas.rotate(45, centerX, centerY);
        for (int i = 0; i < 4; i++)
        {
            paint.setColor(interLitColor);
            canvas.drawPath(interFlareLitPath, paint);
            paint.setColor(interDarkColor);
            canvas.drawPath(interFlareDarkPath, paint);
            canvas.rotate(90, centerX, centerY);
        }
        canvas.restore();
        canvas.save();
        for (int i = 0; i < 4; i++) {
            // Only the first pass, at the top of the rotated canvas, uses the north path and
            // colours.
            if (i == 0) {
                paint.setColor(northLitColor);
                canvas.drawPath(northLitPath, paint);
                paint.setColor(northDarkColor);
                canvas.drawPath(northDarkPath, paint);
            }
            else {
                paint.setColor(cardinalRoseColor);
                canvas.drawPath(cardinalLitPath, paint);
                paint.setColor(cardinalRoseDarkColor);
                canvas.drawPath(cardinalDarkPath, paint);
            }
            canvas.rotate(90, centerX, centerY);
        }
        canvas.restore();

        // The alidade along the bearing: across the tick ring, through the
        // rose, and across the tick ring on the opposite side.
        final Number alidadeBearing = dialState.bearing;
        if (alidadeBearing != null) {
            // canvas.rotate takes degrees, and the dial rotation is still applied, so the bearing
            // is measured in degrees from the north needle.
            final float bearingDegree = alidadeBearing.floatValue();
            canvas.save();
            canvas.rotate(bearingDegree, centerX, centerY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dialState.rich ? thinStroke * alidadeStrokeFactor : boldStroke);
            paint.setColor(dialState.rich ? 0xFFFFC544 : markColor);
            // The three segments cover the tick band at the top, the rose out to stop 5 on both
            // sides and the tick band at the bottom, leaving the number, rhumb and letter bands
            // clear.
            canvas.drawLine(centerX, centerY - centerY * stops[1], centerX, centerY - centerY * stops[2], paint);
            canvas.drawLine(centerX, centerY - centerY * stops[5], centerX, centerY + centerY * stops[5], paint);
            canvas.drawLine(centerX, centerY + centerY * stops[2], centerX, centerY + centerY * stops[1], paint);
            canvas.restore();
        }

        // Cardinal letters, midway between stops 4 and 5, kept upright.
        final float cardinalY = centerY - centerY * (stops[4] + stops[5]) / 2;
        paint.setTypeface(boldTypeface);
        paint.setTextSize(cardinalTextSize);
        // Each letter is drawn at the top and the canvas then turns 90 degrees; four turns make a
        // whole one, so the loop leaves the rotation as it found it.
        for (int face = 0; face < 4; face++) {
            final String text = cardinalLabels[face];
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.save();
            // Rotating around the letter by the azimuth minus 90 × face cancels both the dial
            // rotation and the face turns, keeping the letters upright; cardinalY is a y
            // coordinate, like the number position.
            canvas.rotate(dialState.azimuth - 90 * face, centerX, cardinalY);
            // Rich style: an outlined, shadowed letter with a light fill.
            if (dialState.rich) {
                // The shadowed outline is stroked first and the fill drawn over it, so only the
                // outer half of the outline stroke shows around each glyph and the shadow falls
                // behind the fill.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(thinStroke * cardinalOutlineStrokeFactor);
                paint.setColor(0xFF9E7532);
                paint.setShadowLayer(
                        thinStroke * cardinalShadowBlurFactor, 0, thinStroke * cardinalShadowDyFactor,
                        ColorUtil.withAlpha(0xFF000000, cardinalShadowAlpha));
                canvas.drawText(text, centerX, cardinalY - textBounds.exactCenterY(), paint);
                paint.clearShadowLayer();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFFFFDF7);
                canvas.drawText(text, centerX, cardinalY - textBounds.exactCenterY(), paint);
            } else {
                // North takes the mark colour.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(face == 0 ? markColor : accentColor);
                canvas.drawText(text, centerX, cardinalY - textBounds.exactCenterY(), paint);
            }
            canvas.restore();
            canvas.rotate(90, centerX, centerY);
        }
        // Undoes the dial rotation saved before the rhumb ring.
        canvas.restore();

        // The hub and the level bubble. The bubble moves with the tilt; in
        // the flat style it is drawn in the mark colour when level.
        final float bubbleTrackRadius = centerX * stops[7];
        final float bubbleRadius = centerX * stops[8];
        // Free travel for the bubble centre: the hub radius less bubbleMarginFactor bubble radii.
        // With a hub of 60, a bubble of 12 and a factor of 1 it is 48, so at full tilt the
        // bubble's edge reaches the hub edge.
        final float stealableRadius = bubbleTrackRadius - bubbleMarginFactor * bubbleRadius;
        // Level compares the smoothed tilt's length with levelThreshold; only the flat style uses
        // the result.
        final boolean level = Math.hypot(tiltX, tiltY) < levelThreshold;
        paint.setStyle(Paint.Style.FILL);
        if (dialState.rich) {
            // Shadowed hub with a dark radial gradient.
            paint.setColor(0xFF000000);
            paint.setShadowLayer(
                    cabochonShadowBlurFactor * thinStroke, 0, cabochonShadowDyFactor * thinStroke,
                    ColorUtil.withAlpha(0xFF000000, cabochonShadowAlpha));
            canvas.drawCircle(centerX, centerY, bubbleTrackRadius, paint);
            paint.clearShadowLayer();
            paint.setColor(0xFFFFFFFF);
            // The gradient centre is moved up and left by cabochonGradientOffsetRatio hub radii,
            // so the first colour sits off-centre; the three colours match the three
            // cabochonStops.
            paint.setShader(new RadialGradient(
                    centerX - cabochonGradientOffsetRatio * bubbleTrackRadius,
                    centerY - cabochonGradientOffsetRatio * bubbleTrackRadius,
                    bubbleTrackRadius * cabochonGradientRadiusFactor,
                    new int[] {0xFF35838D, 0xFF07292B, 0xFF011A1B},
                    cabochonStops, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, bubbleTrackRadius, paint);
            paint.setShader(null);
        } else {
            paint.setColor(baseColor);
            canvas.drawCircle(centerX, centerY, bubbleTrackRadius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(
                dialState.rich ? cabochonStrokeFactorRich * thinStroke : cabochonStrokeFactor * thinStroke);
        paint.setColor(dialState.rich ? 0xFFD5A754 : markColor);
        canvas.drawCircle(centerX, centerY, bubbleTrackRadius, paint);

        canvas.save();
        // Translating the canvas lets the bubble drawing below use the plain centre; with the
        // tilt's length at most 1, the offset stays within stealableRadius.
        canvas.translate((float) tiltX * stealableRadius, (float) tiltY * stealableRadius);
        paint.setStyle(Paint.Style.FILL);
        if (dialState.rich) {
            paint.setColor(0xFFFFFFFF);
            // As with the hub, the highlight centre sits up and left of the bubble centre, scaled
            // by the bubble radius.
            paint.setShader(new RadialGradient(
                    centerX - bubbleGradientOffsetRatio * bubbleRadius,
                    centerY - bubbleGradientOffsetRatio * bubbleRadius,
                    bubbleRadius * bubbleGradientRadiusFactor,
                    0x9988B8BC, 0x40204A4E, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, bubbleRadius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(bubbleStrokeFactor * thinStroke);
            paint.setColor(ColorUtil.withAlpha(accentColor, bubbleStrokeAlpha));
            canvas.drawCircle(centerX, centerY, bubbleRadius, paint);
        } else {
            // Flat style: a level bubble uses the mark colour and a bold rim, otherwise the accent
            // colour and a thin rim.
            paint.setColor(ColorUtil.withAlpha(level ? markColor : accentColor, bubbleFillAlpha));
            canvas.drawCircle(centerX, centerY, bubbleRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(level ? boldStroke : thinStroke);
            paint.setColor(level ? markColor : accentColor);
            canvas.drawCircle(centerX, centerY, bubbleRadius, paint);
        }
        canvas.restore();
        // The centred target ring the bubble should sit in.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStroke);
        paint.setColor(faintColor);
        // Drawn after the restore, so this target ring stays centred while the bubble moves.
        canvas.drawCircle(centerX, centerY, bubbleRadius, paint);

    }

    @Override
    public final void update(final double coefficient) {
        final double targetTiltX = dialState.tiltX;
        tiltX += coefficient * (targetTiltX - tiltX);
        final double targetTiltY = dialState.tiltY;
        tiltY += coefficient * (targetTiltY - tiltY);
        // Keep the bubble inside the unit circle.
        final double magnitude = Math.sqrt(tiltX * tiltX + tiltY * tiltY);
        if (magnitude > 1) {
            tiltX /= magnitude;
            tiltY /= magnitude;
        }
    }

    /**
     * Builds a needle pointing up from the centre: a triangle from the centre
     * to the tip on each side, its third corner at {@code xWaist} from the
     * centre and {@code wingAngle} degrees off the needle's axis.
     */
    public final void buildNeedlePaths(
            final Path litPath, final Path darkPath,
            final float yTip, final float xWaist, final double wingAngle) {
        // The side corner lies xWaist from the centre and wingAngle off the upward axis, so its x
        // offset is xWaist times the sine and its y offset xWaist times the cosine. With xWaist 10
        // and 22.5 degrees that is about 3.83 across and 9.24 up. The paths are built around
        // centerX and centerY, so they must be rebuilt after the centre changes.
        final double wingRadians = Math.toRadians((wingAngle));
        final float xWingLeft = (float) Math.sin(wingRadians), yWingUp = (float) Math.cos(wingRadians);
        // The lit flank takes the left corner and the dark flank the mirrored right one, and both
        // share the centre-to-tip edge; each path is reset first, so repeated size changes do not
        // stack outlines.
        litPath.reset();
        litPath.moveTo(centerX, centerY);
        litPath.lineTo(centerX, centerY - yTip);
        litPath.lineTo(centerX - xWaist * xWingLeft, centerY - xWaist * yWingUp);
        litPath.close();
        darkPath.reset();
        darkPath.moveTo(centerX, centerY);
        darkPath.lineTo(centerX, centerY - yTip);
        darkPath.lineTo(centerX + xWaist * xWingLeft, centerY - xWaist * yWingUp);
        darkPath.close();
    }
}
