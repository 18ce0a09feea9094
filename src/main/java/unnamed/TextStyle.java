/*
 * Collects optional styling attributes for one span of text. An attribute is unset when it is -1,
 * null or Float.MAX_VALUE, or when its has-flag is cleared. mergeFrom fills only unset attributes
 * from another style, so the receiver keeps priority. Across repeated merges along a chain of
 * styles, the earliest set value wins.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
    public boolean hasFontColor;
    public int fontColor;
    public int bold = -1;
    public int italic = -1;
    public int fontWeight = -1;
    public int fontStyle = -1;
    public String fontId;
    public String fontFamily;
    public Layout.Alignment textAlign;
    public Layout.Alignment multiRowAlign;
    public int rubyTag = -1;
    public int fontSizeUnit = -1;
    public float fontSize;
    public RubyData ruby;
    public float lineHeight = Float.MAX_VALUE;
    public String language;
    public String backgroundImage;
    public int textCombine = -1;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    public int rubyTextPosition = -1;

    /**
     * A null style leaves this one unchanged.
     */
    public final void mergeFrom(TextStyle style) {
        if (style != null) {
            // Colours are tracked by a flag rather than a sentinel, so any int value, including
            // -1, can be inherited.
            if (!hasFontColor && style.hasFontColor) {
                fontColor = style.fontColor;
                hasFontColor = true;
            }
            // Plain -1 fields copy the other value even when it is also -1, which simply leaves
            // them unset.
            if (fontWeight == -1) {
                fontWeight = style.fontWeight;
            }
            if (fontStyle == -1) {
                fontStyle = style.fontStyle;
            }
            if (fontId == null) {
                String fontId = style.fontId;
                if (fontId != null) {
                    this.fontId = fontId;
                }
            }
            if (bold == -1) {
                bold = style.bold;
            }
            if (italic == -1) {
                italic = style.italic;
            }
            if (textCombine == -1) {
                textCombine = style.textCombine;
            }
            if (textAlign == null) {
                Layout.Alignment textAlign = style.textAlign;
                if (textAlign != null) {
                    this.textAlign = textAlign;
                }
            }
            if (multiRowAlign == null) {
                Layout.Alignment multiRowAlign = style.multiRowAlign;
                if (multiRowAlign != null) {
                    this.multiRowAlign = multiRowAlign;
                }
            }
            if (rubyTag == -1) {
                rubyTag = style.rubyTag;
            }
            // Size travels with its unit. For example, a unit of -1 here merged with a unit of 2
            // and a size of 1.5 gives a unit of 2 and a size of 1.5, while a set unit keeps its
            // own size.
            if (fontSizeUnit == -1) {
                fontSizeUnit = style.fontSizeUnit;
                fontSize = style.fontSize;
            }
            if (ruby == null) {
                ruby = style.ruby;
            }
            // Line height uses Float.MAX_VALUE as its unset marker, so a value of 0 counts as set
            // and is kept.
            if (lineHeight == Float.MAX_VALUE) {
                lineHeight = style.lineHeight;
            }
            if (language == null) {
                language = style.language;
            }
            if (backgroundImage == null) {
                backgroundImage = style.backgroundImage;
            }
            if (!hasBackgroundColor && style.hasBackgroundColor) {
                backgroundColor = style.backgroundColor;
                hasBackgroundColor = true;
            }
            if (rubyTextPosition == -1) {
                int rubyTextPosition = style.rubyTextPosition;
                if (rubyTextPosition != -1) {
                    this.rubyTextPosition = rubyTextPosition;
                }
            }
        }
    }
}
