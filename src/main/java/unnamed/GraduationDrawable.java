/*
 * Draws a two-part pointer and three tick marks, all scaled to the drawable's bounds. setBounds
 * rebuilds both pointer halves whenever the bounds change, so draw paints empty paths until bounds
 * are set. Colors are resolved from the theme once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;

import net.peltetix.compass.R;

public final class GraduationDrawable extends BaseDrawable {
    public final Path northPath;
    public final Path southPath;
    public final Paint tickPaint, northPaint, southPaint;

    public GraduationDrawable(Context context) {
        super();
        this.northPath = new Path();
        this.southPath = new Path();
        this.tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Reading the shared format makes sure its holder class is initialized.
        DecimalFormat format = Formatters.decimalFormat;
        int northColor = ThemeColors.resolve(context, R.attr.skinAccentOnBackground);
        this.tickPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is the dimension in whole pixels, as returned by getDimensionPixelSize.
        this.tickPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.graduation_radius));
        this.tickPaint.setStrokeCap(Paint.Cap.ROUND);
        this.tickPaint.setColor(ThemeColors.resolve(context, R.attr.skinOnBackground));
        this.northPaint.setStyle(Paint.Style.FILL);
        this.northPaint.setColor(northColor);
        this.southPaint.setStyle(Paint.Style.FILL);
        // The south half reuses the north color with its alpha set to 215.
        this.southPaint.setColor(ColorMath.withAlpha(northColor, 215));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.northPath, this.northPaint);
        canvas.drawPath(this.southPath, this.southPaint);
        // The three iterations rotate by 0, 90 and 180 degrees about the center. On an Android
        // canvas, positive angles turn clockwise, so the ticks land right of, below and left of
        // the center. Save and restore stop the rotations from adding up.
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.rotate(i * 90f, getBounds().centerX(), getBounds().centerY());
            // The tick runs from the midpoint of TICK_RADII[3] and TICK_RADII[4] out to
            // TICK_RADII[4], both taken as fractions of half the width. For instance, with width
            // 200 and radii 0.9 and 0.8, it runs from 85 to 80 pixels right of center.
            float innerTickL = getBounds().centerX() + (CompassDial.TICK_RADII[4] + CompassDial.TICK_RADII[3]) / 2f * getBounds().width() / 2f;
            float innerTickT = getBounds().centerY();
            float outerTickR = getBounds().centerX() + CompassDial.TICK_RADII[4] * getBounds().width() / 2f;
            float outerTickB = getBounds().centerY();
            canvas.drawLine(innerTickL, innerTickT, outerTickR, outerTickB, this.tickPaint);
            canvas.restore();
        }
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        float faceRadiusRelative = (CompassDial.TICK_RADII[3] - CompassDial.TICK_RADII[4]) * getBounds().width() / 2f;
        // r is the pointer's apex: centerY minus half the height times TICK_RADII[3]. height / 2
        // is integer division, so an odd height loses half a pixel before scaling.
        float r = getBounds().centerY() - getBounds().height() / 2 * CompassDial.TICK_RADII[3];
        this.northPath.reset();
        this.northPath.moveTo(getBounds().centerX(), r);
        // Dividing by 0.5 doubles f, and dividing by 0.70710677 multiplies it by about 1.414. For
        // example, f = 10 gives a right-hand triangle through (cx, r), (cx + 10, r + 20) and (cx,
        // r + 14.1).
        this.northPath.lineTo(getBounds().centerX() + faceRadiusRelative / 1f, r + faceRadiusRelative / 0.5f);
        this.northPath.lineTo(getBounds().centerX(), r + faceRadiusRelative / 0.70710677f);
        this.northPath.close();
        this.southPath.reset();
        // Mirrors the north triangle to the left of the center line, sharing its vertical edge.
        this.southPath.moveTo(getBounds().centerX(), r);
        this.southPath.lineTo(getBounds().centerX(), r + faceRadiusRelative / 0.70710677f);
        this.southPath.lineTo(getBounds().centerX() - faceRadiusRelative / 1f, r + faceRadiusRelative / 0.5f);
        this.southPath.close();
    }
}
