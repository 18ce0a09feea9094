/*
 * Draws a compass head-up display over an AR camera view: a heading tape across the top with a
 * caret and a heading/pitch readout, a pitch ladder on the left, and scales for the camera's
 * horizontal and vertical fields of view along the bottom and right edges, plus a fixed reticle in
 * the center. setOrientation and loadSettings store heading, pitch, field of view, unit and label
 * names in fields and request a redraw. onDraw reads those fields and lays every element out from
 * the view size, the insets and resource dimensions. Geometry for the reticle and the three fixed
 * scales is cached in Paths and rebuilt only when a dirty flag or a cached input changes. The tape
 * and both carets are rebuilt every frame. All shapes are merged into Paths and drawn as a dark
 * outline followed by a fill.
 */
package net.peltetix.compass.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import androidx.core.math.MathUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

import net.peltetix.compass.R;
import net.peltetix.compass.support.AngleConverter;
import net.peltetix.compass.support.AngleUnit;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.Pair2;
import net.peltetix.compass.support.PositionedText;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.ValueTriple;

/**
 * HUD overlay for the AR compass: an azimuth tape with a heading/pitch readout at the top, a
 * pitch ladder on the left, a horizontal field-of-view scale at the bottom, a vertical
 * field-of-view scale on the right and a fixed reticle in the center.
 */
public final class ArHudView extends View {

    /**
     * Colors and dimensions are read once in the constructor; the dimensions are pixel values as
     * returned by getDimension.
     */
    public final int primaryColor;
    public final int secondaryColor;
    public final int accentColor;
    public final float controlMargin;
    public final float controlButtonSize;
    public final float zoomBarHeight;
    public final float azimuthBandTopSpacing;   // portrait gap between the control row and the tape
    public final float azimuthLandscapeControlGap;
    public final float edgeMargin;
    public final float bottomOffset;
    /**
     * Distance kept between each end of the bottom scale and its side inset.
     */
    public final float fovCornerClearance;
    /**
     * Lower bound on half the width of both the heading tape and the bottom scale, measured from
     * the view center; when space is short it wins over insets and control positions.
     */
    public final float fovMinHalfWidth;
    public final float sideVerticalMargin;
    public final float sideVerticalMarginLandscape;
    /**
     * Lower bound on half the height of the side scales; computePitchBand applies it even if the
     * scales then reach past the readout or the bottom labels.
     */
    public final float sideMinHalfHeight;
    public final float tickMajor;
    public final float tickMedium;
    public final float tickMinor;
    public final float tickEndClearance;        // ticks this close to a scale end are skipped
    public final float tickLabelGap;
    public final float caretSize;
    public final float caretGap;
    public final float readoutTopGap;
    public final float fovLabelGap;
    public final float vfovLabelGap;
    public final float lineStroke;
    public final float outlineWidth;
    public final float crossStroke;
    public final float reticleReferenceSize;    // view size at which the reticle is drawn unscaled
    public final float reticleOuter;
    public final float reticleGap;
    public final float reticleCap;
    public final float reticleBracketDistance;
    public final float reticleBracketLength;
    public final float reticleCrossSize;
    /**
     * Each of these format strings takes a single argument, the text produced by
     * AngleConverter.formatValue.
     */
    public final String horizontalFovFormat;
    public final String verticalFovFormat;
    public final String trueNorthShort;
    public final String magNorthShort;

    public final Paint outlinePaint;       // dark outline drawn under every filled shape
    public final Paint primaryFillPaint;
    public final Paint secondaryFillPaint;
    public final Paint accentFillPaint;
    /** Fades both ends of the azimuth tape out (DST_IN with a horizontal alpha gradient). */
    public final Paint fadePaint;

    public final Paint primaryTextPaint;
    public final Paint cardinalTextPaint;  // bold
    public final Paint secondaryTextPaint; // readouts, small

    /** Reused for each shape merged into a path. */
    public final Path scratchPath;

    // Center reticle, rebuilt only after a size change.
    public final Path reticlePath;           // arms and diagonal cross
    public final Path reticleSecondaryPath;  // corner brackets
    /**
     * Raised by the constructor and onSizeChanged; cleared once onDraw has rebuilt both reticle
     * paths.
     */
    public boolean reticleDirty;

    // Azimuth tape, rebuilt every frame.
    public final Path majorTickPath;
    public final Path minorTickPath;
    public final Path cardinalTickPath;      // north tick, accent-filled
    public final Path headingCaretPath;

    // Horizontal field-of-view scale at the bottom, rebuilt when the span or unit changes.
    public final Path azimuthScalePath;
    /**
     * Label x positions and texts for the bottom scale, filled together with azimuthScalePath and
     * drawn every frame.
     */
    public final ArrayList<PositionedText> azimuthLabels;
    /**
     * Starts as NaN, so the inequality test in onDraw is true on the first frame and the bottom
     * scale gets built.
     */
    public float cachedHorizontalFov;
    public AngleUnit cachedAngleUnit;
    public boolean azimuthDirty;

    // Pitch ladder on the left.
    public final Path pitchMajorTickPath;
    public final Path pitchMinorTickPath;
    public final ArrayList<PositionedText> pitchLabels;
    public final Path pitchCaretPath;
    public AngleUnit cachedPitchUnit;
    public boolean pitchDirty;
    /**
     * Saved at the last ladder rebuild so that the caret, drawn every frame, maps pitch to y
     * exactly as the ticks do.
     */
    public float pitchBandTop;
    public float pitchBandHeight;
    /**
     * X of the pitch caret tip; the ladder ticks end caretGap + tickMajor to the right of it.
     */
    public float pitchScaleX;

    // Vertical field-of-view scale on the right.
    public final Path rollScalePath;
    public final ArrayList<PositionedText> rollLabels;
    /**
     * Text of the rotated vertical field-of-view label, recomputed only when the right scale is
     * rebuilt.
     */
    public String verticalFovText;
    /**
     * Width of the widest right-scale label whose tick is close enough to the center to sit beside
     * the rotated field-of-view text; that text is shifted left by this width.
     */
    public float maxRollLabelWidth;
    public float cachedVerticalFov;
    public AngleUnit cachedRollUnit;
    public boolean rollDirty;

    /**
     * The tape span the fade shader was built for. NaN forces a rebuild, because NaN compares
     * unequal to every value.
     */
    public float cachedGradientLeft;
    public float cachedGradientRight;

    /**
     * Written by setOrientation and loadSettings and read in onDraw. volatile makes each single
     * write visible to the drawing thread. setOrientation keeps azimuth in [0, 360) and pitch in
     * [-90, 90]. The field-of-view defaults of 55 and 70 degrees are later held to 5 to 170.
     */
    public volatile float azimuth;
    public volatile float pitch;
    public volatile float horizontalFov = 55f;
    public volatile float verticalFov = 70f;
    /**
     * False until the first setOrientation call; onDraw skips the heading/pitch readout until
     * then.
     */
    public volatile boolean hasOrientation;
    public volatile AngleUnit angleUnit = AngleUnit.deg;
    public volatile boolean useGeoNorth;
    /**
     * Indexes 0 to 3 of cardinalNames label 0, 90, 180 and 270 degrees on the tape. pointNames
     * holds one name per 45 degrees, starting at north. loadSettings replaces both defaults.
     */
    public volatile String[] cardinalNames = {"N", "E", "S", "W"};
    public volatile String[] pointNames = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    // Insets of the surrounding chrome, in pixels.
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;
    /**
     * Width of the control at the top end. In landscape it is used in place of controlButtonSize
     * when it is wider.
     */
    public int topEndControlWidth;

    /**
     * The shorter constructors pass 6 and 4 as the third argument. That value is read as a flag
     * mask by the three-argument form.
     */
    public ArHudView(Context context) { this(context, null, 6); }
    public ArHudView(Context context, AttributeSet attrs) { this(context, attrs, 4); }
    public ArHudView(Context context, AttributeSet attrs, int defStyleAttr) {
        // When the mask has its 2 bit set, attrs is dropped; super always receives 0 as the
        // default style attribute.
        super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);

        primaryColor = context.getColor(R.color.ar_hud_primary);
        secondaryColor = context.getColor(R.color.ar_hud_secondary);
        final int shadowColor = context.getColor(R.color.ar_hud_shadow);
        accentColor = context.getColor(R.color.ar_accent);
        controlMargin = getResources().getDimension(R.dimen.ar_control_margin);
        controlButtonSize = getResources().getDimension(R.dimen.ar_control_btn_size);
        zoomBarHeight = getResources().getDimension(R.dimen.ar_zoom_bar_height);
        azimuthBandTopSpacing = getResources().getDimension(R.dimen.ar_hud_azimuth_band_top_spacing);
        azimuthLandscapeControlGap = getResources().getDimension(R.dimen.ar_hud_azimuth_landscape_control_gap);
        edgeMargin = getResources().getDimension(R.dimen.ar_hud_edge_margin);
        bottomOffset = getResources().getDimension(R.dimen.ar_hud_bottom_offset);
        fovCornerClearance = getResources().getDimension(R.dimen.ar_hud_fov_corner_clearance);
        fovMinHalfWidth = getResources().getDimension(R.dimen.ar_hud_fov_min_half_width);
        sideVerticalMargin = getResources().getDimension(R.dimen.ar_hud_side_vertical_margin);
        sideVerticalMarginLandscape = getResources().getDimension(R.dimen.ar_hud_side_vertical_margin_landscape);
        sideMinHalfHeight = getResources().getDimension(R.dimen.ar_hud_side_min_half_height);
        tickMajor = getResources().getDimension(R.dimen.ar_hud_tick_major);
        tickMedium = getResources().getDimension(R.dimen.ar_hud_tick_medium);
        tickMinor = getResources().getDimension(R.dimen.ar_hud_tick_minor);
        tickEndClearance = getResources().getDimension(R.dimen.ar_hud_tick_end_clearance);
        tickLabelGap = getResources().getDimension(R.dimen.ar_hud_tick_label_gap);
        caretSize = getResources().getDimension(R.dimen.ar_hud_caret_size);
        caretGap = getResources().getDimension(R.dimen.ar_hud_caret_gap);
        readoutTopGap = getResources().getDimension(R.dimen.ar_hud_readout_top_gap);
        fovLabelGap = getResources().getDimension(R.dimen.ar_hud_fov_label_gap);
        vfovLabelGap = getResources().getDimension(R.dimen.ar_hud_vfov_label_gap);
        lineStroke = getResources().getDimension(R.dimen.ar_hud_line_stroke);
        outlineWidth = getResources().getDimension(R.dimen.ar_hud_outline_width);
        crossStroke = getResources().getDimension(R.dimen.ar_hud_cross_stroke);
        final float shadowRadius = getResources().getDimension(R.dimen.ar_hud_text_shadow_radius);
        reticleReferenceSize = getResources().getDimension(R.dimen.ar_hud_reticle_reference_size);
        reticleOuter = getResources().getDimension(R.dimen.ar_hud_reticle_outer);
        reticleGap = getResources().getDimension(R.dimen.ar_hud_reticle_gap);
        reticleCap = getResources().getDimension(R.dimen.ar_hud_reticle_cap);
        reticleBracketDistance = getResources().getDimension(R.dimen.ar_hud_reticle_bracket_dist);
        reticleBracketLength = getResources().getDimension(R.dimen.ar_hud_reticle_bracket_len);
        reticleCrossSize = getResources().getDimension(R.dimen.ar_hud_reticle_cross_size);
        horizontalFovFormat = context.getString(R.string.ar_hud_hfov);
        verticalFovFormat = context.getString(R.string.ar_hud_vfov);
        trueNorthShort = context.getString(R.string.ar_hud_true_north_short);
        magNorthShort = context.getString(R.string.ar_hud_mag_north_short);

        // The stroke width is twice outlineWidth. The stroke straddles the path edge and the fill
        // drawn afterwards covers the inner half, leaving outlineWidth visible outside. A miter
        // limit of 4 keeps rectangle corners and caret tips sharp.
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(shadowColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(outlineWidth * 2f);
        outlinePaint.setStrokeJoin(Paint.Join.MITER);
        outlinePaint.setStrokeMiter(4f);
        primaryFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryFillPaint.setColor(primaryColor);
        primaryFillPaint.setStyle(Paint.Style.FILL);
        secondaryFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryFillPaint.setColor(secondaryColor);
        secondaryFillPaint.setStyle(Paint.Style.FILL);
        accentFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentFillPaint.setColor(accentColor);
        accentFillPaint.setStyle(Paint.Style.FILL);
        // With DST_IN the layer's existing pixels are kept, scaled by the source alpha, so only
        // the alpha of the gradient shader set in onDraw matters.
        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // NaN marks the fade shader as not yet built.
        cachedGradientLeft = Float.NaN;
        cachedGradientRight = Float.NaN;

        // All three text paints use a monospace face and a shadow in the outline color centered on
        // the glyphs. Alignment and, for secondaryTextPaint, color are changed in onDraw, so each
        // use sets them first.
        primaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryTextPaint.setColor(primaryColor);
        primaryTextPaint.setTypeface(Typeface.MONOSPACE);
        primaryTextPaint.setTextSize(getResources().getDimension(R.dimen.ar_hud_text_size));
        primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        primaryTextPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);

        cardinalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardinalTextPaint.setColor(primaryColor);
        cardinalTextPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        cardinalTextPaint.setTextSize(getResources().getDimension(R.dimen.ar_hud_text_size_cardinal));
        cardinalTextPaint.setTextAlign(Paint.Align.CENTER);
        cardinalTextPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);

        secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryTextPaint.setColor(secondaryColor);
        secondaryTextPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        secondaryTextPaint.setTextSize(getResources().getDimension(R.dimen.ar_hud_text_size_small));
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        secondaryTextPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);

        // Every dirty flag starts true and every cached field of view starts as NaN, so the first
        // onDraw builds all cached geometry.
        scratchPath = new Path();
        reticlePath = new Path();
        reticleSecondaryPath = new Path();
        reticleDirty = true;
        majorTickPath = new Path();
        minorTickPath = new Path();
        cardinalTickPath = new Path();
        headingCaretPath = new Path();
        azimuthScalePath = new Path();
        azimuthLabels = new ArrayList<PositionedText>(16);
        cachedHorizontalFov = Float.NaN;
        azimuthDirty = true;
        pitchMajorTickPath = new Path();
        pitchMinorTickPath = new Path();
        pitchLabels = new ArrayList<PositionedText>(16);
        pitchCaretPath = new Path();
        pitchDirty = true;
        // Starts at 1 rather than 0; it is replaced at the first ladder rebuild.
        pitchBandHeight = 1f;
        rollScalePath = new Path();
        rollLabels = new ArrayList<PositionedText>(16);
        verticalFovText = "";
        cachedVerticalFov = Float.NaN;
        rollDirty = true;

        // Never a touch target.
        setClickable(false);
        setFocusable(false);

        // Overwrites the field defaults for angleUnit, useGeoNorth and both name arrays, and marks
        // every scale dirty.
        loadSettings(context);
    }

    /** Minor and labeled tick steps, in degrees, for a field-of-view scale of the given span. */
    public static Pair2 fovTickSteps(float fov, AngleUnit unit) {
        // Returns (minorStep, labelStep) in degrees. Gon example: a 60 degree field of view is
        // 66.7 gon, which takes the (5, 20) gon branch and returns (4.5, 18) degrees. Every other
        // unit picks degree steps directly; 60 degrees falls in the 45-to-85 branch and gives (5,
        // 15).
        switch (unit) {
            case gon: {
                // Steps are chosen in gon and converted back to degrees (1 gon = 0.9 degrees).
                final float fovGon = fov * 1.1111112f;
                Pair2 steps;
                if (fovGon >= 90f) {
                    steps = new Pair2(10f, 30f);
                } else if (fovGon >= 45f) {
                    steps = new Pair2(5f, 20f);
                } else if (fovGon >= 20f) {
                    steps = new Pair2(5f, 10f);
                } else {
                    steps = new Pair2(2f, 5f);
                }
                // Pair2 holds boxed values, so each side is read back through Number.
                final float minorStep = ((Number) steps.first).floatValue();
                final float labelStep = ((Number) steps.second).floatValue();
                return new Pair2(minorStep * 0.9f, labelStep * 0.9f);
            }
            default:
                if (fov >= 85f) {
                    return new Pair2(10f, 30f);
                }
                if (fov >= 45f) {
                    return new Pair2(5f, 15f);
                }
                if (fov >= 20f) {
                    return new Pair2(5f, 10f);
                }
                return new Pair2(2f, 5f);
        }
    }

    /** Returns the cardinal label baseline, the azimuth tick bottom and the readout bottom. */
    public final ValueTriple computeReadoutLayout(boolean landscape) {
        // Stacks downward from the top inset: the control row, then the cardinal labels,
        // tickLabelGap, the major ticks, caretGap, the caret, readoutTopGap and the readout line.
        // Text ascent() is negative, so subtracting it moves a baseline down by the height of the
        // text above it.
        final float readoutTop = topInset + controlMargin;
        final float controlHeight = Math.max(controlButtonSize, zoomBarHeight);
        final float readoutBottom = readoutTop + controlHeight;
        // Landscape centers the labels and ticks on the control row; portrait places them below it.
        final float azimuthTop;
        if (landscape) {
            // Centers the label-plus-tick block in the control row height. When the block is
            // taller than the row, centering goes negative and is clamped to 0, so the block
            // starts at the row top and runs below it.
            final float centering = (controlHeight - (-cardinalTextPaint.ascent() + tickLabelGap + tickMajor)) * 0.5f;
            azimuthTop = readoutTop + (centering < 0f ? 0f : centering);
        } else {
            azimuthTop = readoutBottom + azimuthBandTopSpacing;
        }
        final float cardinalTextBaseline = azimuthTop - cardinalTextPaint.ascent();
        final float cardinalTickBottom = tickLabelGap + cardinalTextBaseline + tickMajor;

        // This sum is the top of the readout text. It must stay equal to the readout baseline that
        // onDraw computes (caretTip + readoutTopGap - ascent), or the returned bottom will not
        // match what is drawn.
        final float headingCaretBaseline = caretGap + cardinalTickBottom + caretSize + readoutTopGap;
        final float headingReadoutBaseline = headingCaretBaseline - secondaryTextPaint.ascent();
        final float headingReadoutBottom = secondaryTextPaint.descent() + headingReadoutBaseline;

        return new ValueTriple(Float.valueOf(cardinalTextBaseline), Float.valueOf(cardinalTickBottom),
                Float.valueOf(headingReadoutBottom));
    }

    /** Top of the horizontal field-of-view label at the bottom of the view. */
    public final float computeBottomLimit(float viewHeight) {
        // Walks up from the bottom inset. The scale rail sits tickMajor above the band bottom, and
        // the tick label baseline is tickLabelGap above the rail. The field-of-view heading
        // baseline is one label height plus fovLabelGap higher still, and adding that heading's
        // ascent gives its top. onDraw uses the same chain, so a change here must be made there
        // too.
        final float hfovScaleBandBottom = viewHeight - bottomInset - bottomOffset;
        final float hfovScaleTickBottom = hfovScaleBandBottom - tickMajor;
        return hfovScaleTickBottom - tickLabelGap +
               primaryTextPaint.ascent() - fovLabelGap +
               secondaryTextPaint.ascent();
    }

    /** Returns the top and the height of the vertical scales, centered on the view. */
    public final Pair2 computePitchBand(float width, float height) {
        // Both side scales are symmetric about the vertical center, so the tighter of the two free
        // halves sets their size. Example: height 1000 with free space from 200 to 900 gives
        // halves of 300 and 400, so the band runs from 200 to 800 with height 600.
        final float center = 0.5f * height;
        float top;
        float bottom;
        // Landscape measures only from the bottom of the control row and from the top of the
        // bottom tick labels. Portrait clears the whole readout block and the bottom field-of-view
        // heading.
        if (width > height) {
            final float readoutTop = topInset + controlMargin;
            final float readoutBottom = Math.max(controlButtonSize, zoomBarHeight) + readoutTop;
            final float labelBaseline = height - bottomInset - bottomOffset - tickMajor - tickLabelGap;
            final float labelTop = primaryTextPaint.ascent() + labelBaseline;
            top = readoutBottom + sideVerticalMarginLandscape;
            bottom = labelTop - sideVerticalMarginLandscape;
        } else {
            top = ((Number) computeReadoutLayout(false).third).floatValue() + sideVerticalMargin;
            bottom = computeBottomLimit(height) - sideVerticalMargin;
        }
        final float upperHalf = center - top;
        final float lowerHalf = bottom - center;
        float halfHeight = Math.min(upperHalf, lowerHalf);
        // On a short view the minimum wins and the band reaches past both limits.
        if (halfHeight < sideMinHalfHeight) {
            halfHeight = sideMinHalfHeight;
        }
        return new Pair2(Float.valueOf(center - halfHeight), Float.valueOf(halfHeight * 2f));
    }

    /**
     * All cached geometry depends on the view size, so every dirty flag is raised and the fade
     * shader is invalidated. Resetting only cachedGradientLeft is enough, because the rebuild test
     * in onDraw ORs both ends.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        reticleDirty = true;
        azimuthDirty = true;
        pitchDirty = true;
        rollDirty = true;
        cachedGradientLeft = Float.NaN;
    }

    /**
     * Draws each frame in a fixed order: reticle, heading tape with caret and readout, bottom
     * field-of-view scale, pitch ladder with caret, and right field-of-view scale. Later elements
     * paint over earlier ones where they overlap.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        // Nothing is drawn before the view has a size.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        // ---- Center reticle -------------------------------------------------------
        final Path diag = reticlePath;
        final Path brackets = reticleSecondaryPath;
        if (reticleDirty) {
            final float stroke = lineStroke;
            final float outer = this.reticleOuter;
            final float cx = viewWidth * 0.5f;
            final float cy = viewHeight * 0.5f;
            final boolean landscape = viewWidth > viewHeight;
            // Scales the reticle by the smaller view side relative to reticleReferenceSize, kept
            // within 0.72 to 1.15. If the reference were 400 and the view 300 by 600, the ratio of
            // 0.75 would be used unchanged.
            float scale = MathUtils.clamp(Math.min(viewWidth, viewHeight) / reticleReferenceSize, 0.72f, 1.15f);
            if (landscape) {
                // Keep the reticle within the free space between the readout and the bottom labels.
                final float free = Math.min(cy - ((Number) computeReadoutLayout(true).third).floatValue(),
                        computeBottomLimit(viewHeight) - cy);
                // free is the smaller vertical gap from the center to the readout bottom or to the
                // bottom labels, with a negative gap treated as 0. The outer radius is limited to
                // 46 percent of that gap and to 12.5 percent of the view height, and the scale is
                // then floored at 0.45 even if the reticle overlaps.
                scale = Math.min(scale, Math.min(0.125f * viewHeight / outer, (free < 0f ? 0f : free) * 0.46f / outer));
                if (scale < 0.45f) scale = 0.45f;
            }
            final float reticleOuter = outer * scale;
            final float reticleGap = this.reticleGap * scale;
            final float reticleCap = this.reticleCap * scale;
            final float reticleBracketDistance = this.reticleBracketDistance * scale;
            final float reticleBracketLength = this.reticleBracketLength * scale;
            // In landscape the cross has a floor of 0.8 scale, independent of the scale used for
            // the arms and brackets.
            final float crossSize = reticleCrossSize * (landscape && scale < 0.8f ? 0.8f : scale);
            // Half the stroke width; each arm is a rectangle 2*s wide centered on the axis.
            final float s = stroke * 0.5f;
            diag.reset();
            // Diagonal cross.
            addLineStroke(diag, cx - crossSize, cy - crossSize, cx + crossSize, cy + crossSize, crossStroke);
            addLineStroke(diag, cx - crossSize, cy + crossSize, cx + crossSize, cy - crossSize, crossStroke);
            // Four arms outside the center gap, each with a flat cap at its outer end.
            addRectToPath(diag, cx - s, cy - reticleOuter, cx + s, cy - reticleGap);
            // Each cap is a bar 2*reticleCap long and one stroke thick, centered on the outer end
            // of its arm.
            addRectToPath(diag, cx - reticleCap, cy - reticleOuter - s, cx + reticleCap, cy - reticleOuter + s);
            addRectToPath(diag, cx - s, cy + reticleGap, cx + s, cy + reticleOuter);
            addRectToPath(diag, cx - reticleCap, cy + reticleOuter - s, cx + reticleCap, cy + reticleOuter + s);
            addRectToPath(diag, cx - reticleOuter, cy - s, cx - reticleGap, cy + s);
            addRectToPath(diag, cx - reticleOuter - s, cy - reticleCap, cx - reticleOuter + s, cy + reticleCap);
            addRectToPath(diag, cx + reticleGap, cy - s, cx + reticleOuter, cy + s);
            addRectToPath(diag, cx + reticleOuter - s, cy - reticleCap, cx + reticleOuter + s, cy + reticleCap);
            // Corner brackets.
            final float thickness = stroke * 0.44f;
            final float bracketLeft = cx - reticleBracketDistance;
            final float bracketTop = cy - reticleBracketDistance;
            final float bracketRight = cx + reticleBracketDistance;
            final float bracketBottom = cy + reticleBracketDistance;
            brackets.reset();
            // top-left, top-right, bottom-left, bottom-right
            addRectToPath(brackets, bracketLeft - thickness, bracketTop - thickness, bracketLeft + reticleBracketLength, bracketTop + thickness);
            addRectToPath(brackets, bracketLeft - thickness, bracketTop - thickness, bracketLeft + thickness, bracketTop + reticleBracketLength);
            addRectToPath(brackets, bracketRight - reticleBracketLength, bracketTop - thickness, bracketRight + thickness, bracketTop + thickness);
            addRectToPath(brackets, bracketRight - thickness, bracketTop - thickness, bracketRight + thickness, bracketTop + reticleBracketLength);
            addRectToPath(brackets, bracketLeft - thickness, bracketBottom - thickness, bracketLeft + reticleBracketLength, bracketBottom + thickness);
            addRectToPath(brackets, bracketLeft - thickness, bracketBottom - reticleBracketLength, bracketLeft + thickness, bracketBottom + thickness);
            addRectToPath(brackets, bracketRight - reticleBracketLength, bracketBottom - thickness, bracketRight + thickness, bracketBottom + thickness);
            addRectToPath(brackets, bracketRight - thickness, bracketBottom - reticleBracketLength, bracketRight + thickness, bracketBottom + thickness);
            reticleDirty = false;
        }
        // Brackets are drawn first, so the primary cross and arms paint over them.
        drawWithOutline(canvas, brackets, secondaryFillPaint);
        drawWithOutline(canvas, diag, primaryFillPaint);

        // ---- Azimuth tape span ------------------------------------------------------
        final boolean landscape = viewWidth > viewHeight;
        final Pair2 span;
        if (!landscape) {
            // Portrait: the tape runs between the side insets.
            span = new Pair2((float) leftInset, viewWidth - rightInset);
        } else {
            // Landscape: keep the tape between the controls on both sides.
            final float centerX = viewWidth * 0.5f;
            // In right-to-left layout the top-end control sits on the left, so the sides swap: the
            // left side clears topWidth and the right side clears buttonWidth.
            final boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            final float buttonWidth = controlButtonSize;
            final float topWidth = Math.max(buttonWidth, topEndControlWidth);
            final float leftControlRight = leftInset + controlMargin + (rtl ? topWidth : buttonWidth);
            final float byLeft = centerX - (leftControlRight + azimuthLandscapeControlGap);
            final float byRight = viewWidth - rightInset - controlMargin - (rtl ? buttonWidth : topWidth)
                    - azimuthLandscapeControlGap - centerX;
            // The half-width is the tighter of the two control clearances, capped at 34 percent of
            // the view width and floored at fovMinHalfWidth.
            float half = Math.min(Math.min(byLeft, byRight), 0.68f * viewWidth * 0.5f);
            if (half < fovMinHalfWidth) half = fovMinHalfWidth;
            span = new Pair2(centerX - half, centerX + half);
        }
        final float spanLeft = ((Number) span.first).floatValue();
        final float spanRight = ((Number) span.second).floatValue();
        // Only the scale factor below uses the widened width; spanLeft and spanRight, which bound
        // the layer and the tick cull, keep their computed values.
        float spanWidth = spanRight - spanLeft;
        final float minimumFovWidth = fovMinHalfWidth * 2f;
        if (spanWidth < minimumFovWidth) {
            spanWidth = minimumFovWidth;
        }
        final float centerX = viewWidth * 0.5f;

        // ---- Azimuth tape (ticks + labels + caret + readout) -------------------------
        final ValueTriple readout = computeReadoutLayout(landscape);
        final float cardinalTextBaseline = ((Number) readout.first).floatValue();
        final float cardinalTickBottom = ((Number) readout.second).floatValue();
        // The layer is padded by twice outlineWidth above the label tops and below the tick
        // bottoms, so the outline strokes around them are not clipped.
        final float bandTop = cardinalTextPaint.ascent() + cardinalTextBaseline - outlineWidth * 2f;
        final float bandBottom = outlineWidth * 2f + cardinalTickBottom;

        // Rebuild the fade gradient only when the tape span moves.
        if (cachedGradientLeft != spanLeft || cachedGradientRight != spanRight) {
            cachedGradientLeft = spanLeft;
            cachedGradientRight = spanRight;
            // Alpha rises from 0 to full over the first 16 percent of the span, stays full up to
            // 84 percent and falls back to 0 at the right end. CLAMP extends the end values
            // outside the span.
            fadePaint.setShader(new LinearGradient(spanLeft, 0f, spanRight, 0f,
                    new int[]{0x00FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x00FFFFFF},
                    new float[]{0f, 0.16f, 0.84f, 1f}, Shader.TileMode.CLAMP));
        }

        final AngleUnit unit = angleUnit;
        // The tape shows a wider arc than the camera's horizontal field of view.
        final float visibleSpan = MathUtils.clamp(horizontalFov * 1.55f, 80f, 165f);
        final float pixelsPerDegree = spanWidth / visibleSpan;
        int tickStep;
        int mediumStep;
        int labelStep;
        // Steps are counted in the unit's own ticks, not in degrees: gon uses 10/25/50 and every
        // other unit uses 5/15/30. They are combined with fullCircle below.
        switch (unit) {
            case gon:
                tickStep = 10;
                mediumStep = 25;
                labelStep = 50;
                break;
            default:
                tickStep = 5;
                mediumStep = 15;
                labelStep = 30;
                break;
        }
        final short fullCircle = unit.fullCircle;
        // Heading and half span are converted into the same tick units as the steps. With
        // fullCircle 360, azimuth 10 and a visible span of 93, position is 10 and halfSpanTicks is
        // 46.5. firstTick is then floor(-36.5/5)*5 = -40 and lastTick is ceil(56.5/5)*5 = 60;
        // ticks that land outside the span are culled by x.
        final float position = azimuth / 360f * fullCircle;
        final float halfSpanTicks = visibleSpan * 0.5f / 360f * fullCircle;
        final int firstTick = (int) (float) Math.floor((position - halfSpanTicks) / tickStep) * tickStep;
        final int lastTick = (int) (float) Math.ceil((halfSpanTicks + position) / tickStep) * tickStep;

        majorTickPath.reset();
        minorTickPath.reset();
        cardinalTickPath.reset();
        final float tickWidth = lineStroke;
        final float majorHalf = tickWidth * 0.5f;
        final float minorHalf = tickWidth * 0.42f;
        final String[] cardinals = cardinalNames;
        // Ticks and labels go into a layer whose ends are faded out by fadePaint.
        final int tapeLayer = canvas.saveLayer(spanLeft, bandTop, spanRight, bandBottom, null);
        // x = (tick - position) * 360 / fullCircle * pixelsPerDegree + centerX, so the current
        // heading sits at centerX. Negative ticks and ticks past a full turn wrap into
        // 0..fullCircle-1 for classification; for example, tick -40 becomes 320 when fullCircle is
        // 360.
        for (int tick = firstTick; tick <= lastTick; tick += tickStep) {
            final float x = (tick - position) / fullCircle * 360f * pixelsPerDegree + centerX;
            if (spanLeft <= x && x <= spanRight) {
                final int degree = ((tick % fullCircle) + fullCircle) % fullCircle;
                // A tick is major on each quarter turn or label step, medium on a medium step, and
                // minor otherwise. North counts as major for its length and width but goes into
                // its own accent-filled path.
                final boolean major = degree % (fullCircle / 4) == 0 || degree % labelStep == 0;
                final boolean medium = !major && degree % mediumStep == 0;
                final boolean north = degree == 0;
                float length;
                if (major) {
                    length = tickMajor;
                } else if (medium) {
                    length = tickMedium;
                } else {
                    length = tickMinor;
                }
                final float half = major ? majorHalf : minorHalf;
                Path target;
                if (north) {
                    target = cardinalTickPath;
                } else {
                    target = major ? majorTickPath : minorTickPath;
                }
                target.addRect(x - half, cardinalTickBottom - length, x + half, cardinalTickBottom, Path.Direction.CW);
            }
        }

        // Minor ticks are drawn first and north last, so brighter ticks cover the outlines of
        // dimmer ones.
        drawWithOutline(canvas, minorTickPath, secondaryFillPaint);
        drawWithOutline(canvas, majorTickPath, primaryFillPaint);
        drawWithOutline(canvas, cardinalTickPath, accentFillPaint);

        primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        cardinalTextPaint.setTextAlign(Paint.Align.CENTER);
        // Labels come from a second walk over the same ticks, so all text is drawn after every
        // tick path.
        for (int tick = firstTick; tick <= lastTick; tick += tickStep) {
            final float x = (tick - position) / fullCircle * 360f * pixelsPerDegree + centerX;
            if (spanLeft <= x && x <= spanRight) {
                final int degree = ((tick % fullCircle) + fullCircle) % fullCircle;
                final int quarter = fullCircle / 4;
                // Quarter turns take a cardinal name and other label steps take a number.
                // degree/quarter gives 0 to 3, and & 3 keeps the index in range.
                final boolean cardinal = degree % quarter == 0;
                if (cardinal || degree % labelStep == 0) {
                    final boolean north = degree == 0;
                    String label;
                    if (cardinal) {
                        label = cardinals[degree / quarter & 3];
                    } else {
                        final short circle = unit.fullCircle;
                        // Turns the tick back into degrees in [0, 360); with fullCircle 360 the
                        // tick value passes through unchanged.
                        final float degrees = (float) ((degree % circle + circle) % circle * 360.0 / circle);
                        final double value;
                        // Both switches depend on AngleUnit's declaration order. Reordering its
                        // constants changes which conversion and format each unit gets.
                        switch (unit.ordinal()) {
                            case 0:
                                value = degrees;
                                break;
                            case 1:
                                value = Math.toRadians(degrees);
                                break;
                            case 2:
                                value = degrees * 17.453292519943297;
                                break;
                            case 3:
                                value = degrees * 1.1111111111111112;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        switch (unit.ordinal()) {
                            case 0:
                                label = String.format(Locale.US, "%d", MathKt.roundToInt(value));
                                break;
                            case 1:
                                label = String.format(Locale.US, "%.2f", value);
                                break;
                            case 2:
                                label = String.format(Locale.US, "%04d", MathKt.roundToInt(value));
                                break;
                            case 3:
                                label = String.format(Locale.US, "%d", MathKt.roundToInt(value));
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    final Paint labelPaint = cardinal ? cardinalTextPaint : primaryTextPaint;
                    // The paint is shared with other labels, so north's accent color applies only
                    // to this drawText and the base color is then restored.
                    final int baseColor = labelPaint.getColor();
                    if (north) labelPaint.setColor(accentColor);
                    canvas.drawText(label, x, cardinalTextBaseline, labelPaint);
                    labelPaint.setColor(baseColor);
                }
            }
        }
        // Drawn inside the layer after all tape content. DST_IN multiplies what is already there
        // by the gradient alpha, and restoreToCount then composites the faded layer onto the
        // canvas. Anything drawn in the band after the restore is not faded.
        canvas.drawRect(spanLeft, bandTop, spanRight, bandBottom, fadePaint);
        canvas.restoreToCount(tapeLayer);

        // The caret is drawn outside the faded layer. Its tip is caretGap below the tick bottoms,
        // pointing up at the heading, and its base is caretSize lower and 1.24 caretSize wide.
        final float caretBaseline = cardinalTickBottom + caretGap;
        final float caretTip = caretBaseline + caretSize;
        final float halfWing = caretSize * 0.62f;
        headingCaretPath.reset();
        headingCaretPath.moveTo(centerX, caretBaseline);
        headingCaretPath.lineTo(centerX - halfWing, caretTip);
        headingCaretPath.lineTo(halfWing + centerX, caretTip);
        headingCaretPath.close();
        drawWithOutline(canvas, headingCaretPath, primaryFillPaint);

        if (hasOrientation) {
            // Rounds to the nearest 45 degree sector. Azimuth 30 gives 52.5/45, which truncates to
            // index 1. Azimuth 350 gives 8, which & 7 wraps to 0 (north).
            final int pointIndex = (int) ((azimuth + 22.5f) / 45f) & 7;
            final String northLabel = useGeoNorth ? trueNorthShort : magNorthShort;
            // The heading is reduced to [0, 360) before conversion. The unit's ordinal then picks
            // the number format, as in the tape labels.
            final double heading = AngleConverter.convert((azimuth % 360f + 360f) % 360f, unit);
            final Locale locale = Locale.US;
            String headingText;
            switch (unit.ordinal()) {
                case 0:
                    headingText = String.format(locale, "%05.1f\u00b0", heading);
                    break;
                case 1:
                    headingText = String.format(locale, "%.2f rad", heading);
                    break;
                case 2:
                    headingText = String.format(locale, "%04d mil", MathKt.roundToInt(heading));
                    break;
                case 3:
                    headingText = String.format(locale, "%05.1fg", heading);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            final String headingLine = headingText + " " + pointNames[pointIndex] + " " + northLabel;
            final double pitchValue = AngleConverter.convert(pitch, unit);
            String pitchText;
            switch (unit.ordinal()) {
                case 0:
                    // The pitch text always carries a sign, so a level view shows +0.
                    pitchText = String.format(locale, "%+.1f\u00b0", pitchValue);
                    break;
                case 1:
                    pitchText = String.format(locale, "%+.2f", pitchValue);
                    break;
                case 2:
                    pitchText = String.format(locale, "%+d", MathKt.roundToInt(pitchValue));
                    break;
                case 3:
                    pitchText = String.format(locale, "%+.1fg", pitchValue);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // One line joins heading, compass point, north reference and pitch, centered under the
            // caret.
            final String readoutText = headingLine + "  \u2022  " + pitchText;
            // Equals the top of the readout text from computeReadoutLayout minus the ascent, which
            // keeps this line in the space that layout reserves.
            final float readoutBaseline = caretTip + readoutTopGap - secondaryTextPaint.ascent();
            secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
            // secondaryTextPaint is also used in secondary color for the field-of-view labels, so
            // the readout sets primaryColor each time.
            secondaryTextPaint.setColor(primaryColor);
            canvas.drawText(readoutText, centerX, readoutBaseline, secondaryTextPaint);
        }

        // ---- Horizontal field-of-view scale (bottom) ----------------------------------
        final AngleUnit spanUnit = angleUnit;
        // Rebuilt after a size change, after a horizontal field-of-view change (setOrientation
        // ignores changes of 0.05 degrees or less) or after a unit change.
        if (azimuthDirty || cachedHorizontalFov != horizontalFov || cachedAngleUnit != spanUnit) {
            final float leftEnd = leftInset + fovCornerClearance;
            final float leftLimit = centerX - fovMinHalfWidth;
            // Each end sits fovCornerClearance inside its inset, but no closer to the center than
            // fovMinHalfWidth.
            final float scaleLeft = leftEnd > leftLimit ? leftLimit : leftEnd;
            final float rightEnd = viewWidth - rightInset - fovCornerClearance;
            final float rightLimit = centerX + fovMinHalfWidth;
            final float scaleRight = rightEnd < rightLimit ? rightLimit : rightEnd;
            float scaleWidth = scaleRight - scaleLeft;
            final float minimumScaleWidth = fovMinHalfWidth * 2f;
            if (scaleWidth < minimumScaleWidth) scaleWidth = minimumScaleWidth;
            // The rail is tickMajor above the band bottom, and ticks hang down from it; the end
            // ticks are the longest at tickMajor.
            final float railY = viewHeight - bottomInset - bottomOffset - tickMajor;
            final float off = lineStroke;
            final float frameHalf = off * 0.5f;
            final float frameThickness = off * 0.42f;
            azimuthScalePath.reset();
            azimuthLabels.clear();
            // Rail and its two end ticks.
            addRectToPath(azimuthScalePath, scaleLeft - frameHalf, railY - frameHalf, scaleRight + frameHalf, railY + frameHalf);
            addRectToPath(azimuthScalePath, scaleLeft - frameHalf, railY - frameHalf, scaleLeft + frameHalf, railY + tickMajor);
            addRectToPath(azimuthScalePath, scaleRight - frameHalf, railY - frameHalf, scaleRight + frameHalf, railY + tickMajor);
            final float halfSpan = horizontalFov * 0.5f;
            // This scale spans exactly the camera's horizontal field of view, not the widened arc
            // of the tape. With 60 degrees across 900 px, each degree is 15 px.
            final float ppd = scaleWidth / horizontalFov;
            final Pair2 steps = fovTickSteps(horizontalFov, spanUnit);
            final float minorStep = ((Number) steps.first).floatValue();
            final float scaleLabelStep = ((Number) steps.second).floatValue();
            // extent counts whole minor steps from the center to either edge. With a 60 degree
            // field of view and a step of 5 it is 6, giving ticks from -30 to 30. Ticks within
            // tickEndClearance of an end are skipped, so they do not double the end ticks.
            final int extent = (int) (float) Math.floor(halfSpan / minorStep);
            for (int i = -extent; i <= extent; i++) {
                final float offset = i * minorStep;
                final float x = offset * ppd + centerX;
                if (!(Math.abs(x - scaleLeft) < tickEndClearance) && !(Math.abs(x - scaleRight) < tickEndClearance)) {
                    // offset is a float multiple of a possibly fractional step, so its remainder
                    // is tested against both 0 and the full label step with a 0.05 tolerance. Gon
                    // example: step 4.5 and label step 18 give offset 18 a remainder near 0, or
                    // near 18 after float error; either counts as labeled.
                    final float d = offset % scaleLabelStep;
                    final boolean labeled = Math.abs(offset) < 0.01f || Math.abs(d) < 0.05f ||
                                            Math.abs(Math.abs(d) - scaleLabelStep) < 0.05f;
                    float length;
                    float half;
                    if (labeled) {
                        length = tickMedium;
                        half = frameHalf;
                    } else {
                        length = tickMinor;
                        half = frameThickness;
                    }
                    addRectToPath(azimuthScalePath, x - half, railY, x + half, railY + length);
                    // Each label stores its tick x; the texts are drawn every frame without
                    // rebuilding the path.
                    if (labeled) azimuthLabels.add(new PositionedText(x, AngleConverter.formatTickLabel(offset, spanUnit)));
                }
            }
            cachedHorizontalFov = horizontalFov;
            cachedAngleUnit = spanUnit;
            azimuthDirty = false;
        }
        drawWithOutline(canvas, azimuthScalePath, primaryFillPaint);

        // Baseline of the bottom tick labels, tickLabelGap above the rail.
        final float scalePointsBottom = viewHeight - bottomInset - bottomOffset - tickMajor - tickLabelGap;
        primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        for (PositionedText point : azimuthLabels) {
            canvas.drawText(point.text, point.position, scalePointsBottom, primaryTextPaint);
        }
        // Unlike the tape labels, this format call uses the default locale.
        final String fovScaleHeadingText = String.format(horizontalFovFormat,
                AngleConverter.formatValue(horizontalFov, spanUnit));
        final float fovScaleLabelBottom = primaryTextPaint.ascent() + scalePointsBottom - fovLabelGap;
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        secondaryTextPaint.setColor(secondaryColor);
        canvas.drawText(fovScaleHeadingText, centerX, fovScaleLabelBottom, secondaryTextPaint);

        // ---- Pitch ladder (left) ----------------------------------------------------
        final AngleUnit pitchUnit = angleUnit;
        // Only size changes and unit changes trigger a rebuild; the ladder always covers -90 to
        // +90 regardless of field of view.
        if (pitchDirty || cachedPitchUnit != pitchUnit) {
            final Pair2 pitchBand = computePitchBand(viewWidth, viewHeight);
            final float bandY = ((Number) pitchBand.first).floatValue();
            final float bandHeight = ((Number) pitchBand.second).floatValue();
            pitchBandTop = bandY;
            pitchBandHeight = bandHeight;
            // The caret sits at the left edge, the ticks to its right.
            pitchScaleX = leftInset + edgeMargin + caretSize;
            // Ticks are right-aligned at tickEndX and extend left by their length.
            final float tickEndX = pitchScaleX + caretGap + tickMajor;
            final Path majorTickPath = pitchMajorTickPath;
            majorTickPath.reset();
            final Path minorTickPath = pitchMinorTickPath;
            minorTickPath.reset();
            final ArrayList<PositionedText> pitchLabels = this.pitchLabels;
            pitchLabels.clear();
            Pair2 steps;
            // Steps here are in degrees. Gon ladders tick every 9 degrees (10 gon) with labels
            // every 27 (30 gon); other units tick every 15 with labels every 30.
            switch (pitchUnit) {
                case gon:
                    steps = new Pair2(Float.valueOf(9f), Float.valueOf(27f));
                    break;
                default:
                    steps = new Pair2(Float.valueOf(15f), Float.valueOf(30f));
                    break;
            }
            final float minorStep = ((Number) steps.first).floatValue();
            final float majorStep = ((Number) steps.second).floatValue();
            // +90 maps to bandY and -90 to bandY + bandHeight, so upward pitch is toward the top
            // of the view.
            final float pixelsPerPitchDegree = bandHeight / 180f;
            final float off = lineStroke;
            final float frameHalf = off * 0.5f;
            final float frameThickness = off * 0.42f;
            // The 90.01 bound lets the last step reach +90 despite float accumulation. Degrees
            // give 13 ticks with labels at the 7 multiples of 30. Gon gives 21 ticks with labels
            // at 0, ±27, ±54 and ±81 only, since 90 is not a multiple of 27.
            for (float degree = -90f; degree <= 90.01f; degree += minorStep) {
                final float y = (90f - degree) * pixelsPerPitchDegree + bandY;
                final float d = degree % majorStep;
                final boolean major = Math.abs(degree) < 0.01f || Math.abs(d) < 0.05f ||
                                      Math.abs(Math.abs(d) - majorStep) < 0.05f;
                float length;
                float half;
                Path target;
                if (major) {
                    length = 0.9f * tickMajor;
                    half = frameHalf;
                    target = majorTickPath;
                } else {
                    length = tickMinor;
                    half = frameThickness;
                    target = minorTickPath;
                }
                // Major ticks are 0.9 tickMajor long and one stroke thick; minor ticks are
                // tickMinor long and 0.84 strokes thick.
                target.addRect(tickEndX - length, y - half, tickEndX, y + half, Path.Direction.CW);
                if (major) {
                    // For ladder labels, position holds the tick's y rather than an x.
                    pitchLabels.add(new PositionedText(y, AngleConverter.formatTickLabel(degree, pitchUnit)));
                }
            }
            cachedPitchUnit = pitchUnit;
            pitchDirty = false;
        }
        drawWithOutline(canvas, pitchMinorTickPath, secondaryFillPaint);
        drawWithOutline(canvas, pitchMajorTickPath, primaryFillPaint);

        // Recomputes tickEndX + tickLabelGap each frame, so the labels start just right of the
        // tick ends.
        final float labelX = leftInset + edgeMargin + caretSize + caretGap + tickMajor + tickLabelGap;
        // ascent is negative and descent positive, so their mean is the offset from the baseline
        // to the middle of the glyphs. Subtracting it centers each label vertically on its tick.
        final float yNudge = (primaryTextPaint.ascent() + primaryTextPaint.descent()) * 0.5f;
        primaryTextPaint.setTextAlign(Paint.Align.LEFT);
        for (PositionedText tick : pitchLabels) {
            canvas.drawText(tick.text, labelX, tick.position - yNudge, primaryTextPaint);
        }
        // Caret at the current pitch.
        final float caretY =
                (90f - MathUtils.clamp(pitch, -90f, 90f)) * (pitchBandHeight / 180f) + pitchBandTop;
        // caretY uses the band saved at the last ladder rebuild, so the caret follows pitch every
        // frame without a rebuild; pitch is clamped again to keep the caret on the band. The
        // caret's tip points right at pitchScaleX and its base lies caretSize to the left.
        final float caretHalf = caretSize * 0.62f;
        pitchCaretPath.reset();
        pitchCaretPath.moveTo(pitchScaleX, caretY);
        pitchCaretPath.lineTo(pitchScaleX - caretSize, caretY - caretHalf);
        pitchCaretPath.lineTo(pitchScaleX - caretSize, caretY + caretHalf);
        pitchCaretPath.close();
        drawWithOutline(canvas, pitchCaretPath, primaryFillPaint);

        // ---- Vertical field-of-view scale (right) -------------------------------------
        final AngleUnit rollUnit = angleUnit;
        // Rebuilt after a size change, after a vertical field-of-view change of more than 0.05
        // degrees, or after a unit change.
        if (rollDirty || cachedVerticalFov != verticalFov || cachedRollUnit != rollUnit) {
            final Pair2 band = computePitchBand(viewWidth, viewHeight);
            final float scaleTop = ((Number) band.first).floatValue();
            final float scaleHeight = ((Number) band.second).floatValue();
            final float scaleBottom = scaleTop + scaleHeight;
            final float centerY = viewHeight * 0.5f;
            // The rail sits tickMajor inside the right edge margin; ticks extend from it toward
            // the edge, and labels are right-aligned to its left.
            final float scaleX = viewWidth - rightInset - edgeMargin - tickMajor;
            final float stroke = lineStroke;
            final float m = stroke * 0.5f;
            final float u = stroke * 0.42f;
            rollScalePath.reset();
            rollLabels.clear();
            final String fovText = verticalFovText = String.format(verticalFovFormat,
                    AngleConverter.formatValue(verticalFov, rollUnit));
            maxRollLabelWidth = 0f;
            // The field-of-view text is drawn rotated, so its width runs vertically; half of it,
            // plus half a label line and a gap, gives the distance from center within which labels
            // would sit beside it.
            final float halfTextWidth = secondaryTextPaint.measureText(fovText) * 0.5f;
            // Labels within this distance of the center would collide with the rotated FOV text.
            final float maxLabelExtent = (primaryTextPaint.descent() - primaryTextPaint.ascent()) * 0.5f
                    + halfTextWidth + tickLabelGap;
            // Rail and its two end ticks.
            addRectToPath(rollScalePath, scaleX - m, scaleTop - m, scaleX + m, scaleBottom + m);
            addRectToPath(rollScalePath, scaleX - m, scaleTop - m, tickMajor + scaleX, scaleTop + m);
            addRectToPath(rollScalePath, scaleX - m, scaleBottom - m, tickMajor + scaleX, scaleBottom + m);
            final float halfRange = verticalFov * 0.5f;
            // Positive offsets go up from the center: y = centerY - offset * ppd. The band from
            // computePitchBand is centered on the view, so plus and minus half the vertical field
            // of view land on its ends.
            final float ppd = scaleHeight / verticalFov;
            final Pair2 rollSteps = fovTickSteps(verticalFov, rollUnit);
            final float minorStep = ((Number) rollSteps.first).floatValue();
            final float majorStep = ((Number) rollSteps.second).floatValue();
            final int extent = (int) (float) Math.floor(halfRange / minorStep);
            for (int i = -extent; i <= extent; i++) {
                final float offset = i * minorStep;
                final float y = centerY - offset * ppd;
                if (!(Math.abs(y - scaleTop) < tickEndClearance) && !(Math.abs(y - scaleBottom) < tickEndClearance)) {
                    final float d = offset % majorStep;
                    final boolean major = Math.abs(offset) < 0.01f || Math.abs(d) < 0.05f ||
                                          Math.abs(Math.abs(d) - majorStep) < 0.05f;
                    float length;
                    float half;
                    if (major) {
                        length = tickMedium;
                        half = m;
                    } else {
                        length = tickMinor;
                        half = u;
                    }
                    addRectToPath(rollScalePath, scaleX, y - half, scaleX + length, half + y);
                    if (major) {
                        final String value = AngleConverter.formatTickLabel(offset, rollUnit);
                        rollLabels.add(new PositionedText(y, value));
                        // Only labels near the center count toward maxRollLabelWidth; labels
                        // farther out cannot collide with the rotated text.
                        if (Math.abs(y - centerY) <= maxLabelExtent) {
                            final float width = primaryTextPaint.measureText(value);
                            if (width > maxRollLabelWidth) maxRollLabelWidth = width;
                        }
                    }
                }
            }
            cachedVerticalFov = verticalFov;
            cachedRollUnit = rollUnit;
            rollDirty = false;
        }
        // The rail, end ticks and scale ticks are one merged path, so the rail gets a single
        // outline.
        drawWithOutline(canvas, rollScalePath, primaryFillPaint);

        final float rollCenterY = viewHeight * 0.5f;
        final float rollLabelX = viewWidth - rightInset - edgeMargin - tickMajor - tickLabelGap;
        final float rollYNudge = (primaryTextPaint.ascent() + primaryTextPaint.descent()) * 0.5f;
        primaryTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (PositionedText tick : rollLabels) {
            canvas.drawText(tick.text, rollLabelX, tick.position - rollYNudge, primaryTextPaint);
        }

        // Vertical FOV value, rotated to read along the scale, left of the widest central label.
        final float verticalValueX = rollLabelX - maxRollLabelWidth - vfovLabelGap;
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        secondaryTextPaint.setColor(secondaryColor);
        final int rollLayer = canvas.save();
        // Rotating -90 degrees about the text anchor makes the text read bottom to top while the
        // anchor stays put, and CENTER alignment centers it on rollCenterY. The finally block
        // restores the canvas even if drawText throws.
        canvas.rotate(-90f, verticalValueX, rollCenterY);
        try {
            canvas.drawText(verticalFovText, verticalValueX, rollCenterY, secondaryTextPaint);
        } finally {
            canvas.restoreToCount(rollLayer);
        }
    }

    /**
     * Corners may be given in any order; they are sorted before the rectangle is added. The
     * rectangle is merged into target with UNION, so overlapping pieces form one outline and
     * drawWithOutline strokes no inner edges. scratchPath is reused, so target must not be
     * scratchPath.
     */
    public final void addRectToPath(Path target, float x1, float y1, float x2, float y2) {
        Path p = scratchPath;
        p.reset();
        p.addRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2),
                Path.Direction.CW);
        target.op(p, Path.Op.UNION);
    }

    /** Draws the dark outline, then the fill; empty paths are skipped. */
    public final void drawWithOutline(Canvas canvas, Path p, Paint paint) {
        // Drawing the outline first lets the fill cover the inner half of the outline stroke.
        if (!p.isEmpty()) {
            canvas.drawPath(p, outlinePaint);
            canvas.drawPath(p, paint);
        }
    }

    /** Adds a straight stroke with flat ends as a filled quadrilateral. */
    public final void addLineStroke(Path p, float x0, float y0, float x1, float y1, float strokeWidth) {
        // (nx, ny) is the unit normal of the line scaled to half the stroke width. Example: from
        // (0,0) to (10,0) with width 2 the normal is (0,1), so the quad spans y from -1 to 1 along
        // x from 0 to 10. Segments shorter than 0.001 are dropped, since their normal is
        // undefined. Like addRectToPath, this uses scratchPath, so p must not be scratchPath.
        final float dx = x1 - x0, dy = y1 - y0;
        final float len = (float) Math.hypot(dx, dy);
        if (len < 0.001f) return;
        final float halfWidth = strokeWidth * 0.5f;
        final float nx = -dy / len * halfWidth, ny = dx / len * halfWidth;
        Path s = scratchPath;
        s.reset();
        s.moveTo(x0 + nx, y0 + ny);
        s.lineTo(x1 + nx, y1 + ny);
        s.lineTo(x1 - nx, y1 - ny);
        s.lineTo(x0 - nx, y0 - ny);
        s.close();
        p.op(s, Path.Op.UNION);
    }

    /**
     * Normalizes and clamps the inputs before storing them: azimuth -30 becomes 330, pitch is held
     * to ±90, and both fields of view are held to 5 to 170 degrees. A field of view is stored, and
     * its scale marked dirty, only when it moves by more than 0.05 degrees. hasOrientation turns
     * the readout on, and postInvalidateOnAnimation schedules a redraw for the next animation
     * frame.
     */
    public final void setOrientation(float azimuthDegrees, float pitchDegrees, float hfovDegrees,
            float vfovDegrees) {
        this.azimuth = ((azimuthDegrees % 360f) + 360f) % 360f;
        this.pitch = MathUtils.clamp(pitchDegrees, -90f, 90f);
        final float hfov = MathUtils.clamp(hfovDegrees, 5f, 170f);
        final float vfov = MathUtils.clamp(vfovDegrees, 5f, 170f);
        // Rebuild the field-of-view scales only on a real change.
        if (Math.abs(hfov - horizontalFov) > .05f) {
            horizontalFov = hfov;
            azimuthDirty = true;
        }
        if (Math.abs(vfov - verticalFov) > .05f) {
            verticalFov = vfov;
            rollDirty = true;
        }
        hasOrientation = true;
        postInvalidateOnAnimation();
    }

    /** Width of the control at the top end, kept clear of the tape in landscape. */
    public final void setTopEndControlWidth(int width) {
        // Negative widths are treated as 0; an unchanged value causes no redraw.
        final int normalized = Math.max(0, width);
        if (topEndControlWidth != normalized) {
            topEndControlWidth = normalized;
            // Forces the fade shader to be rebuilt on the next frame, where the tape span is
            // recomputed with the new control width.
            cachedGradientLeft = Float.NaN;
            invalidate();
        }
    }

    /**
     * Reads the preferences file named by PreferenceNames in private mode (0). pointNames
     * interleaves the four cardinal and four intercardinal names, so index k covers azimuth k*45
     * degrees, matching pointIndex in onDraw; both name arrays need at least four entries. All
     * scales are marked dirty because their labels depend on angleUnit.
     */
    public final void loadSettings(Context context) {
        angleUnit = CompassLabels.getAngleUnit(context);
        final android.content.SharedPreferences _prefs = context.getSharedPreferences(PreferenceNames.preferencesName(context), 0);
        useGeoNorth = _prefs.getBoolean("pref_geo_north", false);
        final String[] cardinals = CompassLabels.cardinalNames(context);
        final String[] long_ = CompassLabels.intercardinalNames(context);
        cardinalNames = cardinals;
        pointNames = new String[] {cardinals[0], long_[0], cardinals[1], long_[1], cardinals[2],
                long_[2], cardinals[3], long_[3]
        };
        azimuthDirty = true;
        pitchDirty = true;
        rollDirty = true;
        invalidate();
    }

}
