/*
 * Supplies a fixed corner size to Material shapes, clamped to the bounds it is drawn in, with
 * value equality on the stored size.
 */
package net.peltetix.compass.support;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
    public final float cornerSize;

    public FixedCornerSize(float size) {
        this.cornerSize = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Keeps the corner size between zero and half the smallest edge of the bounds.
        float limit = Math.min(bounds.width() / 2f, bounds.height() / 2f);
        // Negative sizes give 0; for example size 20 on 30x100 bounds gives min(20, 15) = 15.
        return cornerSize < 0 ? 0 : Math.min(cornerSize, limit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize that = (FixedCornerSize) o;
        return cornerSize == that.cornerSize;
    }

    @Override
    public int hashCode() {
        // Hashes the boxed float through a one-element array.
        return Arrays.hashCode(new Object[] {cornerSize});
    }
}
