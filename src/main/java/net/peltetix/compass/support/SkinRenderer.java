/*
 * Paints a skin whose dial is a drawable. On each size change the dial is fitted into the largest
 * square centred in the view. Each draw fills the background, rotates the canvas about the centre
 * by minus the azimuth, draws the dial, and then, with the rotation undone, draws a round-capped
 * lubber line. update does nothing: onDraw reads the azimuth straight from the skin every time.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.peltetix.compass.R;

/**
 * Draws a drawable-dial skin: the dial turned against the azimuth, then a fixed lubber line from
 * the dial's rim to its free centre.
 */
public class SkinRenderer extends BaseSkin {
    public final CompassSkin skin;
    public final DelegatingDrawable dial;
    public final int backgroundColor;
    public final int lubberColor;
    public final float lubberWidth;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float centerX;
    public float centerY;
    public float radius;

    public SkinRenderer(CompassSkin skin, Context context, int lubberColor) {
        super(context);
        this.skin = skin;
        this.dial = skin.createDialDrawable(context);
        this.backgroundColor = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        this.lubberColor = lubberColor;
        // Three density-independent pixels, for example 9 px at density 3.
        this.lubberWidth = 3.0f * context.getResources().getDisplayMetrics().density;
    }

    public SkinRenderer(CompassSkin skin, Context context) {
        // The default lubber colour is the theme's skinAccentOnBackground attribute.
        this(skin, context, DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground));
    }

    @Override
    public void onSizeChanged(int width, int height) {
        centerX = width / 2f;
        centerY = height / 2f;
        // Example: a 400 by 600 view gives centre (200, 300) and radius 200, so the dial bounds
        // are (0, 100, 400, 500).
        radius = Math.min(width, height) / 2f;
        dial.setBounds((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas, backgroundColor);
        canvas.save();
        // Rotating by minus the azimuth turns the dial against the heading.
        canvas.rotate(-skin.azimuth, centerX, centerY);
        dial.draw(canvas);
        // The rotation is undone before the lubber line, so the line stays fixed at the top.
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lubberWidth);
        paint.setColor(lubberColor);
        // The line runs down from the dial's top edge; with radius 200 and available space 0.8 it
        // ends at centerY - 160, 40 px below the rim.
        canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius * skin.getAvailableSpace(), paint);
    }

    @Override
    public void update(double smoothFactor) {
    }
}
