/*
 * Wraps Typeface.create with a numeric weight and an italic flag, an overload that needs API 28.
 */
package net.peltetix.compass.support;

import android.graphics.Typeface;

public abstract class TypefaceHelper {
    public static Typeface createTypeface(Typeface typeface, int i, boolean z) {
        return Typeface.create(typeface, i, z);
    }
}
