/*
 * Value pair of a BitmapDrawable and a clipped flag, with equals and hashCode over both so entries
 * can act as map keys or set members.
 */
package net.peltetix.compass.support;

import android.graphics.drawable.BitmapDrawable;

public final class DrawableEntry {
    public final boolean clipped;
    public final BitmapDrawable drawable;

    public DrawableEntry(BitmapDrawable bitmapDrawable, boolean z) {
        this.drawable = bitmapDrawable;
        this.clipped = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawableEntry)) {
            return false;
        }
        DrawableEntry drawableEntry = (DrawableEntry) obj;
        // Uses the drawable's own equals, so drawable must be non-null or this throws
        // NullPointerException.
        return this.drawable.equals(drawableEntry.drawable) && this.clipped == drawableEntry.clipped;
    }

    public final int hashCode() {
        // Computes 31 times the drawable hash plus the flag hash, covering the same two fields
        // equals compares.
        return Boolean.hashCode(this.clipped) + (this.drawable.hashCode() * 31);
    }
}
