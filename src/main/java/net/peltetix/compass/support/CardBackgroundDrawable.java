/*
 * Paints a card background in two passes over one cached outline. onBoundsChange rebuilds the
 * shape path from the ShapeAppearanceModel at the new bounds. It then either sizes the container
 * drawable or builds a fresh brushed-metal shader for the new width. draw clips to that path,
 * fills it, restores the canvas, and strokes the same path outside the clip. Until bounds are set
 * the path is empty and nothing is painted.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

/**
 * The background of a rich skin's card: the skin's container drawable, or else its brushed-metal
 * shader, clipped to the card's shape and outlined with the container stroke colour (1dp).
 */
public final class CardBackgroundDrawable extends Drawable {
    public final float density;
    public final int strokeColor;
    public final Drawable containerDrawable;
    public final int brushedStyle;
    public final ShapeAppearanceModel shapeModel;
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CardBackgroundDrawable(float density, int strokeColor, Drawable containerDrawable, int brushedStyle, ShapeAppearanceModel shapeModel) {
        this.density = density;
        this.strokeColor = strokeColor;
        this.containerDrawable = containerDrawable;
        this.brushedStyle = brushedStyle;
        this.shapeModel = shapeModel;
        strokePaint.setStyle(Paint.Style.STROKE);
        // Scaled from 1dp: at density 2.0 the stroke is 2px wide.
        strokePaint.setStrokeWidth(1f * density);
        strokePaint.setColor(strokeColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        path.reset();
        // Interpolation 1 takes the full shape from the model. The path was reset just before, so
        // no earlier outline remains in it.
        ShapeAppearancePathProvider.getInstance().calculatePath(shapeModel, 1f, rect, path);
        if (containerDrawable != null) {
            containerDrawable.setBounds(bounds);
        } else {
            // The shader depends on the width, so it is rebuilt on every bounds change rather than
            // made once.
            fillPaint.setShader(ThemeUtils.createBrushedMetalShader(bounds.width(), density, brushedStyle));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(path);
        if (containerDrawable != null) {
            containerDrawable.draw(canvas);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // Restoring before the stroke takes it out of the clip, so the whole stroke width along
        // the edge is drawn instead of only its inner half.
        canvas.restoreToCount(save);
        // A stroke colour of 0 means the skin has none.
        if (strokeColor != 0) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        // Alpha reaches both paints and the container, but the colour filter below leaves the
        // stroke paint untouched.
        strokePaint.setAlpha(alpha);
        if (containerDrawable != null) {
            containerDrawable.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        if (containerDrawable != null) {
            containerDrawable.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, because the area outside the rounded path is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
