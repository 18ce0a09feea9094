/*
 * Holds the text paint, direction, break strategy and hyphenation frequency used for text layout,
 * in the shape of PrecomputedText.Params. Two instances are compared by the paint attributes that
 * affect layout, not by paint identity. An instance is built from the four values or copied from
 * an existing PrecomputedText.Params.
 */
package net.peltetix.compass.support;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    public final TextPaint textPaint;

    public final TextDirectionHeuristic textDirection;

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic paintDirection, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(paintDirection).build();
        }
        this.textPaint = paint;
        this.textDirection = paintDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams params = (TextLayoutParams) o;
        // The cheap integer checks come first, and any difference ends the comparison before the
        // paint is examined.
        if ((this.breakStrategy != params.breakStrategy) || (this.hyphenationFrequency != params.hyphenationFrequency)) {
            return false;
        }
        TextPaint paint = this.textPaint;
        TextPaint paint2 = params.textPaint;
        // Two different TextPaint objects still count as equal when size, scale, skew, letter
        // spacing, font feature settings and flags all match.
        if (paint.getTextSize() != paint2.getTextSize() || paint.getTextScaleX() != paint2.getTextScaleX() || paint.getTextSkewX() != paint2.getTextSkewX() || paint.getLetterSpacing() != paint2.getLetterSpacing() || !TextUtils.equals(paint.getFontFeatureSettings(), paint2.getFontFeatureSettings()) || paint.getFlags() != paint2.getFlags()) {
            return false;
        }
        // Locales must be equal, typefaces equal or both null, and the direction heuristic must be
        // the same instance, since it is compared with ==.
        return paint.getTextLocales().equals(paint2.getTextLocales()) && (paint.getTypeface() == null ? paint2.getTypeface() == null : paint.getTypeface().equals(paint2.getTypeface())) && this.textDirection == params.textDirection;
    }

    @Override
    public final int hashCode() {
        TextPaint paint = this.textPaint;
        // Objects.hash combines the listed paint attributes with direction, break strategy and
        // hyphenation frequency; a null typeface hashes as 0.
        return Objects.hash(Float.valueOf(paint.getTextSize()), Float.valueOf(paint.getTextScaleX()), Float.valueOf(paint.getTextSkewX()), Float.valueOf(paint.getLetterSpacing()), Integer.valueOf(paint.getFlags()), paint.getTextLocales(), paint.getTypeface(), Boolean.valueOf(paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        TextPaint paint = this.textPaint;
        // The output reads like "{textSize=14.0, textScaleX=1.0, ...}", one key=value pair per
        // attribute.
        sb.append("textSize=" + paint.getTextSize());
        sb.append(", textScaleX=" + paint.getTextScaleX());
        sb.append(", textSkewX=" + paint.getTextSkewX());
        sb.append(", letterSpacing=" + paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        sb.append(", textLocale=" + paint.getTextLocales());
        sb.append(", typeface=" + paint.getTypeface());
        // Variation settings appear only on API 26 and later, so the same params print differently
        // on older releases.
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        String sb2 = sb.toString();
        return sb2;
    }

    public TextLayoutParams(PrecomputedText.Params injectedParams) {
        // Copies the four values straight from an existing PrecomputedText.Params.
        this.textPaint = injectedParams.getTextPaint();
        this.textDirection = injectedParams.getTextDirection();
        this.breakStrategy = injectedParams.getBreakStrategy();
        this.hyphenationFrequency = injectedParams.getHyphenationFrequency();
    }
}
