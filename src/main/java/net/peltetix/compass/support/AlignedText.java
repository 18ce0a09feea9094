/*
 * Draws a single string with a Paint that onMeasure fits to a scale fraction of the measured box,
 * by passing the lines array and textBounds to Objects2.fitTextSize. The view's size is then taken
 * from textBounds. onMeasure also stores iconOffset from verticalAlign, but only left-aligned
 * drawing uses it; centre and right alignment centre the text vertically from textBounds. Setters
 * change text, typeface, alignment or icon and invalidate, and setText also updates the content
 * description.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;

/**
 * A view that draws one line of text fitted to its measured size, with an optional leading icon
 * when the text is left-aligned.
 */
public final class AlignedText extends View {
    public Drawable startIcon;
    public float iconOffset;
    public final float scale;
    public final boolean wrapWidth;
    /**
     * A Gravity value narrowed to a byte. Both 48 and 80 fit, since a byte holds up to 127.
     */
    public final byte verticalAlign;
    /**
     * Strings handed to the size fitting, kept apart from text, which is what gets drawn.
     */
    public final String[] lines;
    /**
     * Only Objects2.fitTextSize in onMeasure receives this Rect, and the measured size and onDraw
     * read it back. Before the first measure it is empty.
     */
    public final Rect textBounds;
    public final Paint paint;
    public String text;
    public static final int DEFAULT_ALIGN;

    static {
        DEFAULT_ALIGN = 0;
    }

    /**
     * variable becomes scale, size becomes wrapWidth, maxExclusiveLines becomes verticalAlign, and
     * androidXView becomes lines.
     */
    public AlignedText(Context variableText, float variable, boolean size, int maxExclusiveLines, String... androidXView) {
        super(variableText);
        this.scale = variable;
        this.wrapWidth = size;
        this.verticalAlign = (byte) maxExclusiveLines;
        this.lines = androidXView;
        this.textBounds = new Rect();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and text is centred by default.
        Paint paint = new Paint(1);
        paint.setTextAlign(Paint.Align.CENTER);
        this.paint = paint;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float myGravity;
        float textWidth;
        // Calling getClass throws a NullPointerException at once if canvas is null.
        canvas.getClass();
        // Nothing is drawn while the text is null.
        if (this.text != null) {
            Drawable icon = this.startIcon;
            float textStart = 0.0f;
            Paint textPaint = this.paint;
            switch (textPaint.getTextAlign()) {
                case CENTER: {
                    float centerX = getWidth() / 2.0f;
                    int height = getHeight();
                    // The baseline is pushed down by half the text height to centre the text
                    // vertically. For example, a height of 100 and a text height of 20 give a
                    // baseline of 60.
                    canvas.drawText(this.text, centerX, (this.textBounds.height() + height) / 2.0f, textPaint);
                    break;
                }
                case LEFT: {
                    // iconOffset comes from onMeasure, so the baseline depends on the last measure
                    // pass.
                    myGravity = getHeight() - this.iconOffset;
                    if (icon != null) {
                        // The icon is a square at least one pixel wide, sized to the text height
                        int iconSize = this.textBounds.height() >= 1 ? this.textBounds.height() : 1;
                        textWidth = iconSize;
                        // The icon's bottom edge sits on the text baseline.
                        int area = (int) (myGravity - textWidth);
                        icon.setBounds(0, area, iconSize, area + iconSize);
                        icon.draw(canvas);
                        // The text starts a quarter icon-width past the icon. For example, a 20 px
                        // icon puts the text at 25.
                        textStart = textWidth * 1.25f;
                    }
                    // Without an icon, textStart stays 0 and the text starts at the left edge.
                    canvas.drawText(this.text, textStart, myGravity, textPaint);
                    return;
                }
                case RIGHT: {
                    // With RIGHT alignment the paint ends the text at x, so the text sits flush
                    // against the right edge.
                    float rightX = getWidth();
                    int height = getHeight();
                    canvas.drawText(this.text, rightX, (this.textBounds.height() + height) / 2.0f, textPaint);
                    break;
                }
                // Paint.Align has only LEFT, CENTER and RIGHT, so this branch isn't reached.
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so the measured width and height hold the proposed size that
        // the fitting is based on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Paint textPaint = this.paint;
        float textSize = textPaint.getTextSize();
        // The text is fitted to a scale fraction of the measured size, for example 200 × 0.8 = 160
        // px wide. The lines array is passed as a copy.
        Objects2.fitTextSize((int) Math.floor(getMeasuredWidth() * ((double) this.scale)), (int) Math.floor(getMeasuredHeight() * ((double) this.scale)), textPaint, this.textBounds, Arrays.copyOf(this.lines, this.lines.length));
        // Redraws only when fitting actually changed the text size.
        if (textSize != textPaint.getTextSize()) {
            invalidate();
        }
        // The width is just the text width unless wrapWidth is set, and neither side is ever
        // smaller than the text bounds.
        setMeasuredDimension(Math.max(this.textBounds.width(), this.wrapWidth ? getMeasuredWidth() : 0), Math.max(this.textBounds.height(), getMeasuredHeight()));
        // For a height of 100 and a text height of 20, TOP gives offset 80 and baseline 20, BOTTOM
        // gives offset 0 and baseline 100, and centre gives offset 40 and baseline 60.
        final byte align = this.verticalAlign;
        // 48 is Gravity.TOP, 80 is Gravity.BOTTOM; anything else centers vertically
        this.iconOffset = align != 48 ? (align != 80 ? (getMeasuredHeight() - this.textBounds.height()) / 2.0f : 0.0f) : getMeasuredHeight() - this.textBounds.height();
    }

    public final void setAlign(Paint.Align align) {
        // Throws a NullPointerException for a null align before the paint is touched.
        align.getClass();
        this.paint.setTextAlign(align);
        invalidate();
    }

    public final void setStartIcon(Drawable icon) {
        // This is an identity check, so a different but equal drawable still causes a redraw.
        if (this.startIcon != icon) {
            this.startIcon = icon;
            invalidate();
        }
    }

    public final void setText(CharSequence value) {
        // A null value clears the text, and setContentDescription then receives null as well.
        String string = value != null ? value.toString() : null;
        // The content description and the redraw follow only an actual text change.
        if (!java.util.Objects.equals(this.text, string)) {
            this.text = string;
            setContentDescription(string);
            invalidate();
        }
    }

    public final void setTypeface(Typeface typeface) {
        this.paint.setTypeface(typeface);
        invalidate();
    }
}
