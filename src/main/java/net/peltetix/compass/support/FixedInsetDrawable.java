package net.peltetix.compass.support;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * An extension of {@link InsetDrawable} that reports neither a minimum size nor a padding:
 * <ul>
 *      <li>{@link #getMinimumWidth()} always returns -1</li>
 *      <li>idem for {@link #getMinimumHeight()}</li>
 *      <li>{@link #getPadding(Rect)} always returns false, that is the insets are not
 *      added to the padding</li>
 *      </ul>
 */
public final class FixedInsetDrawable extends InsetDrawable {

    public FixedInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }
}
