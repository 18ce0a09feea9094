/*
 * Keeps a fill paint whose shader is rebuilt on every bounds change and a stroke paint for the
 * outline; draw reuses one RectF, first for the full pill and then, inset by half the stroke
 * width, for the edge.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The brushed-metal face of a rich skin's button: a pill filled with the brushed-metal shader of
 * the given style and edged with a thin highlight line in the brush colour.
 */
public final class RippleShaderDrawable extends Drawable {
    public final int brushColor;
    public final float density;
    public final int brushedStyle;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public RippleShaderDrawable(int brushColor, float density, int brushedStyle) {
        this.brushColor = brushColor;
        this.density = density;
        this.brushedStyle = brushedStyle;
        fillPaint.setColor(brushColor);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setColor(brushColor);
        // The edge is one density unit wide but never under 1 px, e.g. 3 px at density 3.0 and 1
        // px at 0.75.
        edgePaint.setStrokeWidth(Math.max(1f, density));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Until the first bounds change the fill has no shader and paints in plain brushColor.
        Shader shader = ThemeUtils.createBrushedMetalShader(bounds.width(), density, brushedStyle);
        fillPaint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The rect is reset from the bounds every time because the previous draw left it inset.
        rect.set(bounds);
        // Half the height gives fully round ends: bounds 200 by 60 give radius 30.
        float radius = rect.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        // A 3 px stroke insets the rect by 1.5 per side and the radius to 28.5, so the whole
        // stroke lies inside the fill's outline.
        float inset = edgePaint.getStrokeWidth() / 2f;
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius - inset, radius - inset, edgePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
