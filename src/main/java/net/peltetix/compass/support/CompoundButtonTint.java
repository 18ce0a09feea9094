package net.peltetix.compass.support;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundButtonTint {

    /**
     * Update the {@link ColorStateList} used to tint the compound drawable of the widget.
     */
    void setSupportButtonTintList(ColorStateList tint);

    /**
     * Return the {@link ColorStateList} used to tint the compound drawable of the widget.
     */
    ColorStateList getSupportButtonTintList();

    /**
     * Update the {@link PorterDuff.Mode} used to tint the compound drawable of the widget.
     */
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);

}
