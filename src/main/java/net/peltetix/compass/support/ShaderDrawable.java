/*
 * Fills its bounds with a theme background shader, which is rebuilt whenever the bounds change,
 * and falls back to a solid colour until a shader exists. The two constructors differ only in the
 * mode they record. Mode 0 keeps an activity, and onBoundsChange casts back to it; mode 1 keeps
 * any themed context. Alpha and colour filter go to the shared paint, so they affect the shader
 * path but not the solid colour, which is drawn without the paint.
 */
package net.peltetix.compass.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

public final class ShaderDrawable extends Drawable {

    public final byte mode;
    public final int color;
    public final Paint paint;
    public final ContextThemeWrapper context;

    public ShaderDrawable(AppCompatActivity activity, int color) {
        super();
        this.mode = 0;
        context = activity;
        this.color = color;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; dithering is also enabled to smooth the gradient-like
        // shader output.
        Paint paint = new Paint(1);
        paint.setDither(true);
        this.paint = paint;
    }

    public ShaderDrawable(ContextThemeWrapper wrapper, int color) {
        super();
        this.mode = 1;
        context = wrapper;
        this.color = color;
        Paint paint = new Paint(1);
        paint.setDither(true);
        this.paint = paint;
    }

    @Override
    public final void setAlpha(int alpha) {
        switch (mode) {
            case 0:
                paint.setAlpha(alpha);
                break;
            default:
                paint.setAlpha(alpha);
                break;
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        switch (mode) {
            case 0:
                paint.setColorFilter(colorFilter);
                break;
            default:
                paint.setColorFilter(colorFilter);
                break;
        }
    }

    @Override
    public final int getOpacity() {
        switch (mode) {
            case 0:
                // -1 is PixelFormat.OPAQUE, so the drawable is reported as fully covering its
                // bounds in both modes.
                return -1;
            default:
                return -1;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        byte mode = this.mode;
        int color = this.color;
        Paint paint = this.paint;
        switch (mode) {
            case 0:
                // canvas.getClass() throws if canvas is null, before any drawing happens.
                canvas.getClass();
                // Before the first bounds change no shader is set, and drawColor fills the whole
                // clip rather than only the bounds.
                if (paint.getShader() != null) {
                    canvas.drawRect(getBounds(), paint);
                } else {
                    canvas.drawColor(color);
                }
                break;
            default:
                canvas.getClass();
                if (paint.getShader() != null) {
                    canvas.drawRect(getBounds(), paint);
                } else {
                    canvas.drawColor(color);
                }
                break;
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        byte mode = this.mode;
        ContextThemeWrapper context = this.context;
        ThemeUtils theme = ColorTheme.UTILS;
        Paint paint = this.paint;
        // Calling getClass on rect makes a null rect fail before either branch reads its size.
        rect.getClass();
        switch (mode) {
            case 0:
                super.onBoundsChange(rect);
                float width = rect.width();
                float height = rect.height();
                // Only the activity constructor sets mode 0, so this cast holds for that mode.
                AppCompatActivity activity2 = (AppCompatActivity) context;
                theme.getClass();
                paint.setShader(ThemeUtils.createBackgroundShader(activity2, width, height, 0.0f, 0.0f));
                break;
            default:
                super.onBoundsChange(rect);
                float width2 = rect.width();
                float height2 = rect.height();
                theme.getClass();
                // The shader is recreated for the new width and height each time, passing zero for
                // both trailing arguments.
                paint.setShader(ThemeUtils.createBackgroundShader(context, width2, height2, 0.0f, 0.0f));
                break;
        }
    }


}
