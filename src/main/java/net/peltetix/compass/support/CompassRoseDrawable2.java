/*
 * Draws the shape path, scaled from its 512-unit grid onto the largest square at the top-left of
 * the bounds, then one dot per colour at fractional positions within that square. The alpha given
 * to setAlpha multiplies each colour's own alpha. The Paint, matrix and scaled path are shared by
 * every draw and rewritten each time.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The colours menu icon: a palette outline (a path on a 512 by 512 grid) filled in one colour,
 * with a paint dot per colour at the given fractional positions.
 */
public final class CompassRoseDrawable2 extends Drawable {
    public final int color;
    public final int size;
    public final Path shape;
    public final int[] dotColors;
    public final Pair2[] dotPositions;
    /**
     * Shared by the outline and the dots, so colour and alpha are set again before each shape, and
     * a colour filter set on it affects both.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path scaled = new Path();
    public final Matrix matrix = new Matrix();
    /**
     * Starts fully opaque; setAlpha stores whatever value it is given here, and Drawable expects 0
     * to 255.
     */
    public int alpha = 255;

    public CompassRoseDrawable2(int color, int size, Path shape, int[] dotColors, Pair2[] dotPositions) {
        this.color = color;
        this.size = size;
        this.shape = shape;
        this.dotColors = dotColors;
        this.dotPositions = dotPositions;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The smaller side is used so the icon stays square. Bounds of 100 by 60 give a 60 px
        // square at the left edge, and the extra width stays empty.
        float side = Math.min(bounds.width(), bounds.height());
        // Scale first, then translate, so a path point maps to x * side / 512 + left, and likewise
        // for y with top.
        matrix.setScale(side / 512f, side / 512f);
        matrix.postTranslate(bounds.left, bounds.top);
        shape.transform(matrix, scaled);
        paint.setColor(color);
        // For example, a colour with alpha 128 under setAlpha(128) draws at 128 * 128 / 255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawPath(scaled, paint);
        // The dot radius is 7% of the side, which is 7 px on a 100 px square.
        float radius = side * 0.07f;
        // Stops at the shorter array, so extra colours or extra positions are ignored.
        for (int i = 0; i < dotColors.length && i < dotPositions.length; i++) {
            // Positions are fractions of the side: (0.5, 0.25) on a 100 px square at (0, 0) draws
            // at (50, 25).
            float x = ((Number) dotPositions[i].first).floatValue();
            float y = ((Number) dotPositions[i].second).floatValue();
            paint.setColor(dotColors[i]);
            paint.setAlpha(Color.alpha(dotColors[i]) * alpha / 255);
            canvas.drawCircle(bounds.left + x * side, bounds.top + y * side, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent for every colour and alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
