/*
 * Builds a SkinRenderer for the design skin, passing the design colours' north colour as its third
 * argument.
 */
package net.peltetix.compass.support;

import android.content.Context;

/**
 * Renderer of the design skin: its lubber line takes the north colour of the design colours.
 */
public final class DesignSkinRenderer extends SkinRenderer {
    public DesignSkinRenderer(SkinDesignStyle skin, Context context) {
        super(skin, context, skin.colors.north);
    }
}
