/*
 * Result of a font request: either a typeface with code 0, or a null typeface with the failure
 * reason code.
 */
package net.peltetix.compass.support;

import android.graphics.Typeface;

public final class FontRequestResult {
    public final Typeface typeface;
    public final int resultCode;

    /**
     * Failure constructor, in which the typeface stays null and the reason is kept as given.
     */
    public FontRequestResult(int reason) {
        this.typeface = null;
        this.resultCode = reason;
    }

    /**
     * Constructs a success result.
     */
    public FontRequestResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }
}
