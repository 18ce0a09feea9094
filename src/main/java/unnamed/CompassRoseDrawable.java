/*
 * Draws a round compass dial into its bounds: a filled disc with a gradient overlay, a glowing
 * accent ring, inner rings, bold cardinal labels, four smaller intercardinal labels and sixteen
 * dots. setBounds must run before draw, because it builds both radial gradients and fits both text
 * sizes for the new size. draw then only reads those fields and the radius fractions in
 * CompassRatios.RING_RADII. It reuses one Paint, so each step sets its own style, color, shader
 * and typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.text.DecimalFormat;
import java.util.Arrays;

import net.peltetix.compass.R;

public final class CompassRoseDrawable extends BaseDrawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int accentColor;
    public final int inverseColor;
    public final int textColor;
    public final int backgroundColor;
    public final int inverseBackgroundColor;

    /**
     * Float copy of the current bounds, refreshed in setBounds and used for the text-size fits.
     */
    public final RectF boundsF = new RectF();
    /**
     * Scratch rectangle that draw refills with each label's measured bounds.
     */
    public final Rect textBounds = new Rect();

    public final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    public final Typeface regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    public final String[] intercardinalLabels;
    public RadialGradient fillGradient;
    public RadialGradient ringGradient;
    public int cardinalTextSize;
    public int intercardinalTextSize;

    public CompassRoseDrawable(Context context) {
        super(context);
        // Reading the shared format makes sure its holder class is initialized.
        DecimalFormat decimalFormat = NumberFormats.DECIMAL;
        this.accentColor = ThemeColors.resolveColor(context, R.attr.skinAccentOnBackground);
        inverseColor = ThemeColors.resolveColor(context, R.attr.skinOnBackgroundInverse);
        textColor = ThemeColors.resolveColor(context, R.attr.skinOnBackground);
        backgroundColor = ThemeColors.resolveColor(context, R.attr.skinBackground);
        inverseBackgroundColor = ThemeColors.resolveColor(context, R.attr.skinBackgroundInverse);
        paint.setTypeface(regularTypeface);
        // Center alignment makes every drawText at cx sit horizontally centred on the dial.
        paint.setTextAlign(Paint.Align.CENTER);

        // The localized direction strings are joined in NE, SE, SW, NW order, which matches draw
        // starting at 45 degrees and turning 90 degrees clockwise per label.
        intercardinalLabels = new String[] {
                context.getString(R.string.c4j_direction_north) + context.getString(R.string.c4j_direction_east),
                context.getString(R.string.c4j_direction_south) + context.getString(R.string.c4j_direction_east),
                context.getString(R.string.c4j_direction_south) + context.getString(R.string.c4j_direction_west),
                context.getString(R.string.c4j_direction_north) + context.getString(R.string.c4j_direction_west)
        };
    }

    @Override
    public void draw(Canvas canvas) {
        final float cx = getBounds().centerX();
        final float cy = getBounds().centerY();
        final float radius = getBounds().width() / 2f;
        // Empty or inverted bounds give no positive radius, so nothing is drawn.
        if (radius <= 0f) {
            return;
        }
        final float[] ratios = CompassRatios.RING_RADII;
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The gradient is laid over the solid background, and the shader is cleared at once so
        // later circles get flat colors.
        paint.setShader(fillGradient);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);

        canvas.drawCircle(cx, cy, radius * ratios[0], paint);
        // The blur radius works out to radius*(ratios[2]-ratios[3]); for example, radius 200 and a
        // gap of 0.05 give a 10px accent glow around this disc. It is cleared straight after so
        // that no later shape casts a shadow.
        paint.setShadowLayer(getBounds().width() * (ratios[2] - ratios[3])  / 2f, 0f, 0f, accentColor);
        canvas.drawCircle(cx, cy, radius * ratios[3], paint);
        paint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        paint.setShader(ringGradient);
        canvas.drawCircle(cx, cy, radius * ratios[3], paint);
        paint.setShader(null);
        paint.setColor(inverseColor);
        canvas.drawCircle(cx, cy, radius * ratios[4], paint);
        paint.setColor(inverseBackgroundColor);
        canvas.drawCircle(cx, cy, radius * ratios[5], paint);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is as thick as the gap between ratios[4] and ratios[5] and is centred midway
        // between ratios[0] and ratios[1].
        paint.setStrokeWidth(radius * (ratios[4] - ratios[5]));
        paint.setColor(textColor);
        canvas.drawCircle(cx, cy, radius * (ratios[0] + ratios[1]) / 2f, paint);

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(accentColor);
        paint.setTextSize(cardinalTextSize);
        paint.setTypeface(boldTypeface);
        canvas.save();
        for (String cardinalDirection : (String[]) labels) {
            paint.getTextBounds(cardinalDirection, 0, cardinalDirection.length(), textBounds);
            // The baseline goes on the band midpoint between ratios[1] and ratios[2], above the
            // center. Subtracting exactCenterY, which is negative for glyphs above the baseline,
            // shifts the text so it is vertically centred on that midpoint. Each 90 degree turn
            // moves the next label to the next quarter.
            canvas.drawText(cardinalDirection, cx, cy - getBounds().height() / 2f * (ratios[1] + ratios[2]) / 2f - textBounds.exactCenterY(), paint);
            canvas.rotate(90, cx, cy);
        }
        // Restoring drops the accumulated label rotations before the intercardinal pass.
        canvas.restore();

        canvas.save();
        canvas.rotate(45, cx, cy);
        paint.setColor(textColor);
        paint.setTypeface(regularTypeface);
        paint.setTextSize(intercardinalTextSize);
        for (String diagonalDirection : intercardinalLabels) {
            paint.getTextBounds(diagonalDirection, 0, diagonalDirection.length(), textBounds);
            canvas.drawText(diagonalDirection, cx, cy - getBounds().height() / 2f * (ratios[1] + ratios[2]) / 2f - textBounds.exactCenterY(), paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // Steps of 15 degrees give 24 positions; the 8 multiples of 45 are skipped, which leaves
        // 16 dots.
        for (int i = 0; i < 360; i += 15) {
            if (i%45 == 0) {
                // Skip 45 degree marks, we have text labels for those.
                continue;
            }
            canvas.save();
            canvas.rotate(i, cx, cy);
            // The dot sits below the center on the same band midpoint as the labels, so every
            // angle it is rotated to still falls on a non-45 mark. Its radius is one twelfth of
            // the band thickness.
            final float verticalOffset = getBounds().height() / 2f * (ratios[2] + ratios[1]) / 2f + cy;
            canvas.drawCircle(cx, verticalOffset, getBounds().height() / 2f * (ratios[1] - ratios[2]) / 12f, paint);
            canvas.restore();
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        boundsF.set(getBounds());

        final float radius = getBounds().width() / 2f;
        final float[] ratios = CompassRatios.RING_RADII;

        if (radius > 0) {
            final float cx = getBounds().centerX();
            final float cy = getBounds().centerY();

            // ANDing with the mask caps only the alpha byte. An opaque textColor gets alpha 0xbb
            // at the inner stop and 0xcc at the rim, and its RGB is unchanged.
            int centerColor = textColor & 0xbbffffff;
            int widthColor = textColor & 0xccffffff;
            // Stop positions are fractions of the radius, from ratios[0] out to the edge; CLAMP
            // holds the end colors beyond them.
            fillGradient = new RadialGradient(cx, cy, radius,
                    new int[] {centerColor, widthColor},
                    new float[] {ratios[0], 1f},
                    Shader.TileMode.CLAMP);

            centerColor = textColor & 0x99ffffff;
            widthColor = textColor & 0xaaffffff;
            // The ring gradient runs between the fractions ratios[4] and ratios[3].
            ringGradient = new RadialGradient(cx, cy, radius,
                    new int[] {centerColor, widthColor},
                    new float[] {ratios[4], ratios[3]},
                    Shader.TileMode.CLAMP);
        }

        // A separate Paint and Rect keep the measuring from changing the drawing paint or the
        // field textBounds.
        final Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect textBounds = new Rect();
        final String[] cardinalLabels = (String[]) labels;

        // Cardinal text is fitted to 60% of the label band and intercardinal text to 40%. For
        // example, width 400 and a band fraction of 0.1 give (int)(400*0.6*0.1/2)=12 and 8. Both
        // fits are passed copies of the label arrays.
        cardinalTextSize = TextMeasurer.fitTextSize(
                (int) boundsF.width(),
                (int) (boundsF.width() * 0.6f * (ratios[1] - ratios[2]) / 2f),
                testPaint,
                textBounds,
                Arrays.copyOf(cardinalLabels, cardinalLabels.length));

        intercardinalTextSize = TextMeasurer.fitTextSize(
                (int) boundsF.width(),
                (int) (boundsF.width() * 0.4f * (ratios[1] - ratios[2]) / 2f),
                testPaint,
                textBounds,
                Arrays.copyOf(intercardinalLabels, intercardinalLabels.length));
    }
}
