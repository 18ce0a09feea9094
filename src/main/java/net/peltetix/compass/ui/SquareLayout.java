/*
 * Forces this frame layout to measure as a square, passing one exact spec of the smaller offered
 * size to both dimensions.
 */
package net.peltetix.compass.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A zero size takes the other's value, so 400 by 0 gives 400 by 400; both zero leaves a 0
        // side.
        if (height == 0 && width > 0) {
            height = width;
        } else if (width == 0 && height > 0) {
            width = height;
        }

        width = Math.min(width, height);
        int spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

}
