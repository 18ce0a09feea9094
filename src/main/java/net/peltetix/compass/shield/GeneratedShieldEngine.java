/*
 * Stateless helpers reached through the single shared INSTANCE. One adds a shield offset to a
 * value only when active is true. The other bidi-wraps text for display.
 */
package net.peltetix.compass.shield;

import androidx.core.text.BidiFormatter;

/**
 * Shield applied to shown values. With the shield off (both callers pass false) values pass
 * unchanged; with it on, an angle is turned by the shield amount.
 */
public final class GeneratedShieldEngine {
    public static final GeneratedShieldEngine INSTANCE = new GeneratedShieldEngine();

    private GeneratedShieldEngine() {
    }

    public float applyShield(float value, float shield, boolean active) {
        // Example: value 350, shield 20 and active true give 370. The sum is not reduced modulo
        // 360, and with active false the result is 350.
        return active ? value + shield : value;
    }

    /** Wraps text for display in an LTR (false) or RTL (true) context, keeping its direction. */
    public CharSequence wrap(CharSequence text, boolean rtlContext) {
        // unicodeWrap estimates the text's own direction and adds Unicode marks, so the text does
        // not reorder the surrounding text in the chosen context.
        return BidiFormatter.getInstance(rtlContext).unicodeWrap(text);
    }
}
