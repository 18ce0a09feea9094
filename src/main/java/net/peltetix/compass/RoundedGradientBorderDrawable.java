/*
 * Background drawable that fills its bounds with a rounded rectangle painted by the dial shader
 * and draws a solid-colour border just inside the same outline. The shader is rebuilt when the
 * bounds change. draw shrinks the shared bounds rectangle for the border and then restores it.
 */
package net.peltetix.compass;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedGradientBorderDrawable extends Drawable {

    public final float cornerRadius;
    public final float strokeInset;
    public final int shaderType;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final RectF bounds;

    public RoundedGradientBorderDrawable(float f, int strokeColor, CompassSettings.SettingsFragment settings, int shaderType, float strokeInset) {
        this.cornerRadius = f;
        this.shaderType = shaderType;
        this.strokeInset = strokeInset;
        // Flag 1 is ANTI_ALIAS_FLAG, set on both paints.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        // The border is 1.1 times the first argument; for example, 10 gives a width of 11.
        paint2.setStrokeWidth(f * 1.1f);
        paint2.setColor(strokeColor);
        this.strokePaint = paint2;
        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.getClass();
        Paint paint = this.fillPaint;
        RectF bounds = this.bounds;
        float f = this.strokeInset;
        // The fill uses strokeInset as its corner radius, so the fill and the border share the
        // same outer curve.
        canvas.drawRoundRect(bounds, f, f, paint);
        Paint exteriorStrokePaint = this.strokePaint;
        float halfWidth = exteriorStrokePaint.getStrokeWidth() / 2.0f;
        RectF strokeBounds = this.bounds;
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // bounds. For example, width 11 moves each edge in by 5.5 and lowers the radius by 5.5,
        // clamped at 0.
        strokeBounds.inset(halfWidth, halfWidth);
        float strokeRadius = this.strokeInset - halfWidth;
        if (strokeRadius < 0.0f) {
            strokeRadius = 0.0f;
        }
        canvas.drawRoundRect(strokeBounds, strokeRadius, strokeRadius, exteriorStrokePaint);
        float strokeRadius1 = -halfWidth;
        // Undoes the inset, because bounds is shared with onBoundsChange and the next draw.
        this.bounds.inset(strokeRadius1, strokeRadius1);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        bounds.getClass();
        super.onBoundsChange(bounds);
        RectF rectF = this.bounds;
        rectF.set(bounds);
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        // The shader is made only for a positive centre, which skips a zero-sized rect at the
        // origin; in that case the previous shader stays.
        if (centerX > 0.0f && centerY > 0.0f) {
            ComposeShader shader = CompassSettings.SettingsFragment.createDialShader(centerX, centerY, this.cornerRadius, this.shaderType);
            this.fillPaint.setShader(shader);
        }
    }

    @Override
    public void setAlpha(int i) {
        this.fillPaint.setAlpha(i);
        this.strokePaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter color) {
        this.fillPaint.setColorFilter(color);
        this.strokePaint.setColorFilter(color);
    }
}
