/*
 * Collects text, paint, width and layout options with defaults (normal alignment, unlimited lines,
 * no extra spacing, hyphenation and padding on, no ellipsis) and turns them into a StaticLayout in
 * build. build first normalizes the text and width, ellipsizes single-line text and clamps the
 * text length, then applies line spacing, ellipsis and hyphenation only when they are needed. When
 * inputLayoutHelper is set, its target supplies the break strategy.
 */
package net.peltetix.compass.support;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {
    public CharSequence text;
    public final int width;
    public final TextPaint paint;

    public int maxLines;
    public boolean hyphenate;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier;
    public TextUtils.TruncateAt ellipsize;
    public Layout.Alignment alignment;
    public boolean rtl;
    public int textLength;
    public boolean includePad;
    public CameraBinder inputLayoutHelper;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;

        // Taken from the initial text; if the text is replaced later, build still clamps this to
        // the new length.
        textLength = text.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        maxLines = Integer.MAX_VALUE;
        lineSpacingExtra = 0f;
        lineSpacingMultiplier = 1f;
        hyphenate = true;
        includePad = true;
        ellipsize = null;
    }

    public final StaticLayout build() {
        if (text == null) {
            // Null text becomes empty, and textLength is then clamped to 0, so a layout is still
            // built.
            text = "";
        }

        // A negative width is clamped to 0 for both ellipsizing and layout.
        final int width = Math.max(0, this.width);
        CharSequence text = this.text;
        if (maxLines == 1) {
            // Single-line text is cut to fit the width before layout, using the chosen truncation
            // mode.
            text = TextUtils.ellipsize(text, paint, width, ellipsize);
        }

        // Keeps the end index inside the possibly shortened text: a 50-character string ellipsized
        // to 20 characters limits textLength to 20.
        textLength = Math.min(text.length(), textLength);

        if (rtl && maxLines == 1) {
            // Only single-line right-to-left text flips alignment, and the change is written to
            // the field, so later builds keep it.
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(text, 0, textLength, paint, width)
                .setAlignment(alignment)
                .setIncludePad(includePad)
                .setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

        if (ellipsize != null) {
            layoutBuilder.setEllipsize(ellipsize);
        }

        layoutBuilder.setMaxLines(maxLines);

        if (lineSpacingExtra != 0f || lineSpacingMultiplier != 1f) {
            layoutBuilder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }

        if (maxLines > 1) {
            layoutBuilder.setHyphenationFrequency(hyphenate ? Layout.HYPHENATION_FREQUENCY_NORMAL : Layout.HYPHENATION_FREQUENCY_NONE);
        }

        // Follow the break strategy of the input layout's edit text.
        if (inputLayoutHelper != null) {
            // The target has to be a TextInputLayout, or this cast throws ClassCastException.
            TextInputLayout inputLayout = (TextInputLayout) inputLayoutHelper.target;
            layoutBuilder.setBreakStrategy(inputLayout.u.getBreakStrategy());
        }

        return layoutBuilder.build();
    }
}
