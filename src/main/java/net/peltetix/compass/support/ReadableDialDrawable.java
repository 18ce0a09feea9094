/*
 * Draws a compass dial face in one of two styles, chosen by the model's rich flag. The four
 * cardinal labels come from the delegate and the intercardinals from resources. The constructor
 * resolves every ratio, alpha and stop from resources once. setBounds then fits the text sizes,
 * rebuilds the marker and north-arrow paths and, for positive widths, the two shaders that depend
 * on the bounds; draw only reads that state. One antialiased Paint serves every layer, so each
 * layer sets the style, color, shader and shadow it needs before drawing.
 */
package net.peltetix.compass.support;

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
 * Dial face of the readable skin: cardinal and intercardinal labels, graduation
 * dots, degree numbers and a triangular marker. When the model's rich flag is set,
 * the face is drawn as a shaded bezel around a dark well, with engraved labels
 * and a north arrow.
 */
public final class ReadableDialDrawable extends DelegatingDrawable {

    /**
     * Supplies the rich flag, the angle unit, the radii array, the text width ratios and the
     * colors read by the constructor, setBounds and draw.
     */
    public final ModernSkin model;
    /**
     * Drawn from 45° in 90° clockwise steps, so entry 0 sits between north and east, entry 1
     * between east and south, and so on.
     */
    public final String[] intercardinalLabels;
    
    /**
     * Used only by the classic style; copied from the model's DialColors in the constructor.
     */
    public final int primaryColor, labelColor, tickColor, intercardinalColor;
    
    /** Marker triangle and north arrow, rebuilt on bounds change. */
    public final Path markerPath, northArrowPath;

    // Resolved once in the constructor
    public final float graduationOffsetDivisor, dotRadiusDivisor;

    // Ink-well gradient-bezel geometry, resolved once.
    public final float bezelOuterRatio, bezelInnerRatio;
    /**
     * The second drop-shadow stop is bezelOuterRatio / dropShadowRadiusRatio, so
     * dropShadowStopOuter must not fall below it if the gradient stops are to stay ascending.
     */
    public final float dropShadowRadiusRatio, dropShadowStopOuter;
    public final int dropShadowAlphaInner, dropShadowAlphaMid, dropShadowAlphaOuter;
    /**
     * Upward shift of the well gradient's center, as a fraction of the well radius rather than of
     * the dial radius.
     */
    public final float wellGradientDyRatio;
    public final float bezelOuterRimStrokeRatio, bezelInnerRimStrokeRatio;
    public final int bezelOuterRimAlpha;
    /**
     * Stops of the well-shadow gradient built in setBounds, paired in order with the alphas below;
     * its last stop is fixed at 1.0.
     */
    public final float wellShadowStopInner, wellShadowStopSoft, wellShadowStopMid,
            wellShadowStopNear;
    public final int wellShadowAlphaSoft, wellShadowAlphaMid, wellShadowAlphaNear,
            wellShadowAlphaEdge;

    // Inner guide ring (rich style only)
    public final float innerRingStrokeRatio;
    /**
     * Radius of the thin guide ring drawn inside the well, as a fraction of the dial radius.
     */
    public final float innerRingRadiusRatio;
    public final int innerRingAlpha;

    // Cardinal / intercardinal / number engraving geometry and shadow tuning
    public final float cardinalTextScale, intercardinalTextScale;
    /**
     * Stroke width of the outline drawn under the north label, as a fraction of the dial radius.
     */
    public final float northEngravingStrokeRatio;
    public final int northEngravingAlpha;
    /**
     * Blur and downward offset of the engraving shadow, both fractions of the dial radius and
     * shared by cardinals and intercardinals.
     */
    public final float engravingShadowBlurRatio, engravingShadowDyRatio;
    public final int cardinalEngravingShadowAlpha, intercardinalEngravingShadowAlpha;
    /**
     * Rich-style graduation dots: the dot radius and the distance of the dot centers from the dial
     * center.
     */
    public final float dotRadiusRatio, dotOrbitRatio;
    /**
     * Rich-style numbers: a factor on the fitted numberSize and the distance of their centers from
     * the dial center.
     */
    public final float numberTextScale, numberOrbitRatio;

    // North arrow geometry
    public final float northArrowTipRatio, northArrowBaseRatio;
    /**
     * The half-width is a fraction of the arrow's length (tip minus base), not of the radius.
     */
    public final float northArrowHalfWidthRatio, northArrowStrokeRatio;

    // Stop positions of the bezel sweep gradient, resolved once.
    public final float[] bezelSweepStops;

    /**
     * Cached shaders (inner ink well + outer bezel), built on bounds change
     * since they depend on the dial's current size and center.
     */
    public SweepGradient bezelSweep;
    public RadialGradient wellShadow;
    /**
     * Float copy of the current bounds, refreshed in setBounds and used as the width for text
     * fitting.
     */
    public final RectF bounds;

    /** Text sizes of the labels and numbers, fitted on bounds change. */
    public int cardinalSize, intercardinalSize, numberSize;

    /** Antialiased paint shared by all layers. */
	public final Paint paint;

    /** Measured bounds of the text being drawn. */
    public final Rect textBounds;
    
    /**
     * Bold serves the cardinal and intercardinal labels; plain serves the degree numbers and is
     * monospace in the classic style.
     */
    public final Typeface plainTypeface, boldTypeface;

	@Override
	public final void draw(Canvas canvas) {
        // Entry 0 is treated as north, and each later entry is placed 90° further clockwise.
        final String[] labels = (String[]) super.delegate;
        final ModernSkin model = this.model;
        // The dot and number spacing and the full-circle value come from the angle unit; labelStep
        // must be positive, or the tick loops below never advance.
        AngleUnit ticks = model.angleUnit;
        // radii[0] is the inner edge of the label band; radii[1] and radii[2] are the outer and
        // inner edges of the graduation band, each as a fraction of half the height.
        float[] extras = model.radii;

        Typeface boldTypeface = this.boldTypeface, displayTypeface = this.plainTypeface;
        Paint paint = this.paint;
        Rect textBounds = this.textBounds;

		// The rich style paints back to front (drop shadow, well, well shadow, bezel, rims, guide
		// ring, labels, dots, numbers, north arrow) and returns before the classic code.
		if (model.rich) {
		    float cx = this.getBounds().centerX();
		    float cy = this.getBounds().centerY();
		    // Rich geometry scales by half the width, while the classic style scales by half the
		    // height; the two agree only for square bounds.
		    float radius = this.getBounds().width() / 2.0F;
		    // With no positive width, setBounds also built no shaders, so nothing is drawn.
		    if (radius <= 0.0F) {
		        return;
		    }
		    float wellOuterRadius = this.bezelOuterRatio * radius;
		    float rimMidRadius = this.bezelInnerRatio * radius;
		    float shadowRadius = this.dropShadowRadiusRatio * radius;
		    paint.setStyle(Paint.Style.FILL);
		    // An opaque paint color (-1) keeps the paint's own alpha from scaling down the
		    // shader's output.
		    paint.setColor(-1);
		    // The second stop, wellOuterRadius / shadowRadius, ends the inner-to-mid blend exactly
		    // at the bezel's outer edge; for example, radius 200 with ratios 0.9 and 1.0 gives 180
		    // / 200 = 0.9. The final transparent color fades the shadow out at shadowRadius.
		    RadialGradient dropShadow =
		            new RadialGradient(cx, cy, shadowRadius, new int[]{ColorUtil.withAlpha( -16777216, this.dropShadowAlphaInner), ColorUtil.withAlpha( -16777216, this.dropShadowAlphaMid), ColorUtil.withAlpha( -16777216, this.dropShadowAlphaOuter), 0}, new float[]{0.0F, wellOuterRadius / shadowRadius, this.dropShadowStopOuter, 1.0F}, Shader.TileMode.CLAMP);
		    paint.setShader(dropShadow);
		    canvas.drawCircle(cx, cy, shadowRadius, paint);
		    paint.setShader(null);
		    paint.setColor(-1);
		    float wellGradientDy = this.wellGradientDyRatio * rimMidRadius;
		    // The gradient's center is lifted by wellGradientDy, while the drawn circle stays
		    // centered and the color clamps beyond rimMidRadius.
		    RadialGradient wellGradient =
		            new RadialGradient(cx, cy - wellGradientDy, rimMidRadius, -14144462, -14802392, Shader.TileMode.CLAMP);
		    paint.setShader(wellGradient);
		    canvas.drawCircle(cx, cy, rimMidRadius, paint);
		    // The cached well shadow is painted over the fill in the same circle, darkening it
		    // toward the rim as the resolved stops dictate.
		    paint.setShader(this.wellShadow);
		    canvas.drawCircle(cx, cy, rimMidRadius, paint);
		    paint.setShader(null);
		    // The bezel is a single stroked circle: a stroke at the midpoint, as wide as the gap,
		    // fills exactly the ring between the two radii. For example, 180 and 140 give a circle
		    // of radius 160 stroked 40 wide.
		    float cardinalRadius = (wellOuterRadius + rimMidRadius) / 2.0F;
		    paint.setStyle(Paint.Style.STROKE);
		    paint.setStrokeWidth(wellOuterRadius - rimMidRadius);
		    paint.setColor(-1);
		    paint.setShader(this.bezelSweep);
		    canvas.drawCircle(cx, cy, cardinalRadius, paint);
		    paint.setShader(null);
		    // Each thin rim is centered on one of the bezel's edges, so it straddles that edge.
		    paint.setStrokeWidth(this.bezelOuterRimStrokeRatio * radius);
		    paint.setColor(ColorUtil.withAlpha(-1, this.bezelOuterRimAlpha));
		    canvas.drawCircle(cx, cy, wellOuterRadius, paint);
		    paint.setStrokeWidth(this.bezelInnerRimStrokeRatio * radius);
		    paint.setColor(-15658218);
		    canvas.drawCircle(cx, cy, rimMidRadius, paint);
		    paint.setStrokeWidth(this.innerRingStrokeRatio * radius);
		    paint.setColor(ColorUtil.withAlpha(-1, this.innerRingAlpha));
		    canvas.drawCircle(cx, cy, this.innerRingRadiusRatio * radius, paint);
		    // Labels are centered on the bezel's mid radius, so they sit on the ring itself.
		    float labelY = cy - cardinalRadius;
		    paint.setTypeface(boldTypeface);
		    paint.setTextAlign(Paint.Align.CENTER);
		    paint.setStyle(Paint.Style.FILL);
		    paint.setTextSize((float) this.cardinalSize * this.cardinalTextScale);
		    // save/restore undoes the per-label 90° rotations, so the next layer starts upright
		    // whatever the label count.
		    canvas.save();
		    int labelIndex = 0;
		    for (int e = labels.length; labelIndex < e; ++labelIndex) {
		        String label = labels[labelIndex];
		        int index = labelIndex;
		        // To center vertically, subtract exactCenterY, which is negative for glyphs above
		        // the baseline. Bounds from -30 to 0 put the baseline at labelY + 15, so the glyph
		        // spans labelY ± 15.
		        paint.getTextBounds(label, 0, label.length(), textBounds);
		        boolean northTick = index == 0;
		        if (northTick) {
		            // North is outlined, then filled in red
		            paint.setStyle(Paint.Style.STROKE);
		            paint.setStrokeWidth(this.northEngravingStrokeRatio * radius);
		            paint.setColor(ColorUtil.withAlpha(-1, this.northEngravingAlpha));
		            canvas.drawText(label, cx, labelY - textBounds.exactCenterY(), paint);
		            paint.setStyle(Paint.Style.FILL);
		            paint.setColor(-9743582);
		            canvas.drawText(label, cx, labelY - textBounds.exactCenterY(), paint);
		        } else {
		            paint.setStyle(Paint.Style.FILL);
		            paint.setColor(-14802392);
		            // The shadow is set for this one draw and cleared at once, since the paint is
		            // shared and the next label must not inherit it.
		            paint.setShadowLayer(this.engravingShadowBlurRatio * radius, 0.0F, this.engravingShadowDyRatio * radius, ColorUtil.withAlpha( -1, this.cardinalEngravingShadowAlpha));
		            canvas.drawText(label, cx, labelY - textBounds.exactCenterY(), paint);
		            paint.clearShadowLayer();
		        }
		        canvas.rotate(90.0F, cx, cy);
		    }
		    canvas.restore();
		    // Intercardinals reuse labelY, so they share the bezel track with the cardinals at
		    // their own scaled size.
		    paint.setTextSize((float) this.intercardinalSize * this.intercardinalTextScale);
		    paint.setColor(-14473427);
		    // One shadow covers the whole intercardinal loop; it is cleared after restore so the
		    // dots and numbers get none.
		    paint.setShadowLayer(this.engravingShadowBlurRatio * radius, 0.0F, this.engravingShadowDyRatio * radius, ColorUtil.withAlpha( -1, this.intercardinalEngravingShadowAlpha));
		    canvas.save();
		    canvas.rotate(45.0F, cx, cy);
		    String[] string = this.intercardinalLabels;
		    int label2 = string.length;
		    for (int index = 0; index < label2; ++index) {
		    	String intercardinal = string[index];
		        paint.getTextBounds(intercardinal, 0, intercardinal.length(), textBounds);
		        canvas.drawText(intercardinal, cx, labelY - textBounds.exactCenterY(), paint);
		        canvas.rotate(90.0F, cx, cy);
		    }
		    canvas.restore();
		    paint.clearShadowLayer();
		    paint.setColor(-460036);
		    paint.setStyle(Paint.Style.FILL);
		    float dotRadius = this.dotRadiusRatio * radius;
		    float dotCenterY = cy - this.dotOrbitRatio * radius;
		    // One dot every half label step, none at north
		    float tick = 0.0F;
		    // With fullCircle 360 and labelStep 30, the ticks run 0, 15, …, 345; skipping 0 leaves
		    // 23 dots.
		    while (tick < ticks.fullCircle) {
		        if (tick > 0.0F) {
		            canvas.save();
		            // Each angle passes through ticks.normalize before the rotation; the dot
		            // itself is always drawn straight above the center.
		            canvas.rotate(ticks.normalize(Float.valueOf(tick)), cx, cy);
		            canvas.drawCircle(cx, dotCenterY, dotRadius, paint);
		            canvas.restore();
		        }
		        tick += ticks.labelStep / 2.0F;
		    }
		    paint.setTypeface(displayTypeface);
		    paint.setTextSize((float) this.numberSize * this.numberTextScale);
		    paint.setColor(-3418655);
		    float numberY = cy - this.numberOrbitRatio * radius;
		    // Numbers start one labelStep past north and stop below fullCircle; 360 and 30 give
		    // 30, 60, …, 330, which is eleven numbers.
		    float tick2 = ticks.labelStep;
		    while (tick2 < ticks.fullCircle) {
		        canvas.save();
		        // The text is the truncated integer angle, and that same integer is what gets
		        // normalized for the rotation.
		        int degrees = (int) tick2;
		        canvas.rotate(ticks.normalize(Integer.valueOf(degrees)), cx, cy);
		        String tickString = String.valueOf(degrees);
		        paint.getTextBounds(tickString, 0, tickString.length(), textBounds);
		        canvas.drawText(tickString, cx, numberY - textBounds.exactCenterY(), paint);
		        canvas.restore();
		        tick2 += (float) ticks.labelStep;
		    }
		    paint.setStyle(Paint.Style.FILL);
		    paint.setColor(-7705811);
		    // The same path is filled and then stroked in a second color, which outlines the
		    // arrow.
		    Path northArrowPath = this.northArrowPath;
		    canvas.drawPath(northArrowPath, paint);
		    paint.setStyle(Paint.Style.STROKE);
		    paint.setStrokeWidth(this.northArrowStrokeRatio * radius);
		    paint.setColor(-3561900);
		    canvas.drawPath(northArrowPath, paint);
		    return;
		}
        // The classic style uses the same label and tick layout, but positions come from the
        // model's radii and half the bounds height.
        paint.setTypeface(boldTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(this.cardinalSize);
        // North takes the primary color, the other cardinals the label color
        paint.setColor(this.primaryColor);
        canvas.save();
        int tick3 = 0;
        for (int e2 = labels.length; tick3 < e2; ++tick3) {
            int index = tick3;
            String label = labels[index];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            // The label center is midway between radii[0] and the outer edge: centerY − (1 +
            // radii[0]) · (h/2) / 2. With h = 400 and radii[0] = 0.6, that is 160 above the
            // center.
            canvas.drawText(label, this.getBounds().centerX(), this.getBounds().centerY() - (1.0F + extras[0]) * (this.getBounds().height() / 2.0F) / 2.0F - textBounds.exactCenterY(), paint);
            canvas.rotate(90.0F, this.getBounds().centerX(), this.getBounds().centerY());
            paint.setColor(this.labelColor);
        }
        canvas.restore();
        paint.setTextSize(this.intercardinalSize);
        paint.setColor(this.intercardinalColor);
        canvas.save();
        canvas.rotate(45.0F, this.getBounds().centerX(), this.getBounds().centerY());
        String[] string = this.intercardinalLabels;
        int label2 = string.length;
        for (int index = 0; index < label2; ++index) {
            String label = string[index];
            paint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.drawText(label, this.getBounds().centerX(), this.getBounds().centerY() - (1.0F + extras[0]) * (this.getBounds().height() / 2.0F) / 2.0F - textBounds.exactCenterY(), paint);
            canvas.rotate(90.0F, this.getBounds().centerX(), this.getBounds().centerY());
        }
        canvas.restore();
        paint.setColor(this.tickColor);
        paint.setStyle(Paint.Style.FILL);
        // Unlike the rich style, a dot is also drawn at 0, so 360 and 30 give 24 dots.
        float degrees = 0.0F;
        while (degrees < ticks.fullCircle) {
            canvas.save();
            canvas.rotate(ticks.normalize(Float.valueOf(degrees)), this.getBounds().centerX(), this.getBounds().centerY());
            // The dot is placed below the center (plus sign), so it lands 180° from its rotation
            // angle. With h = 400, radii 0.9 and 0.7 and an offset divisor of 4, its center is
            // (0.05 + 0.7) · 200 = 150 away, and its radius is 40 / dotRadiusDivisor.
            canvas.drawCircle(this.getBounds().centerX(), this.getBounds().centerY() + ((extras[1] - extras[2]) / this.graduationOffsetDivisor + extras[2]) * (this.getBounds().height() / 2.0F), (extras[1] - extras[2]) * (this.getBounds().height() / 2.0F) / this.dotRadiusDivisor, paint);
            canvas.restore();
            degrees += ticks.labelStep / 2.0F;
        }
        paint.setTypeface(displayTypeface);
        paint.setTextSize(this.numberSize);
        float degrees2 = ticks.labelStep;
        while (degrees2 < ticks.fullCircle) {
            canvas.save();
            int degreesValue = (int) degrees2;
            canvas.rotate(ticks.normalize(Integer.valueOf(degreesValue)), this.getBounds().centerX(), this.getBounds().centerY());
            String degreesString = String.valueOf(degreesValue);
            paint.getTextBounds(degreesString, 0, degreesString.length(), textBounds);
            // Numbers sit at radii[1] − band / graduationOffsetDivisor of half the height; with
            // the values above, that is (0.9 − 0.05) · 200 = 170 above the center, just inside the
            // band's outer edge.
            canvas.drawText(degreesString, this.getBounds().centerX(), this.getBounds().centerY() - (extras[1] - (extras[1] - extras[2]) / this.graduationOffsetDivisor) * (this.getBounds().height() / 2.0F) - textBounds.exactCenterY(), paint);
            canvas.restore();
            degrees2 += (float) ticks.labelStep;
        }
        paint.setColor(this.primaryColor);
        paint.setStyle(Paint.Style.FILL);
        // The marker triangle from setBounds is filled last, so it lies over the ticks and
        // numbers.
        canvas.drawPath(this.markerPath, paint);
    }

	@Override
	public final void setBounds(int l, int t, int r, int b) {
		// The superclass runs first so that getBounds() below returns the new rectangle.
		super.setBounds(l, t, r, b);
        
        this.bounds.set(this.getBounds());
        float cx = this.getBounds().centerX(), cy = this.getBounds().centerY();
        // radius follows the width and bandMid the height; the marker mixes both.
        float radius = this.getBounds().width() / 2.0F, bandMid = this.getBounds().height() / 2.0F;
        // A separate measuring paint leaves the shared draw paint's typeface and size alone.
        Paint measurePaint = new Paint(1);
        measurePaint.setTypeface(boldTypeface);
        Rect bounds = new Rect();
        String[] labels = (String[]) this.delegate;
        
        // Fit the text sizes to the space each kind of text gets on the dial
        this.cardinalSize = Objects2.fitTextSize( (int)this.bounds.width(), (int)(SkinMath.interpolate(1.0F, this.model.radii[0], this.model.cardinalWidthRatio * this.bounds.width(), 2.0F)), measurePaint, bounds, Arrays.copyOf( labels, labels.length));
        // Measured in the same bold typeface as the cardinals, but with the model's intercardinal
        // width ratio.
        this.intercardinalSize = Objects2.fitTextSize( (int)this.bounds.width(), (int)(SkinMath.interpolate( 1.0F, this.model.radii[0], this.model.intercardinalWidthRatio * this.bounds.width(), 2.0F)), measurePaint, bounds, Arrays.copyOf( this.intercardinalLabels, this.intercardinalLabels.length));
        // Numbers are measured in the plain typeface they are drawn in.
        measurePaint.setTypeface(plainTypeface);
        // Fitted on "360" as the three-digit case; in the classic style the typeface is monospace,
        // so every three-digit number has that width. The target width is numberWidthRatio · width
        // · (radii[1] − radii[2]) / graduationOffsetDivisor, and the rich style later scales the
        // result by numberTextScale.
        this.numberSize = Objects2.fitTextSize( (int)this.bounds.width(), (int)(this.model.numberWidthRatio * this.bounds.width() * (this.model.radii[1] - this.model.radii[2]) / this.graduationOffsetDivisor), measurePaint, bounds, "360");
        
        // The triangle's apex lies inward at radius radii[2] and its base at radii[1], the band's
        // outer edge; markerHalf is the base's half-width.
        float markerHalf = SkinMath.interpolate( this.model.radii[1], this.model.radii[2], radius, 2.0F);
        float markerTip = cy - this.model.radii[1] * bandMid;
        // Paths are reset before rebuilding, since setBounds can run many times on the same Path
        // objects.
        this.markerPath.reset();
        this.markerPath.moveTo(cx, cy - this.model.radii[2] * bandMid);
        this.markerPath.lineTo( cx + markerHalf / 1.0F, markerTip);
        this.markerPath.lineTo( cx - markerHalf / 1.0F, markerTip);
        this.markerPath.close();
        
        // Example: bandMid 200 with tip and base ratios 0.5 and 0.2 puts the tip 100 and the base
        // 40 above the center, with a half-width of 60 times northArrowHalfWidthRatio.
        float arrowTip = this.northArrowTipRatio * bandMid;
        float arrowBase = this.northArrowBaseRatio * bandMid;
        float arrowHalfWidth = (arrowTip - arrowBase) * this.northArrowHalfWidthRatio;
        this.northArrowPath.reset();
        this.northArrowPath.moveTo(cx, cy - arrowTip);
        this.northArrowPath.lineTo( cx + arrowHalfWidth, cy - arrowBase);
        this.northArrowPath.lineTo( cx - arrowHalfWidth, cy - arrowBase);
        this.northArrowPath.close();
        // Shaders are rebuilt only for a positive width; the rich draw returns early otherwise and
        // the classic draw uses none. The sweep has seven colors for its seven stops, and its
        // first and last colors match, so there is no seam where 1 wraps to 0.
        if (radius > 0.0F) {
		    // The bezel sweep and the inner-well shadow depend on the current
		    // bounds, so they're rebuilt here; `this.bezelSweepStops` holds the
		    // stop positions resolved in the constructor.
		    this.bezelSweep = new SweepGradient(cx, cy, new int[]{-7563872, -2301464, -10064005, -3879980, -11380122, -1906707, -7563872}, this.bezelSweepStops);
		    // The well shadow spans the same radius as the well fill in draw, so its last stop
		    // falls on the well rim.
		    float innerRadius = this.bezelInnerRatio * radius;
		    // The gradient is transparent (0) at the first stop, then black at the resolved
		    // alphas; five colors match five stops.
		    this.wellShadow = new RadialGradient(cx, cy, innerRadius, new int[]{0, ColorUtil.withAlpha( -16777216, this.wellShadowAlphaSoft), ColorUtil.withAlpha( -16777216, this.wellShadowAlphaMid), ColorUtil.withAlpha( -16777216, this.wellShadowAlphaNear), ColorUtil.withAlpha( -16777216, this.wellShadowAlphaEdge)}, new float[]{this.wellShadowStopInner, this.wellShadowStopSoft, this.wellShadowStopMid, this.wellShadowStopNear, 1.0F}, Shader.TileMode.CLAMP);
		}
    }

    /**
     * Resolves every rich-style value even for a classic model, so setBounds and draw do no
     * resource lookups.
     */
    public ReadableDialDrawable(ModernSkin model, Context context) {
        super(context);
        this.model = model;
        // Intercardinal labels come from resources, while the cardinals arrive through the
        // delegate.
        this.intercardinalLabels = CompassLabels.intercardinals(context);
        
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		this.paint = new Paint(1);
		this.bounds = new RectF();
		this.textBounds = new Rect();
		this.markerPath = new Path();
		this.northArrowPath = new Path();

        this.boldTypeface = Typeface.create( Typeface.SANS_SERIF, Typeface.BOLD);
        // The number typeface depends on the style: sans serif when rich, monospace otherwise.
        this.plainTypeface = model.rich
                ? Typeface.create( Typeface.SANS_SERIF, Typeface.NORMAL)
                : Typeface.create( Typeface.MONOSPACE, Typeface.NORMAL);
        
        // Both divisors shape the classic graduation band; graduationOffsetDivisor also sets the
        // number fitting width in both styles.
        this.graduationOffsetDivisor = DimenResolver.getFloat( context, R.dimen.skin_readable_graduation_offset_divisor);
        this.dotRadiusDivisor = DimenResolver.getFloat( context, R.dimen.skin_readable_dot_radius_divisor);

        // ---- Resolve the four dial colors from the model ----
        DialColors tints = model.colors;
        this.labelColor = tints.labelColor;
        this.primaryColor = tints.primaryColor;
        this.intercardinalColor = tints.intercardinalColor;
        this.tickColor = tints.tickColor;

        // ---- Ink-well gradient-bezel geometry ----
        // Ratios, alphas and stop positions are resolved once here. The shader
        // objects depend on the current size of the dial and are built in
        // setBounds().
        this.bezelOuterRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_bezel_outer_ratio_rich);
        // bezelOuterRatio must exceed this ratio for the bezel stroke width in draw to be
        // positive.
        this.bezelInnerRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_bezel_inner_ratio_rich);
        this.dropShadowRadiusRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_drop_shadow_radius_ratio_rich);
        this.dropShadowStopOuter = DimenResolver.getFloat( context, R.dimen.skin_readable_drop_shadow_stop_outer_rich);
        // Alphas are resource integers applied through ColorUtil.withAlpha when drawing.
        this.dropShadowAlphaInner = context.getResources().getInteger( R.integer.skin_readable_drop_shadow_alpha_inner_rich);
        this.dropShadowAlphaMid = context.getResources().getInteger( R.integer.skin_readable_drop_shadow_alpha_mid_rich);
        this.dropShadowAlphaOuter = context.getResources().getInteger( R.integer.skin_readable_drop_shadow_alpha_outer_rich);
        this.wellGradientDyRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_well_gradient_dy_ratio_rich);
        this.bezelOuterRimStrokeRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_bezel_outer_rim_stroke_ratio_rich);
        this.bezelInnerRimStrokeRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_bezel_inner_rim_stroke_ratio_rich);
        this.bezelOuterRimAlpha = context.getResources().getInteger( R.integer.skin_readable_bezel_outer_rim_alpha_rich);
        this.wellShadowStopInner = DimenResolver.getFloat( context, R.dimen.skin_readable_well_shadow_stop_inner_rich);
        this.wellShadowStopSoft = DimenResolver.getFloat( context, R.dimen.skin_readable_well_shadow_stop_soft_rich);
        this.wellShadowStopMid = DimenResolver.getFloat( context, R.dimen.skin_readable_well_shadow_stop_mid_rich);
        this.wellShadowStopNear = DimenResolver.getFloat( context, R.dimen.skin_readable_well_shadow_stop_near_rich);
        this.wellShadowAlphaSoft = context.getResources().getInteger( R.integer.skin_readable_well_shadow_alpha_soft_rich);
        this.wellShadowAlphaMid = context.getResources().getInteger( R.integer.skin_readable_well_shadow_alpha_mid_rich);
        this.wellShadowAlphaNear = context.getResources().getInteger( R.integer.skin_readable_well_shadow_alpha_near_rich);
        this.wellShadowAlphaEdge = context.getResources().getInteger( R.integer.skin_readable_well_shadow_alpha_edge_rich);
        this.innerRingStrokeRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_inner_ring_stroke_ratio_rich);
        this.innerRingRadiusRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_inner_ring_radius_ratio_rich);
        this.innerRingAlpha = context.getResources().getInteger( R.integer.skin_readable_inner_ring_alpha_rich);
        // These scales multiply the sizes fitted in setBounds, and only the rich style uses them.
        this.cardinalTextScale = DimenResolver.getFloat( context, R.dimen.skin_readable_cardinal_text_scale_rich);
        this.intercardinalTextScale = DimenResolver.getFloat( context, R.dimen.skin_readable_intercardinal_text_scale_rich);
        this.northEngravingStrokeRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_north_engraving_stroke_ratio_rich);
        this.northEngravingAlpha = context.getResources().getInteger( R.integer.skin_readable_north_engraving_alpha_rich);
        this.engravingShadowBlurRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_engraving_shadow_blur_ratio_rich);
        this.engravingShadowDyRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_engraving_shadow_dy_ratio_rich);
        this.cardinalEngravingShadowAlpha = context.getResources().getInteger( R.integer.skin_readable_cardinal_engraving_shadow_alpha_rich);
        this.intercardinalEngravingShadowAlpha = context.getResources().getInteger( R.integer.skin_readable_intercardinal_engraving_shadow_alpha_rich);
        this.dotRadiusRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_dot_radius_ratio_rich);
        this.dotOrbitRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_dot_orbit_ratio_rich);
        this.numberTextScale = DimenResolver.getFloat( context, R.dimen.skin_readable_number_text_scale_rich);
        this.numberOrbitRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_number_orbit_ratio_rich);
        this.northArrowTipRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_north_arrow_tip_ratio_rich);
        this.northArrowBaseRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_north_arrow_base_ratio_rich);
        this.northArrowHalfWidthRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_north_arrow_half_width_ratio_rich);
        this.northArrowStrokeRatio = DimenResolver.getFloat( context, R.dimen.skin_readable_north_arrow_stroke_ratio_rich);

        // Stop positions of the bezel sweep gradient (five stop dimens between
        // 0 and 1); the gradient colors are given in setBounds().
        this.bezelSweepStops = new float[]{ 0.0F, DimenResolver.getFloat(context, R.dimen.skin_readable_bezel_sweep_stop_1_rich), DimenResolver.getFloat(context, R.dimen.skin_readable_bezel_sweep_stop_2_rich), DimenResolver.getFloat(context, R.dimen.skin_readable_bezel_sweep_stop_3_rich), DimenResolver.getFloat(context, R.dimen.skin_readable_bezel_sweep_stop_4_rich), DimenResolver.getFloat(context, R.dimen.skin_readable_bezel_sweep_stop_5_rich),  1.0F };
    }
}
