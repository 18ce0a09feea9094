/*
 * Computes a start offset for a carousel layout: mode 0 gives zero, and any other mode gives the
 * layout's width under right-to-left direction and zero otherwise.
 */
package net.peltetix.compass.support;

import androidx.core.view.ViewCompat;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselPadding {
    public final boolean hasOffset;
    public byte mode;
    public CarouselLayoutManager layoutManager;

    public CarouselPadding(CarouselLayoutManager layoutManager2, byte mode2) {
        // hasOffset ends up false only for mode 1 and true for every other mode, so mode 0 gives
        // true.
        this((mode2 == 1) ? 0 : 1);
        this.mode = mode2;
        this.layoutManager = layoutManager2;
    }

    public final int computeOffset() {
        int i;
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                i = carouselLayoutManager.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL ? carouselLayoutManager.getWidth() : 0;
                break;
        }
        return i;
    }

    public CarouselPadding(int z) {
        this.hasOffset = z != 0;
    }
}
