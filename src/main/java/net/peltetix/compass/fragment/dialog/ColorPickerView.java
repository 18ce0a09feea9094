/*
 * Draws an HSV color picker: a wheel where angle sets hue and distance from the center sets
 * saturation, with a horizontal brightness slider below it. onSizeChanged lays out the wheel and
 * slider and builds their shaders, and onDraw paints them with a thumb for the current color.
 * onTouchEvent picks the wheel or the slider on touch-down and passes every later move to
 * handleTouchPoint. handleTouchPoint and setColor both change hue, saturation and value, rebuild
 * the slider gradient and redraw, but only handleTouchPoint notifies onColorChanged. Brightness
 * stays between 0.12 and 1, so the picker never produces pure black.
 */
package net.peltetix.compass.fragment.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.math.MathUtils;

import kotlin.jvm.functions.Function1;

public final class ColorPickerView extends View {

    /**
     * 361 fully saturated colors, one per degree; entry 360 wraps back to hue 0 (360 % 360), so
     * the sweep gradient ends on the same red it starts with and shows no seam.
     */
    public static final int[] HUE_COLORS;

    public final Function1 getOnColorChanged() {
        return this.onColorChanged;
    }

    public final void setOnColorChanged(Function1 converter) {
        this.onColorChanged = converter;
    }
    /**
     * Called with the packed color from getColor() after each touch update; when null, touches
     * still change the color but nothing is notified.
     */
    public Function1 onColorChanged;

    public final float getHue() {
        return this.hue;
    }

    public final float getSaturation() {
        return this.saturation;
    }

    public final float getValue() {
        return this.value;
    }

    /**
     * Pixels per dp, read once in the constructor; every size below is a dp value multiplied by
     * it.
     */
    public final float density;
    public final Paint wheelPaint;
    public final Paint darkPaint;
    public final Paint borderPaint;
    public final Paint sliderPaint;
    public final Paint shadowPaint;
    public final Paint thumbStrokePaint;
    public final Paint thumbFillPaint;
    /**
     * Slider bounds in view coordinates, empty until onSizeChanged runs; updateSliderShader and
     * the touch hit test both depend on it being laid out.
     */
    public final RectF sliderRect;
    // 0 = no touch, 1 = dragging on the wheel, 2 = dragging on the brightness slider
    public byte touchMode;
    /**
     * Hue in degrees [0, 360); saturation is the fraction of the wheel radius, 0 to 1; value is
     * kept in [0.12, 1] by every setter path.
     */
    public float hue;
    public float saturation;
    public float value;
    public float centerX;
    public float centerY;
    public float radius;

    /**
     * Rebuilds the slider gradient from the darkest allowed brightness (0.12) to full brightness
     * at the current hue and saturation, so it must rerun whenever those two change; it returns
     * early before layout because the rectangle then has no width.
     */
    public final void updateSliderShader() {
        RectF rect = this.sliderRect;
        if (rect.width() <= 0.0f) {
            return;
        }
        int brightColor = Color.HSVToColor(new float[]{this.hue, this.saturation, 1.0f});

        int darkColor = Color.HSVToColor(new float[]{this.hue, this.saturation, 0.12f});
        LinearGradient gradient = new LinearGradient(rect.left, rect.centerY(), rect.right, rect.centerY(), darkColor, brightColor, Shader.TileMode.CLAMP);
        this.sliderPaint.setShader(gradient);
    }

    public final void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        // Black or very dark input is raised to the floor: for example, 0xFF000000 gives value 0,
        // stored as 0.12, so a later getColor() returns a dark gray instead of black.
        this.value = MathUtils.clamp(hsv[2], 0.12f, 1.0f);
        updateSliderShader();
        invalidate();
    }

    public final int getColor() {
        int color = Color.HSVToColor(new float[]{this.hue, this.saturation, this.value});
        return color;
    }

    public final void setBorderColor(int color) {
        this.borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Maps a touch point to a color according to the mode chosen on touch-down, then redraws and
     * notifies the listener; in mode 0, or on the wheel before layout (radius 0), only the redraw
     * and the notification happen.
     */
    public final void handleTouchPoint(float x, float y) {
        if (this.touchMode == 2) {
            float sliderWidth = this.sliderRect.width();
            // Keeps the division finite while the slider has less than one pixel of width.
            float divisor = sliderWidth < 1.0f ? 1.0f : sliderWidth;
            // Example: left 100, width 500 and x 350 give fraction 0.5 and value 0.12 + 0.5 × 0.88
            // = 0.56; touches past either end clamp to 0.12 or 1.
            this.value = 0.12f + MathUtils.clamp((x - this.sliderRect.left) / divisor, 0.0f, 1.0f) * 0.88f;
        } else if (this.touchMode == 1 && this.radius > 0.0f) {
            float dx = x - this.centerX;
            float dy = y - this.centerY;
            double length2 = Math.hypot((double) dx, (double) dy);
            // atan2 gives degrees in (-180, 180]; adding 360 and taking the remainder moves them
            // into [0, 360). Screen y grows downward, so a point straight below the center (dx 0,
            // dy 50) gives hue 90.
            double angle = (Math.toDegrees(Math.atan2((double) dy, (double) dx)) + (double) 360) % (double) 360;
            this.hue = (float) angle;
            // Touches outside the wheel clamp to full saturation, so dragging past the rim keeps
            // the thumb on the edge.
            this.saturation = MathUtils.clamp((float) length2 / this.radius, 0.0f, 1.0f);
            updateSliderShader();
        }
        invalidate();
        Function1 listener = this.onColorChanged;
        if (listener != null) {
            listener.invoke(getColor());
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        // Nothing is drawn before onSizeChanged has produced a positive radius.
        if (this.radius <= 0.0f) {
            return;
        }
        int color;
        canvas.save();
        // The wheel shaders were built around (0, 0), so the canvas is moved to the wheel center
        // before drawing them.
        canvas.translate(this.centerX, this.centerY);
        canvas.drawCircle(0.0f, 0.0f, this.radius, this.wheelPaint);
        // The black overlay darkens the whole wheel as brightness drops: value 1 gives alpha 0 and
        // skips the draw, while value 0.12 gives alpha 184.
        int darkAlpha = MathUtils.clamp((int) (210.0f * (1.0f - this.value)), 0, 210);
        if (darkAlpha > 0) {
            color = Color.argb(darkAlpha, 0, 0, 0);
            this.darkPaint.setColor(color);
            canvas.drawCircle(0.0f, 0.0f, this.radius, this.darkPaint);
        }
        canvas.drawCircle(0.0f, 0.0f, this.radius, this.borderPaint);
        // Places the thumb with the same angle and distance mapping that handleTouchPoint inverts,
        // so the thumb lands where the finger is.
        double angle = Math.toRadians((double) this.hue);
        double distance = (double) (this.saturation * this.radius);
        float thumbX = (float) (Math.cos(angle) * distance);
        float thumbY = (float) (Math.sin(angle) * distance);
        float size = 10.0f * this.density;
        // Shadow disc drawn 1.5dp lower and 1.5dp wider than the thumb, before the fill, so it
        // shows only as a rim below it.
        canvas.drawCircle(thumbX, thumbY + 1.5f * this.density, size + 1.5f * this.density, this.shadowPaint);
        color = this.getColor();
        this.thumbFillPaint.setColor(color);
        canvas.drawCircle(thumbX, thumbY, size, this.thumbFillPaint);
        canvas.drawCircle(thumbX, thumbY, size, this.thumbStrokePaint);
        // The slider rectangle is in untranslated view coordinates, so the translation must be
        // undone before drawing it.
        canvas.restore();

        RectF rect = this.sliderRect;
        size = rect.height() / 2.0f;
        canvas.drawRoundRect(rect, size, size, this.sliderPaint);
        canvas.drawRoundRect(rect, size, size, this.borderPaint);
        // Inverse of the slider mapping in handleTouchPoint: value 0.56 gives fraction 0.5, which
        // puts the thumb at the slider's midpoint.
        float fraction = MathUtils.clamp((this.value - 0.12f) / 0.88f, 0.0f, 1.0f);
        thumbX = this.sliderRect.left + rect.width() * fraction;
        thumbY = this.sliderRect.centerY();
        size = 11.0f * this.density;
        canvas.drawCircle(thumbX, thumbY + 1.5f * this.density, size + 1.5f * this.density, this.shadowPaint);
        this.thumbFillPaint.setColor(this.getColor());
        canvas.drawCircle(thumbX, thumbY, size, this.thumbFillPaint);
        canvas.drawCircle(thumbX, thumbY, size, this.thumbStrokePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width from the spec unchanged and asks for a height of the wheel diameter
        // (content width, capped at 230dp and at least 1px) plus a 48dp slider band plus vertical
        // padding. For example, density 2, width 600 and no padding give a 460px wheel and a 556px
        // height request.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int responsiveDiameter = (int) (230.0f * this.density);
        int size = width - this.getPaddingLeft() - this.getPaddingRight();
        int diameter = Math.min(size, responsiveDiameter);
        int contentWidth = diameter < 1 ? 1 : diameter;
        int contentHeight = (int) (48.0f * this.density);
        size = contentWidth;
        diameter = this.getPaddingTop();
        size += diameter;
        size += contentHeight;
        diameter = this.getPaddingBottom();
        size += diameter;
        this.setMeasuredDimension(width, View.resolveSize(size, heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float contentWidth = (float) width - (float) this.getPaddingLeft() - (float) this.getPaddingRight();
        float innerHeight = (float) height - (float) this.getPaddingTop() - (float) this.getPaddingBottom();
        float contentHeight = innerHeight - 48.0f * this.density;
        // The wheel is limited by the content width, by the height left after the 48dp slider band
        // (at least 1px) and by 230dp.
        float wheelDiameter = Math.min(contentWidth, Math.min(contentHeight < 1.0f ? 1.0f : contentHeight, 230.0f * this.density));
        this.radius = wheelDiameter / 2.0f;
        this.centerX = (float) width / 2.0f;
        // The wheel sits at the top of the padded area and is centered on the full view width.
        this.centerY = (float) this.getPaddingTop() + this.radius;
        // The slider spans 88% of the content width, at most 250dp, starts 22dp below the wheel
        // and is 18dp tall, which fits inside the 48dp band reserved by onMeasure.
        float sliderWidth = Math.min(contentWidth * 0.88f, 250.0f * this.density);
        float sliderTop = this.centerY + this.radius + 22.0f * this.density;
        float sliderLeft = this.centerX - sliderWidth / 2.0f;
        float sliderRight = this.centerX + sliderWidth / 2.0f;
        this.sliderRect.set(sliderLeft, sliderTop, sliderRight, sliderTop + 18.0f * this.density);
        if (this.radius > 0.0f) {
            // Hue runs around the origin through HUE_COLORS, spread evenly because no positions
            // are given.
            SweepGradient hueGradient = new SweepGradient(0.0f, 0.0f, HUE_COLORS, (float[]) null);
            // Opaque white at the center fading to fully transparent white at the rim: the center
            // is white and the edge shows the pure hue.
            RadialGradient satGradient = new RadialGradient(0.0f, 0.0f, this.radius, -1, 16777215, Shader.TileMode.CLAMP);

            // SRC_OVER lays the white radial fade over the hue sweep, which gives each point
            // saturation by distance and hue by angle.
            ComposeShader wheelShader = new ComposeShader((Shader) hueGradient, (Shader) satGradient, PorterDuff.Mode.SRC_OVER);
            this.wheelPaint.setShader(wheelShader);
        }

        // The slider gradient depends on the new rectangle, so it is rebuilt after every size
        // change.
        updateSliderShader();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getClass();
        // Codes 0 to 3 are MotionEvent's down, up, move and cancel actions.
        switch (event.getActionMasked()) {
            case 0: {
                byte mode = 1;
                RectF rect = this.sliderRect;
                // The slider hit zone reaches 24dp above and below the slider center and 20dp past
                // each end; any other touch-down, even outside the wheel, starts a wheel drag.
                if (Math.abs(event.getY() - rect.centerY()) <= 24.0f * this.density) {
                    float margin = 20.0f * this.density;
                    float touchX = event.getX();
                    if (rect.left - margin <= touchX && touchX <= rect.right + margin) {
                        mode = 2;
                    }
                }
                this.touchMode = mode;
                ViewParent parent = this.getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag; the request is released
                    // again on up or cancel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                this.handleTouchPoint(event.getX(), event.getY());
                break;
            }
            case 1:
            case 3: {
                this.touchMode = 0;
                ViewParent parent = this.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            // Moves reuse the mode chosen on touch-down, so a drag that leaves the slider keeps
            // adjusting brightness.
            case 2:
                this.handleTouchPoint(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Every event is consumed, which is what lets this view receive the move and up events
        // after a down.
        super.performClick();
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    public ColorPickerView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        // The int is used only as a bit mask: bit 2 (set by the one-argument constructor's 6)
        // drops attrs, the two-argument constructor's 4 keeps them, and style 0 is always what the
        // superclass receives. Saturation starts at 0.85, value at 0.9 and hue at 0.
        super(context, (defStyleAttr & 0x2) != 0 ? null : attrs, 0);
        this.saturation = 0.85f;
        this.value = 0.9f;
        this.density = context.getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; every paint here is anti-aliased.
        this.wheelPaint = new Paint(1);
        this.darkPaint = new Paint(1);
        Paint border = new Paint(1);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(1.5f * density);
        border.setColor(0x33FFFFFF);
        this.borderPaint = border;
        this.sliderPaint = new Paint(1);
        Paint shadow = new Paint(1);
        shadow.setStyle(Paint.Style.FILL);
        shadow.setColor(0x55000000);
        this.shadowPaint = shadow;
        Paint thumbStroke = new Paint(1);
        thumbStroke.setStyle(Paint.Style.STROKE);
        thumbStroke.setStrokeWidth(3.0f * density);
        thumbStroke.setColor(-1);
        this.thumbStrokePaint = thumbStroke;
        Paint thumbFill = new Paint(1);
        thumbFill.setStyle(Paint.Style.FILL);
        this.thumbFillPaint = thumbFill;
        this.sliderRect = new RectF();
    }

    public ColorPickerView(Context context) {
        this(context, (AttributeSet) null, 6);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    static {
        int[] colors = new int[361];
        for (int i = 0; i < 361; ++i) {
            colors[i] = Color.HSVToColor(new float[]{(float) (i % 360), 1.0f, 1.0f});
        }
        HUE_COLORS = colors;
    }
}
