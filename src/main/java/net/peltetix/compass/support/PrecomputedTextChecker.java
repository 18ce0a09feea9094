/*
 * Answers true only when the sequence is an android.text.PrecomputedText; the byte argument goes
 * unchanged to PrecomputedBase.
 */
package net.peltetix.compass.support;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends PrecomputedBase {

    public PrecomputedTextChecker(byte b) {
        super(b);
    }

    @Override
    public final boolean isPrecomputedText(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }
}
