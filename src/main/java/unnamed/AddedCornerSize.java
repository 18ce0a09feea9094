/*
 * Implements a Material CornerSize that is another corner size shifted by a fixed offset, clamped
 * so it never goes below zero.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final float offset;
    public final CornerSize cornerSize;

    public AddedCornerSize(float offset, CornerSize cornerSize) {
        CornerSize actualCornerSize = cornerSize;
        float actualOffset = offset;
        // Nested sums are flattened, so the stored size is never itself an AddedCornerSize. For
        // example, new AddedCornerSize(2, new AddedCornerSize(3, base)) stores offset 5 and base.
        while (actualCornerSize instanceof AddedCornerSize) {
            actualOffset += ((AddedCornerSize) actualCornerSize).offset;
            actualCornerSize = ((AddedCornerSize) actualCornerSize).cornerSize;
        }
        this.cornerSize = actualCornerSize;
        this.offset = actualOffset;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // The result is clamped at zero: a base of 4 with offset -6 gives 0, not -2.
        return Math.max(0f, this.cornerSize.getCornerSize(bounds) + this.offset);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof AddedCornerSize)) return false;
        AddedCornerSize that = (AddedCornerSize) object;
        // Because of the flattening, two chains with the same base and the same total offset
        // compare equal.
        return this.cornerSize.equals(that.cornerSize) && this.offset == that.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.cornerSize, this.offset});
    }
}
