/*
 * Holds a view with its offset state and shifts the view vertically while matching animations run.
 */
package net.peltetix.compass.support;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class ViewOffsetHelper {
    public int currentOffset;
    public TranslationAnimator animator;
    public final int[] location = new int[2];
    public int topOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Uses the first holder whose animation type mask has the 8 bit set and sets translationY to
     * MathHelper.clamp(currentOffset, its value, 0). It then returns, so later holders are
     * ignored, as is the animator argument. Without a matching holder the view does not move.
     */
    public final void updateTranslation(TranslationAnimator translationAnimator, List list) {
        int i = this.currentOffset;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            InterpolatorHolder interpolatorHolder = (InterpolatorHolder) it.next();
            if ((interpolatorHolder.animationImpl.getTypeMask() & 8) != 0) {
                float clamp = MathHelper.clamp(i, interpolatorHolder.animationImpl.getValue(), 0);
                this.view.setTranslationY(clamp);
                return;
            }
        }
    }
}
