/*
 * Drawable that draws only a rounded-rectangle outline. Its shader comes from the supplied
 * function, which is called with the new bounds on every bounds change. Nothing is drawn until a
 * shader has been set.
 */
package net.peltetix.compass;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

public final class ShaderStrokeDrawable extends Drawable {

    public final Function1 shaderFactory;
    public final float cornerRadius;
    public final Paint strokePaint;
    public final RectF bounds;

    /**
     * The first argument is the stroke width and the third is the corner radius.
     */
    public ShaderStrokeDrawable(float f, Function1 function, float f2) {
        this.shaderFactory = function;
        this.cornerRadius = f2;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(f);
        paint.setDither(true);
        this.strokePaint = paint;
        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.getClass();
        Paint paint = this.strokePaint;
        if (paint.getShader() == null) return;
        float halfWidth = paint.getStrokeWidth() / 2.0f;
        RectF bounds = this.bounds;
        // Insets by half the stroke so the centred stroke stays inside the bounds. The radius
        // drops by the same amount but not below 0, and the inset is undone after drawing.
        bounds.inset(halfWidth, halfWidth);
        float f2 = this.cornerRadius - halfWidth;
        if (f2 < 0.0f) {
            f2 = 0.0f;
        }
        canvas.drawRoundRect(bounds, f2, f2, paint);
        float f3 = -halfWidth;
        this.bounds.inset(f3, f3);
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        bounds.getClass();
        super.onBoundsChange(bounds);
        RectF rectF = this.bounds;
        rectF.set(bounds);
        // The factory's result is cast to Shader; a null result makes draw skip drawing.
        this.strokePaint.setShader((Shader) this.shaderFactory.invoke(bounds));
    }

    @Override
    public void setAlpha(int i) {
        this.strokePaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter color) {
        this.strokePaint.setColorFilter(color);
    }
}
