/*
 * Draws the graduated skin over the base renderer's dial. onSizeChanged computes a rounded window
 * near the top of the ring. After the base drawing, onDraw repaints that window with the dial
 * turned to the heading and enlarged by the zoom factor about the window centre. It then adds an
 * inner shadow, a border and a vertical line in the north colour. Until onSizeChanged has given
 * the window a size, the magnifier is skipped.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Renderer of the graduated skin: the turning dial under a north-coloured lubber line, and a
 * magnifier window at the top that shows the dial around the heading enlarged by the zoom factor.
 */
public final class GraduatedCompassRenderer extends SkinRenderer {
    public final GraduatedCompassSkin graduated;
    public final RectF window = new RectF();
    public final Path windowPath = new Path();
    public final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraduatedCompassRenderer(GraduatedCompassSkin skin, Context context) {
        super(skin, context, skin.palette.north);
        this.graduated = skin;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        GraduatedCompassSkin g = graduated;
        // The window spans zoomSweepDeg of the ring between the inner and outer zoom stops.
        float outer = radius * g.zoomOuterStop;
        float inner = radius * g.zoomInnerStop;
        // Half the chord of the sweep at the outer radius. With radius 100, stops 0.9 and 0.6 and
        // a 60° sweep, outer is 90, inner is 60 and the half width is 45. The window then spans
        // centreX ± 45 across and centreY − 90 to centreY − 60 down.
        float halfWidth = (float) (outer * Math.sin(Math.toRadians(g.zoomSweepDeg / 2f)));
        window.set(centerX - halfWidth, centerY - outer, centerX + halfWidth, centerY - inner);
        windowPath.reset();
        windowPath.addRoundRect(window, g.zoomCornerRadius, g.zoomCornerRadius, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GraduatedCompassSkin g = graduated;
        if (window.isEmpty()) {
            return;
        }
        canvas.save();
        // The clip keeps the enlarged dial inside the rounded window. Filling with the background
        // colour first covers the base dial already drawn there.
        canvas.clipPath(windowPath);
        canvas.drawColor(g.palette.background);
        // Scaling about the window centre keeps the dial part under the window in place as it
        // grows. Because the rotation comes later in call order, it applies to the dial first,
        // turning it about its own centre before it is magnified.
        canvas.scale(g.zoomFactor, g.zoomFactor, window.centerX(), window.centerY());
        canvas.rotate(-skin.azimuth, centerX, centerY);
        dial.draw(canvas);
        canvas.restore();

        // Inner shadow along the top edge, then the border and the lubber line.
        windowPaint.setStyle(Paint.Style.STROKE);
        canvas.save();
        canvas.clipPath(windowPath);
        windowPaint.setStrokeWidth(g.zoomInnerShadowWidth);
        windowPaint.setColor(ColorUtil.withAlpha(Color.BLACK, g.zoomInnerShadowAlpha));
        // The stroke is shifted down while still clipped, so only the part inside the window
        // shows, as a dark band just below the top edge.
        canvas.translate(0f, g.zoomInnerShadowDy);
        canvas.drawPath(windowPath, windowPaint);
        canvas.restore();
        // The border and lubber line are drawn after the restore without a clip, so their full
        // stroke width shows.
        windowPaint.setStrokeWidth(g.zoomBorderWidth);
        windowPaint.setColor(g.palette.cyan);
        canvas.drawPath(windowPath, windowPaint);
        windowPaint.setStrokeWidth(g.boldWidth);
        windowPaint.setColor(g.northColor);
        canvas.drawLine(window.centerX(), window.top, window.centerX(), window.bottom, windowPaint);
    }
}
