/*
 * Draws the tick ring of a compass dial as a Drawable. setBounds records every tick into a
 * Picture, and draw only replays that Picture. Lengths, stroke widths and colours are read from
 * the GraduatedCompassSkin during recording. Because recording happens only when the size changes,
 * a change to the skin appears only after a new size is set. Until bounds with positive width and
 * height arrive, draw paints nothing.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;

import net.peltetix.compass.support.o20;

public final class CompassRoseDrawable extends Drawable {
    public final GraduatedCompassSkin style;
    /**
     * Starts at -1 so the first positive size can never match and always triggers a recording.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    public Picture cachedPicture = null;
    /**
     * Paint(1) turns on anti-aliasing. This single paint is restyled for each tick while the ticks
     * are recorded.
     */
    public final Paint tickPaint = new Paint(1);

    public CompassRoseDrawable(GraduatedCompassSkin style) {
        super();
        this.style = style;
        Paint paint = this.tickPaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void draw(Canvas canvas) {
        Picture picture = this.cachedPicture;
        if (picture != null) {
            canvas.drawPicture(picture);
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because only the ticks are painted and the rest of the
        // bounds stays clear.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    // The ticks are recorded into a Picture once for each new size.
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int width = getBounds().width();
        int height = getBounds().height();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width == this.lastWidth && height == this.lastHeight) {
            return;
        }
        this.lastWidth = width;
        this.lastHeight = height;
        float fWidth = width / 2.0f;
        float fHeight = height / 2.0f;
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        GraduatedCompassSkin compassStyle = this.style;
        float zoomOuterStop = compassStyle.zoomOuterStop;
        float zoomInnerStop = compassStyle.zoomInnerStop;
        int graduationColorPrimary = compassStyle.graduationPrimaryColor;
        int graduationSecondaryColor = compassStyle.graduationSecondaryColor;
        boolean nightMode = compassStyle.nightMode;
        // Radii are fractions of half the width. The ring spans from zoomInnerStop to
        // zoomOuterStop, and ticks start 7% of that span inside the outer edge. Example: width 400
        // with stops 0.9 and 0.6 gives scaleXAlt 180, tickSpan 60, tickOuter 175.8 and a long tick
        // of length 46.8.
        float scaleXAlt = zoomOuterStop * fWidth;
        float tickSpan = scaleXAlt - (zoomInnerStop * fWidth);
        float tickOuter = scaleXAlt - (0.07f * tickSpan);
        float tickLong = 0.78f * tickSpan;
        float tickMedium = tickSpan * 0.56f;
        float tickShort = tickSpan * 0.37f;
        float tickVeryShort = tickSpan * 0.21f;
        // Strokes scale with the width relative to 320 times the skin's density, bounded by 0.55
        // and 1.15. Example: at density 2, a width of 400 gives 400/640 = 0.625.
        float scale = MathUtils2.clamp(width / (compassStyle.density * 320.0f), 0.55f, 1.15f);
        // Night mode thins long and medium strokes to 88% instead of 96%. Each stroke level has a
        // minimum (1.2, 1.0, 0.8 and 0.6) so that ticks stay visible on small dials.
        float strokeLong = ((compassStyle.boldWidth * scale) * (nightMode ? 0.88f : 0.96f));
        if (strokeLong < 1.2f) {
            strokeLong = 1.2f;
        }
        float halfScale = 0.5f * scale;
        float strokeMedium = (compassStyle.boldWidth + compassStyle.thinWidth) * halfScale * (nightMode ? 0.88f : 0.96f);
        if (strokeMedium < 1.0f) {
            strokeMedium = 1.0f;
        }
        float strokeShort = (compassStyle.thinWidth * scale);
        float strokeShortCandidate = 0.95f * strokeShort;
        if (strokeShortCandidate < 0.8f) {
            strokeShortCandidate = 0.8f;
        }
        float strokeVeryShort = 0.68f * strokeShort;
        if (strokeVeryShort < 0.6f) {
            strokeVeryShort = 0.6f;
        }
        int colorMediumTick;
        int colorShortTick;
        int colorVeryShortTick;
        // Night mode also passes medium ticks through o20.f, and uses lower second arguments for
        // short and very short ticks (180 and 110 instead of 195 and 125).
        if (nightMode) {
            colorMediumTick = o20.f(graduationColorPrimary, 215);
            colorShortTick = o20.f(graduationSecondaryColor, 180);
            colorVeryShortTick = o20.f(graduationSecondaryColor, 110);
        } else {
            colorShortTick = o20.f(graduationSecondaryColor, 195);
            colorVeryShortTick = o20.f(graduationSecondaryColor, 125);
            colorMediumTick = graduationColorPrimary;
        }
        // The tick count is twice the dial's graduations divided by the zoom factor, truncated and
        // never below 1. Example: 36 graduations at zoom 1 give 72 ticks, spaced 5 degrees apart.
        int graduationSpan = (int) ((compassStyle.dial.graduations << 1) / compassStyle.zoomFactor);
        if (graduationSpan < 1) {
            graduationSpan = 1;
        }
        float stepAngle = 360.0f / graduationSpan;
        int n = 0;
        while (n < graduationSpan) {
            // Tick level is chosen by index. Every 20th tick is long, the remaining multiples of
            // 10 are medium, other even indices are short, and odd indices are very short. With 72
            // ticks, indices 0, 20, 40 and 60 are long, and 10, 30, 50 and 70 are medium.
            boolean major = n % 20 == 0;
            boolean medium = !major && n % 10 == 0;
            boolean minor = (!major && !medium) && n % 2 == 0;
            float tickLength;
            if (major) {
                this.tickPaint.setStrokeWidth(strokeLong);
                this.tickPaint.setColor(graduationColorPrimary);
                tickLength = tickLong;
            } else if (medium) {
                this.tickPaint.setStrokeWidth(strokeMedium);
                this.tickPaint.setColor(colorMediumTick);
                tickLength = tickMedium;
            } else if (minor) {
                this.tickPaint.setStrokeWidth(strokeShortCandidate);
                this.tickPaint.setColor(colorShortTick);
                tickLength = tickShort;
            } else {
                this.tickPaint.setStrokeWidth(strokeVeryShort);
                this.tickPaint.setColor(colorVeryShortTick);
                tickLength = tickVeryShort;
            }
            // Each tick is drawn as a vertical line from radius tickOuter inward by tickLength,
            // then rotated about the centre. save/restore stops the rotations from accumulating.
            canvas.save();
            canvas.rotate(n * stepAngle, fWidth, fHeight);
            canvas.drawLine(fWidth, fHeight - tickOuter, fWidth, fHeight - (tickOuter - tickLength), this.tickPaint);
            canvas.restore();
            n++;
        }
        picture.endRecording();
        this.cachedPicture = picture;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
