/*
 * Draws a compass dial on an Android Canvas: a dial that turns against the heading, with ticks,
 * numbers, cardinal labels, a north pointer, a sunrise-to-sunset band, the sun and its elevation
 * pip, plus a fixed lubber mark, an optional arc toward a locked target and a tilt bubble. The
 * constructor reads colors, stroke widths, ratios and alphas once from resources and the view's
 * palette. onSizeChanged derives the center, text sizes, arc bounds and the reusable paths from
 * the view's gradientStops, which act as radius fractions of the half-size. onDraw reads those
 * together with the live values on settings, and update eases the bubble offset between frames.
 * onSizeChanged has to run before onDraw; until then the center is zero and the paths are empty,
 * so everything collapses to the origin.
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

import java.util.Arrays;

import net.peltetix.compass.R;

import static net.peltetix.compass.support.ColorUtil.withAlpha;

/**
 * The Solar skin: a compass with a day arc spanning sunrise to sunset, the sun drawn on an inner
 * orbit at its azimuth, horizon markers at sunrise and sunset, an optional arc toward the target
 * and a bubble level in the center.
 */
public final class SolarSkin extends BaseSkin {

    /**
     * Source of the palette, the rich and preview flags, the angle unit, the gradient stops and
     * the live heading, sun, target and tilt values that onDraw reads on every frame.
     */
    public final SolarCompassView settings;

    // Cardinal and diagonal direction labels, plus the number label for each tick value.
    public final String[] cardinalLabels;
    public final String[] diagonalLabels;
    /**
     * Indexed directly by tick value and sized to angleUnit.fullCircle; only multiples of
     * labelStep hold text.
     */
    public final String[] numberLabels;

    /**
     * Copied from the palette at construction, so later palette changes are not picked up by this
     * skin. Primary fills the background and the below-horizon sun; night colors the lubber mark
     * and, in the plain style, the north pointer.
     */
    public final int primaryColor;
    public final int accentColor;
    public final int dayColor;
    public final int nightColor;
    /**
     * Both derived from accentColor with alphas from integer resources; dim is used for minor
     * ticks and diagonal labels, faint for guide rings and the crosshair.
     */
    public final int dimColor;
    public final int faintColor;

    // Resolved pixel stroke widths.
    public final float boldStrokeWidth;
    /**
     * Only the bold width depends on preview mode; the thin width comes from one dimension in both
     * cases.
     */
    public final float thinStrokeWidth;

    // Geometry ratios and factors read from dimension resources.
    public final float secondaryDirectionRatio;
    public final float numberMaxWidthRatio;
    public final float lubberBugWidthRatio;
    public final float northPointerWidthRatio;
    public final float northPointerNotchRatio;
    public final float trackThicknessRatio;
    /**
     * Upper bound on each golden-hour segment; onDraw shrinks it to sweep / goldenHourSweepDivisor
     * when the day arc is short.
     */
    public final float goldenHourSweep;
    public final float goldenHourSweepDivisor;
    public final float horizonMarkerStrokeFactor;
    public final float sunRaysBaseRadiusRatio;
    public final float sunRayOuterFactor;
    public final float sunRayInnerFactor;
    public final float sunOrbRadiusRatio;
    public final float sunHaloRadiusFactor;
    public final float sunRaysStrokeFactor;
    public final float nadirOrbStrokeFactor;
    public final float elevationPipRadiusFactor;
    /**
     * Compared with the length of (tiltX, tiltY); update keeps that length at most 1, so only
     * thresholds below 1 can ever report "not level".
     */
    public final double levelThreshold;
    public final float bubbleStrokeFactor;
    public final float bezelShadowBlurRatio;
    public final float bezelShadowDyRatio;
    public final float bezelStrokeFactor;
    public final float lubberShadowBlurFactor;
    /**
     * Three gradient stops for the three day-arc colors; only the middle position comes from a
     * resource, while the ends are fixed at 0 and 1.
     */
    public final float[] dayArcGradientPositions;
    public final float dayArcShadowBlurFactor;
    public final float dayArcHighlightWidthRatio;
    public final float dayArcHighlightInset;
    /**
     * Floor for the highlight sweep, applied even when it exceeds the whole day arc, so a very
     * short day gets a highlight that runs past the sunset end.
     */
    public final float dayArcHighlightMinSweep;
    public final float northPointerShadowBlurFactor;
    public final float domeOuterStrokeFactor;
    public final float domeInnerStrokeFactor;
    public final float domeInnerRadiusRatio;
    public final float pipShadowBlurFactor;

    // Alpha values read from integer resources; the "rich" ones apply to the rich style only.
    public final int deltaArcAlpha;
    public final int nightTrackAlpha;
    public final int dayArcAlpha;
    public final int horizonMarkerAlpha;
    public final int shadowRayAlpha;
    public final int sunHaloAlpha;
    public final int tickMediumAlpha;
    public final int bubbleFillAlpha;
    public final int bubbleStrokeAlpha;
    public final int bezelShadowAlpha;
    public final int lubberShadowAlpha;
    public final int richNightTrackAlpha;
    public final int dayArcShadowAlpha;
    public final int dayArcHighlightAlpha;
    public final int tickMajorAlpha;
    public final int richTickMediumAlpha;
    public final int northPointerShadowAlpha;
    public final int domeOuterAlpha;
    public final int domeInnerAlpha;
    public final int richBubbleFillAlpha;
    public final int richBubbleStrokeAlpha;
    public final int pipShadowAlpha;

    // Sized in layout(); reused across draw() calls to keep the allocator quiet.
    public int degreeTextSize;
    public int secondaryTextSize;
    public int numberTextSize;

    /**
     * Bounds for drawArc, filled in onSizeChanged: the day arc sits mid-way through the day band
     * and the delta arc mid-way through the tick ring.
     */
    public final RectF dayArcRect = new RectF();
    public final RectF deltaArcRect = new RectF();
    /**
     * Built in the dial's unrotated frame at twelve o'clock; onDraw positions them by rotating the
     * canvas.
     */
    public final Path compassArrow = new Path();
    public final Path lubberBug = new Path();

    /**
     * One Paint shared by every step of onDraw; each step sets the style, color and width it
     * needs, and shaders and shadow layers are cleared right after use so they do not bleed into
     * later shapes.
     */
    public final Paint paint;
    public final Typeface boldTypeface;
    public final Typeface regularTypeface;
    /**
     * Scratch rectangle for measuring text before each label is centered vertically.
     */
    public final Rect textBounds = new Rect();

    // Smoothed bubble offset, updated by updateTilt().
    public double tiltX;
    /**
     * Bubble offset in units of maxOffset; after update, its length is never above 1.
     */
    public double tiltY;

    /**
     * Half the view's width and height. Most radii scale by centerX, but several vertical offsets
     * scale by centerY, so the two agree only on a square view.
     */
    public float centerX;
    public float centerY;

    /**
     * Reads every resource and palette value once, so the skin has to be rebuilt to reflect
     * changes to rich, preview or the palette.
     */
    public SolarSkin(SolarCompassView view, Context context) {
        super(context);
        settings = view;

        cardinalLabels = CompassLabels.loadCardinal(context);
        diagonalLabels = CompassLabels.loadDiagonal(context);

        SolarPalette c = settings.palette;
        primaryColor = c.primary;
        accentColor = c.accent;
        dayColor = c.day;
        nightColor = c.night;

        dimColor = withAlpha(accentColor, context.getResources().getInteger(R.integer.skin_solar_dim_alpha));
        faintColor = withAlpha(accentColor, context.getResources().getInteger(R.integer.skin_solar_faint_alpha));

        // Preview mode uses its own bold stroke dimension.
        int res = settings.preview ? R.dimen.skin_solar_bold_preview : R.dimen.skin_solar_bold;
        boldStrokeWidth = context.getResources().getDimension(res);
        thinStrokeWidth = context.getResources().getDimension(R.dimen.skin_solar_thin);

        secondaryDirectionRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_secondary_direction_ratio);
        numberMaxWidthRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_number_max_width_ratio);
        lubberBugWidthRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_lubber_bug_width_ratio);
        northPointerWidthRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_north_pointer_width_ratio);
        northPointerNotchRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_north_pointer_notch_ratio);
        trackThicknessRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_track_thickness_ratio);
        goldenHourSweep = ResourceUtil.getFloat(context, R.dimen.skin_solar_golden_hour_sweep_deg);
        goldenHourSweepDivisor = ResourceUtil.getFloat(context, R.dimen.skin_solar_golden_hour_sweep_divisor);
        horizonMarkerStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_horizon_marker_stroke_factor);
        sunRaysBaseRadiusRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_sun_rays_base_radius_ratio);
        sunRayOuterFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_sun_ray_outer_factor);
        sunRayInnerFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_sun_ray_inner_factor);
        sunOrbRadiusRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_sun_orb_radius_ratio);
        sunHaloRadiusFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_sun_halo_radius_factor);
        sunRaysStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_sun_rays_stroke_factor);
        nadirOrbStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_nadir_orb_stroke_factor);
        elevationPipRadiusFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_elevation_pip_radius_factor);
        // Resource float widened to double for comparison with Math.hypot.
        levelThreshold = ResourceUtil.getFloat(context, R.dimen.skin_solar_level_threshold);
        bubbleStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_bubble_stroke_factor);
        bezelShadowBlurRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_bezel_shadow_blur_ratio_rich);
        bezelShadowDyRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_bezel_shadow_dy_ratio_rich);
        bezelStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_bezel_stroke_factor_rich);
        lubberShadowBlurFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_lubber_shadow_blur_factor_rich);
        dayArcGradientPositions = new float[] {0.0F,
                ResourceUtil.getFloat(context, R.dimen.skin_solar_day_arc_gradient_mid_rich), 1.0F};
        dayArcShadowBlurFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_day_arc_shadow_blur_factor_rich);
        dayArcHighlightWidthRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_day_arc_highlight_width_ratio_rich);
        dayArcHighlightInset = ResourceUtil.getFloat(context, R.dimen.skin_solar_day_arc_highlight_inset_deg_rich);
        dayArcHighlightMinSweep = ResourceUtil.getFloat(context, R.dimen.skin_solar_day_arc_highlight_min_sweep_deg_rich);
        northPointerShadowBlurFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_north_pointer_shadow_blur_factor_rich);
        domeOuterStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_dome_outer_stroke_factor_rich);
        domeInnerStrokeFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_dome_inner_stroke_factor_rich);
        domeInnerRadiusRatio = ResourceUtil.getFloat(context, R.dimen.skin_solar_dome_inner_radius_ratio_rich);
        pipShadowBlurFactor = ResourceUtil.getFloat(context, R.dimen.skin_solar_pip_shadow_blur_factor_rich);

        deltaArcAlpha = context.getResources().getInteger(R.integer.skin_solar_delta_arc_alpha);
        nightTrackAlpha = context.getResources().getInteger(R.integer.skin_solar_night_track_alpha);
        dayArcAlpha = context.getResources().getInteger(R.integer.skin_solar_day_arc_alpha);
        horizonMarkerAlpha = context.getResources().getInteger(R.integer.skin_solar_horizon_marker_alpha);
        shadowRayAlpha = context.getResources().getInteger(R.integer.skin_solar_shadow_ray_alpha);
        sunHaloAlpha = context.getResources().getInteger(R.integer.skin_solar_sun_halo_alpha);
        tickMediumAlpha = context.getResources().getInteger(R.integer.skin_solar_tick_medium_alpha);
        bubbleFillAlpha = context.getResources().getInteger(R.integer.skin_solar_bubble_fill_alpha);
        bubbleStrokeAlpha = context.getResources().getInteger(R.integer.skin_solar_bubble_stroke_alpha);
        bezelShadowAlpha = context.getResources().getInteger(R.integer.skin_solar_bezel_shadow_alpha_rich);
        lubberShadowAlpha = context.getResources().getInteger(R.integer.skin_solar_lubber_shadow_alpha_rich);
        richNightTrackAlpha = context.getResources().getInteger(R.integer.skin_solar_night_track_alpha_rich);
        dayArcShadowAlpha = context.getResources().getInteger(R.integer.skin_solar_day_arc_shadow_alpha_rich);
        dayArcHighlightAlpha = context.getResources().getInteger(R.integer.skin_solar_day_arc_highlight_alpha_rich);
        tickMajorAlpha = context.getResources().getInteger(R.integer.skin_solar_tick_major_alpha_rich);
        richTickMediumAlpha = context.getResources().getInteger(R.integer.skin_solar_tick_medium_alpha_rich);
        northPointerShadowAlpha = context.getResources().getInteger(R.integer.skin_solar_north_pointer_shadow_alpha_rich);
        domeOuterAlpha = context.getResources().getInteger(R.integer.skin_solar_dome_outer_alpha_rich);
        domeInnerAlpha = context.getResources().getInteger(R.integer.skin_solar_dome_inner_alpha_rich);
        richBubbleFillAlpha = context.getResources().getInteger(R.integer.skin_solar_bubble_fill_alpha_rich);
        richBubbleStrokeAlpha = context.getResources().getInteger(R.integer.skin_solar_bubble_stroke_alpha_rich);
        pipShadowAlpha = context.getResources().getInteger(R.integer.skin_solar_pip_shadow_alpha_rich);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Rich uses sans-serif faces; the plain style uses monospace.
        boldTypeface = Typeface.create(settings.rich ? Typeface.SANS_SERIF : Typeface.MONOSPACE, Typeface.BOLD);
        regularTypeface = Typeface.create(settings.rich ? Typeface.SANS_SERIF : Typeface.MONOSPACE, Typeface.NORMAL);

        // Only values on a label step get a number; the rest stay empty.
        short fullCircle = settings.angleUnit.fullCircle;
        String[] labels = new String[fullCircle];
        for (int i = 0; i < fullCircle; i++) {
            AngleUnit scale = settings.angleUnit;
            labels[i] = i % scale.labelStep == 0 ? scale.formatIndex(i) : "";
        }
        numberLabels = labels;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // reset clears the style, shader, shadow, typeface and cap left from the previous frame,
        // and it also drops the anti-alias flag passed to the constructor, so that flag is set
        // again here.
        paint.reset();
        paint.setAntiAlias(true);
        // Layers are painted back to front: the fixed background and target arc, then the rotating
        // dial, then the fixed bubble level on top.
        drawBackground(canvas, primaryColor);

        // Rich: bezel with a drop shadow, a dark gradient base, the glass dome fill and a gradient rim.
        if (settings.rich) {
            // The bezel fills the outermost radius, stops[0]. It is first drawn in black only to
            // cast the scaled shadow, then covered by the shadowless gradient fill.
            float domeR = centerX * settings.gradientStops[0];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            // Blur radius and vertical offset scale with domeR, so the shadow keeps its
            // proportions at any view size.
            paint.setShadowLayer(bezelShadowBlurRatio * domeR, 0, bezelShadowDyRatio * domeR,
                    withAlpha(Color.BLACK, bezelShadowAlpha));
            canvas.drawCircle(centerX, centerY, domeR, paint);
            paint.clearShadowLayer();
            // With a shader set, the shader supplies the colors and the paint color contributes
            // only its alpha; opaque white leaves the gradient unchanged.
            paint.setColor(Color.WHITE);
            paint.setShader(new LinearGradient(centerX - domeR, centerY - domeR, centerX + domeR, centerY + domeR,
                    0xFF1D2A3C, 0xFF0A0E15, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, domeR, paint);
            paint.setShader(null);
            // Glass dome fill.
            float dr = centerX * settings.gradientStops[1];
            paint.setColor(Color.WHITE);
            // The inner glass disc covers radius stops[1], under the day band.
            paint.setShader(new RadialGradient(centerX, centerY, dr, 0xFF152030, 0xFF0D1420, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, dr, paint);
            paint.setShader(null);
            // Gradient rim around the bezel.
            paint.setStyle(Paint.Style.STROKE);
            // Stroke rim drawn over the outer edge of the bezel.
            paint.setStrokeWidth(thinStrokeWidth * bezelStrokeFactor);
            paint.setColor(Color.WHITE);
            paint.setShader(new LinearGradient(0, centerY - domeR, 0, centerY + domeR,
                    0xFF3E4E63, 0xFF121A24, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, domeR, paint);
            paint.setShader(null);
        }

        // Delta arc from the heading toward the target
        if (settings.lockedAzimuth != null) {
            // Drawn before the dial rotation, so it always starts at twelve o'clock (-90° in
            // canvas terms). A positive delta runs clockwise and a negative one counter-clockwise.
            paint.setColor(withAlpha(dayColor, deltaArcAlpha));
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is as wide as the tick ring (stops[3] minus stops[4]), so the arc fills
            // that ring.
            paint.setStrokeWidth(centerX * (settings.gradientStops[3] - settings.gradientStops[4]));
            canvas.drawArc(deltaArcRect, -90F, settings.delta, false, paint);
        }

        // Faint concentric guides
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setColor(faintColor);
        // Guides at stops 0, 3 and 6 mark the bezel edge, the outer tick edge and the inner disc.
        canvas.drawCircle(centerX, centerY, centerX * settings.gradientStops[0], paint);
        canvas.drawCircle(centerX, centerY, centerX * settings.gradientStops[3], paint);
        canvas.drawCircle(centerX, centerY, centerX * settings.gradientStops[6], paint);

        // Lubber bug — night-colored fixed triangle at the twelve o'clock position
        paint.setStyle(Paint.Style.FILL);
        // Drawn outside the rotation, so the heading under it is the one the device faces.
        paint.setColor(nightColor);
        if (settings.rich) {
            paint.setShadowLayer(thinStrokeWidth * lubberShadowBlurFactor, 0f, 0f,
                    withAlpha(nightColor, lubberShadowAlpha));
        }
        canvas.drawPath(lubberBug, paint);
        // Clearing is unconditional and has no effect when no shadow was set.
        paint.clearShadowLayer();

        // Compass that rotates with the sensor (background)
        canvas.save();
        canvas.rotate(-settings.azimuth, centerX, centerY);

        // Night track (full ring backdrop)
        float nightStroke = trackThicknessRatio * ((settings.gradientStops[1] - settings.gradientStops[2]) * centerX);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(nightStroke);
        paint.setColor(withAlpha(accentColor, settings.rich ? richNightTrackAlpha : nightTrackAlpha));
        float nightR = centerX * (settings.gradientStops[1] + settings.gradientStops[2]) / 2F;
        canvas.drawCircle(centerX, centerY, nightR, paint);

        // Day arc from sunrise to sunset
        if (settings.sunPositionKnown) {
            // Java's % keeps the sign, so adding 360 and taking % again gives [0, 360). Sunrise 60
            // and sunset 300 give 240. Sunrise 300 and sunset 60 give -240 + 360 = 120. Equal
            // azimuths give 0, so no arc is drawn.
            float sweep = ((settings.sunsetAzimuth - settings.sunriseAzimuth) % 360F + 360F) % 360F;
            float startSweep = settings.sunriseAzimuth - 90F;  // canvas 0° = 3 o'clock; rotate to 12
            if (settings.rich) {
                // Rich: gradient arc with a soft glow, plus a thinner highlight inset from both ends.
                paint.setColor(Color.WHITE);
                // The gradient runs from the rect's bottom-left to its top-right in the rotated
                // frame, so the colors turn with the dial.
                paint.setShader(new LinearGradient(dayArcRect.left, dayArcRect.bottom,
                        dayArcRect.right, dayArcRect.top,
                        new int[]{0xFFEA580C, 0xFFF97316, 0xFFFBBF24},
                        dayArcGradientPositions, Shader.TileMode.CLAMP));
                // The glow radius scales with the track width.
                paint.setShadowLayer(dayArcShadowBlurFactor * nightStroke, 0, 0,
                        withAlpha(0xFFF59E0B, dayArcShadowAlpha));
                canvas.drawArc(dayArcRect, startSweep, sweep, false, paint);
                paint.clearShadowLayer();
                paint.setShader(null);
                paint.setStrokeWidth(dayArcHighlightWidthRatio * nightStroke);
                paint.setColor(withAlpha(0xFFFFFBEB, dayArcHighlightAlpha));
                // Sweep 240 with an inset of 10 gives a 220° highlight starting 10° after sunrise;
                // sweep 20 gives 0, which is raised to dayArcHighlightMinSweep.
                float highlightSweep = sweep - dayArcHighlightInset * 2F;
                canvas.drawArc(dayArcRect, startSweep + dayArcHighlightInset,
                        highlightSweep < dayArcHighlightMinSweep ? dayArcHighlightMinSweep : highlightSweep,
                        false, paint);
            } else {
                paint.setColor(withAlpha(dayColor, dayArcAlpha));
                canvas.drawArc(dayArcRect, startSweep, sweep, false, paint);
                // Golden hour highlight at each end of the day arc
                float goldenSweep = goldenHourSweep > sweep / goldenHourSweepDivisor
                        ? sweep / goldenHourSweepDivisor : goldenHourSweep;
                paint.setColor(dayColor);
                canvas.drawArc(dayArcRect, startSweep, goldenSweep, false, paint);
                // The second segment ends exactly at sunset.
                canvas.drawArc(dayArcRect, startSweep + sweep - goldenSweep, goldenSweep, false, paint);
            }
            // Butt caps from here on keep the radial lines from overshooting their radii.
            paint.setStrokeCap(Paint.Cap.BUTT);

            // Horizon markers at sunrise and sunset, on the day band and on the inner ring
            paint.setStrokeWidth(thinStrokeWidth * horizonMarkerStrokeFactor);
            paint.setColor(withAlpha(settings.rich ? settings.palette.night : dayColor, horizonMarkerAlpha));
            canvas.save();
            // Rotating by the azimuth turns a vertical segment above the center into a radial mark
            // at that azimuth; one segment crosses the day band (stops 1–2) and another crosses
            // the ring between stops 5 and 6.
            canvas.rotate(settings.sunriseAzimuth, centerX, centerY);
            canvas.drawLine(centerX, centerY - centerY * settings.gradientStops[1],
                    centerX, centerY - centerY * settings.gradientStops[2], paint);
            canvas.drawLine(centerX, centerY - centerY * settings.gradientStops[5],
                    centerX, centerY - centerY * settings.gradientStops[6], paint);
            canvas.restore();

            canvas.save();
            canvas.rotate(settings.sunsetAzimuth, centerX, centerY);
            canvas.drawLine(centerX, centerY - centerY * settings.gradientStops[1],
                    centerX, centerY - centerY * settings.gradientStops[2], paint);
            canvas.drawLine(centerX, centerY - centerY * settings.gradientStops[5],
                    centerX, centerY - centerY * settings.gradientStops[6], paint);
            canvas.restore();

            // Sun at current azimuth on the day band
            canvas.save();
            canvas.rotate(settings.sunAzimuth, centerX, centerY);
            // Same radius as nightR and dayArcRect, so the sun sits on the day band, right where
            // the sunRays path was built.
            float orbitR = centerX * (settings.gradientStops[1] + settings.gradientStops[2]) / 2F;
            float sunY = centerY - orbitR;
            float sunR = centerX * (settings.gradientStops[1] - settings.gradientStops[2]) * sunOrbRadiusRatio;

            // Shadow line through the inner disc along the sun's azimuth
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thinStrokeWidth);
            paint.setColor(withAlpha(settings.rich ? settings.palette.night : dayColor, shadowRayAlpha));
            // Runs the full diameter of the inner disc (stops[6]) through the center, along the
            // sun's azimuth.
            canvas.drawLine(centerX, centerY - centerY * settings.gradientStops[6],
                    centerX, centerY + centerY * settings.gradientStops[6], paint);

            // Zero elevation counts as above the horizon and draws the filled sun with its halo
            // and rays.
            if (settings.sunElevation >= 0F) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(withAlpha(settings.rich ? settings.palette.glowTop : dayColor, sunHaloAlpha));
                canvas.drawCircle(centerX, sunY, sunHaloRadiusFactor * sunR, paint);   // halo
                paint.setColor(settings.rich ? settings.palette.glowTop : dayColor);
                canvas.drawCircle(centerX, sunY, sunR, paint);
                // ray ticks around the sun
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(thinStrokeWidth * sunRaysStrokeFactor);
                canvas.drawPath(sunRays, paint);
            } else {
                // Sun below the horizon: background-filled disc with an accent outline.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(primaryColor);
                canvas.drawCircle(centerX, sunY, sunR, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(thinStrokeWidth * nadirOrbStrokeFactor);
                paint.setColor(accentColor);
                canvas.drawCircle(centerX, sunY, sunR, paint);
            }

            // Elevation pip: moves from the inner disc edge toward the center as the sun's
            // elevation (or depression) grows
            float pipFrac = 1F - RangesKt.coerceIn(Math.abs(settings.sunElevation), 0F, 90F) / 90F;
            float pipOffset = pipFrac * (centerY * settings.gradientStops[6]);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(settings.rich ? settings.palette.night : dayColor);
            canvas.drawCircle(centerX, centerY - pipOffset, thinStrokeWidth * elevationPipRadiusFactor, paint);
            // Matches the save before the sun rotation, so the canvas returns to the dial frame.
            canvas.restore();
        }

        // Ticks every 5 units, with a number at each labeled step
        paint.setTypeface(regularTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // Ticks 0, 5, 10, … below fullCircle. The guard mirrors Kotlin's progression check and
        // skips the loop when fullCircle is 0 or less. With 360 the last tick is 355, giving 72
        // ticks.
        IntProgression ticks = RangesKt.step(RangesKt.until(0, settings.angleUnit.fullCircle), 5);
        int tick = ticks.getFirst();
        int last = ticks.getLast();
        int step = ticks.getStep();
        if (step > 0 && tick <= last || step < 0 && last <= tick) {
            while (true) {
                AngleUnit scale = settings.angleUnit;
                // A tick is labeled on labelStep multiples, otherwise secondary on minorStep
                // multiples, otherwise minor; tick 0 draws no line, because the north pointer
                // takes that spot.
                boolean labeled = (tick % scale.labelStep) == 0;
                boolean secondary = (tick % scale.minorStep) == 0;
                paint.setStyle(Paint.Style.STROKE);
                // Tick 0 takes the highlight color; labeled ticks use accent (with tickMajorAlpha
                // in rich); secondary ticks use a medium accent alpha; minor ticks use dimColor.
                paint.setColor(tick == 0 ? (settings.rich ? settings.palette.night : dayColor) : (labeled ? (settings.rich ? withAlpha(accentColor, tickMajorAlpha) : accentColor) : (secondary ? withAlpha(accentColor, (settings.rich ? richTickMediumAlpha : tickMediumAlpha)) : dimColor)));
                paint.setStrokeWidth(labeled ? boldStrokeWidth : thinStrokeWidth);
                if (tick != 0) {
                    float tickStart = settings.gradientStops[3];
                    // Lines start at the outer tick edge, stops[3]. Labeled ticks reach stops[4];
                    // secondary ticks run two-thirds of the way there and minor ticks one-third.
                    float tickEnd = labeled ? settings.gradientStops[4] : (secondary ? (settings.gradientStops[3] + settings.gradientStops[4] * 2F) / 3F
                                                                                         : (settings.gradientStops[3] * 2F + settings.gradientStops[4]) / 3F);
                    canvas.drawLine(centerX, centerY - centerY * tickStart,
                        centerX, centerY - centerY * tickEnd, paint);
                }
                // Numbers are counter-rotated around their own center so they stay upright.
                if (labeled) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(numberTextSize);
                    // The plain style keeps the tick color chosen above for the number.
                    paint.setColor(settings.rich ? 0xFF94A3B8 : paint.getColor());
                    String s = numberLabels[tick];
                    paint.getTextBounds(s, 0, s.length(), textBounds);
                    // A y coordinate mid-way between stops 2 and 3; the label's own center is the
                    // pivot for the counter-rotation.
                    float numberRadius = centerY - centerY * (settings.gradientStops[2] + settings.gradientStops[3]) / 2F;
                    canvas.save();
                    // Undoes the -azimuth dial turn and the per-tick turns made so far. Text stays
                    // upright only while normalize(tick) equals the sum of those normalize(5)
                    // steps.
                    canvas.rotate(settings.azimuth - settings.angleUnit.normalize(Integer.valueOf(tick)), centerX, numberRadius);
                    // Subtracting exactCenterY centers the glyphs vertically on numberRadius, not
                    // on their baseline.
                    canvas.drawText(s, centerX, numberRadius - textBounds.exactCenterY(), paint);
                    canvas.restore();
                }
                // Turns accumulate inside the outer save. The pointer and labels drawn after the
                // loop expect them to add up to one full turn, such as 72 steps of 5°.
                canvas.rotate(settings.angleUnit.normalize(Integer.valueOf(5)), centerX, centerY);
                if (tick == last) {
                    break;
                }
                tick += step;
            }
        }

        // North pointer
        paint.setStyle(Paint.Style.FILL);
        // Rich: vertical gradient with a soft glow.
        if (settings.rich) {
            // The gradient spans the tick ring from stops[3] to stops[4], matching the arrow's
            // length.
            paint.setColor(Color.WHITE);
            paint.setShader(new LinearGradient(0F, centerY - centerY * settings.gradientStops[3],
                    0F, centerY - centerY * settings.gradientStops[4],
                    settings.palette.glowTop, settings.palette.glowBottom, Shader.TileMode.CLAMP));
            paint.setShadowLayer(thinStrokeWidth * northPointerShadowBlurFactor, 0f, 0f,
                    withAlpha(settings.palette.night, northPointerShadowAlpha));
        } else {
            paint.setColor(nightColor);
        }
        canvas.drawPath(compassArrow, paint);
        paint.setShader(null);
        paint.clearShadowLayer();

        // Cardinal + diagonal labels on the rotating compass, each counter-rotated around its
        // own center so the text stays upright.
        float labelRadius = centerY - centerY * (settings.gradientStops[4] + settings.gradientStops[5]) / 2F;

        paint.setTypeface(boldTypeface);
        paint.setTextSize(degreeTextSize);
        for (int i = 0; i < 4; i++) {
            String label = cardinalLabels[i];
            // Only the first cardinal label gets the highlight color; the other three use accent.
            paint.setColor(i == 0 ? (settings.rich ? settings.palette.night : dayColor) : accentColor);
            paint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.save();
            // azimuth - 90·i cancels both the dial turn and the i quarter-turns already applied by
            // this loop.
            canvas.rotate(settings.azimuth - 90F * i, centerX, labelRadius);
            canvas.drawText(label, centerX, labelRadius - textBounds.exactCenterY(), paint);
            canvas.restore();
            canvas.rotate(90F, centerX, centerY);
        }

        // Four quarter-turns have brought the canvas back to north, so the extra 45° puts the
        // diagonals between the cardinals.
        canvas.rotate(45F, centerX, centerY);
        paint.setTypeface(regularTypeface);
        paint.setTextSize(secondaryTextSize);
        paint.setColor(settings.rich ? 0xFF64748B : dimColor);
        for (int i = 0; i < 4; i++) {
            String label = diagonalLabels[i];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.save();
            // The counter-rotation includes the extra 45° along with the i quarter-turns.
            canvas.rotate(settings.azimuth - 45F - 90F * i, centerX, labelRadius);
            canvas.drawText(label, centerX, labelRadius - textBounds.exactCenterY(), paint);
            canvas.restore();
            canvas.rotate(90F, centerX, centerY);
        }
        // Drops every dial rotation, so the bubble level below is drawn in screen orientation.
        canvas.restore();

        // Bubble level (foreground)
        float maxOffset = centerX * (settings.gradientStops[6] - settings.gradientStops[7]);
        boolean isLevel = Math.hypot(tiltX, tiltY) < levelThreshold;
        float discRadius = centerX * settings.gradientStops[7];
        float bubbleZoneRadius = centerY * settings.gradientStops[6];

        // Rich: tinted glass over the bubble zone with an outer and an inner etched ring.
        if (settings.rich) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x661E293B);
            canvas.drawCircle(centerX, centerY, bubbleZoneRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thinStrokeWidth * domeOuterStrokeFactor);
            paint.setColor(withAlpha(accentColor, domeOuterAlpha));
            canvas.drawCircle(centerX, centerY, bubbleZoneRadius, paint);  // outer etched mark
            paint.setStrokeWidth(thinStrokeWidth * domeInnerStrokeFactor);
            paint.setColor(withAlpha(accentColor, domeInnerAlpha));
            canvas.drawCircle(centerX, centerY, domeInnerRadiusRatio * bubbleZoneRadius, paint);  // inner etched mark
        }

        // Center target ring for the bubble
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setColor(faintColor);
        canvas.drawCircle(centerX, centerY, discRadius, paint);

        // Bubble (day-colored when level is reached, except in Rich)
        canvas.save();
        // tiltX moves the bubble horizontally and tiltY vertically.
        canvas.translate(maxOffset * (float) tiltX, maxOffset * (float) tiltY);
        paint.setStyle(Paint.Style.FILL);
        // The level state changes the bubble fill only in the plain style; rich always uses
        // accent.
        paint.setColor(withAlpha(settings.rich ? accentColor : (isLevel ? dayColor : accentColor), settings.rich ? richBubbleFillAlpha : bubbleFillAlpha));
        canvas.drawCircle(centerX, centerY, discRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // In the plain style a level bubble gets the bold outline; otherwise the outline is thin ×
        // bubbleStrokeFactor.
        paint.setStrokeWidth(!settings.rich && isLevel ? boldStrokeWidth : thinStrokeWidth * bubbleStrokeFactor);
        paint.setColor(settings.rich ? withAlpha(accentColor, richBubbleStrokeAlpha) : (isLevel ? dayColor : withAlpha(accentColor, bubbleStrokeAlpha)));
        canvas.drawCircle(centerX, centerY, discRadius, paint);
        canvas.restore();

        // Fixed crosshair across the bubble zone
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStrokeWidth);
        paint.setColor(faintColor);
        canvas.drawLine(centerX - bubbleZoneRadius, centerY, centerX + bubbleZoneRadius, centerY, paint);
        canvas.drawLine(centerX, centerY - bubbleZoneRadius, centerX, centerY + bubbleZoneRadius, paint);

        // Small cross that moves with the bubble
        canvas.save();
        // Same translation as the bubble, so the cross stays centered on it.
        canvas.translate(maxOffset * (float) tiltX, maxOffset * (float) tiltY);
        paint.setColor(settings.rich ? settings.palette.night : dayColor);
        paint.setStrokeWidth(boldStrokeWidth);
        if (settings.rich) {
            paint.setShadowLayer(thinStrokeWidth * pipShadowBlurFactor, 0f, 0f,
                    withAlpha(settings.palette.night, pipShadowAlpha));
        }
        // Arm half-length is stops[8] of the half-width.
        float crossRadius = centerX * settings.gradientStops[8];
        canvas.drawLine(centerX - crossRadius, centerY, centerX + crossRadius, centerY, paint);
        canvas.drawLine(centerX, centerY - crossRadius, centerX, centerY + crossRadius, paint);
        paint.clearShadowLayer();
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Everything below is rebuilt from scratch on each size change.
        centerX = width / 2F;
        centerY = height / 2F;

        // A separate Paint for measuring, so text sizing does not disturb the draw paint's state.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(regularTypeface);
        Rect bounds = new Rect();

        // The starting size comes from SkinMath.interpolate over stops 4 and 5 and height ×
        // directionSize; fitTextSize gets the view width as its limit and its own copy of the
        // cardinal labels.
        int startNumberDirection = (int) SkinMath.interpolate(settings.gradientStops[4], settings.gradientStops[5], height * settings.directionSize, 2.0F);
        degreeTextSize = Objects2.fitTextSize(width, startNumberDirection, paint, bounds, Arrays.copyOf(cardinalLabels, cardinalLabels.length));
        // The diagonal labels are sized as a fraction of the cardinal size, truncated to an int.
        secondaryTextSize = (int) (degreeTextSize * secondaryDirectionRatio);

        // Number size is fitted to the last label before a full circle
        AngleUnit tickScale = settings.angleUnit;
        // Only one string is measured: the label one step short of a full circle, such as
        // formatIndex(330) for 360 with a step of 30.
        String[] endLabels = new String[] {tickScale.formatIndex(tickScale.fullCircle - tickScale.labelStep)};
        int maxDistance = (int) (width * numberMaxWidthRatio);
        int startNumber = (int) SkinMath.interpolate(settings.gradientStops[2], settings.gradientStops[3], height * settings.numberSize, 2.0F);
        numberTextSize = Objects2.fitTextSize(maxDistance, startNumber, paint, bounds, endLabels);

        // Day arc on the middle of the day band; delta arc on the middle of the tick ring
        float dayArcRadius = (settings.gradientStops[1] + settings.gradientStops[2]) * centerX / 2F;
        dayArcRect.set(centerX - dayArcRadius, centerY - dayArcRadius,
                       centerX + dayArcRadius, centerY + dayArcRadius);
        float deltaArcRadius = (settings.gradientStops[3] + settings.gradientStops[4]) * centerX / 2F;
        deltaArcRect.set(centerX - deltaArcRadius, centerY - deltaArcRadius,
                         centerX + deltaArcRadius, centerY + deltaArcRadius);

        // Lubber bug triangle (at twelve)
        float lubberEnd = centerY - centerY * settings.gradientStops[0];
        float lubberStart = centerY - centerY * settings.gradientStops[1];
        float lubberHalfWidth = (lubberStart - lubberEnd) * lubberBugWidthRatio;
        lubberBug.reset();
        lubberBug.moveTo(centerX, lubberStart);
        lubberBug.lineTo(centerX + lubberHalfWidth, lubberEnd);
        lubberBug.lineTo(centerX - lubberHalfWidth, lubberEnd);
        lubberBug.close();

        // North arrow spanning the tick ring, with a notched tail
        float arrowStart = centerY - centerY * settings.gradientStops[3];
        float arrowEnd = centerY - centerY * settings.gradientStops[4];
        float compassArrowWidth = northPointerWidthRatio * (arrowEnd - arrowStart);
        compassArrow.reset();
        compassArrow.moveTo(centerX, arrowStart);
        compassArrow.lineTo(centerX + compassArrowWidth, arrowEnd);
        compassArrow.lineTo(centerX, arrowEnd - (arrowEnd - arrowStart) * northPointerNotchRatio);
        compassArrow.lineTo(centerX - compassArrowWidth, arrowEnd);
        compassArrow.close();

        // Sun rays: eight short radial strokes around the sun's position at the top of the day band.
        float moteR = (settings.gradientStops[1] - settings.gradientStops[2]) * centerX * sunRaysBaseRadiusRatio;
        float moteSize = sunRayOuterFactor * moteR;
        float moteRadius = moteR * sunRayInnerFactor;
        float moteOriginY = centerY - dayArcRadius;
        sunRays.reset();
        for (int i = 0; i < 8; i++) {
            double angle = Math.toRadians(i * 45.0);
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            sunRays.moveTo(centerX + moteRadius * sin, moteOriginY - moteRadius * cos);
            sunRays.lineTo(centerX + moteSize * sin, moteOriginY - moteSize * cos);
        }
    }

    /**
     * Field initializers run before the constructor body, so this path exists before onSizeChanged
     * fills it.
     */
    public final Path sunRays = new Path();

    /** Eases the bubble offset toward the current shadow offset, clamped to the unit circle. */
    @Override
    public void update(double rate) {
        tiltY += rate * (settings.pitchOffset - tiltY);
        tiltX += rate * (settings.rollOffset - tiltX);
        double magnitude = Math.sqrt(tiltY * tiltY + tiltX * tiltX);
        // Rescales onto the unit circle while keeping direction, so (0.9, 0.9), with a length of
        // about 1.27, becomes about (0.707, 0.707).
        if (magnitude > 1F) {
            tiltX /= magnitude;
            tiltY /= magnitude;
        }
    }
}
