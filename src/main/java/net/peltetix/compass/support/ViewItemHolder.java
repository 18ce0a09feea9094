/*
 * Preference holder around a view; its item type constant is set to 0 at class load.
 */
package net.peltetix.compass.support;

import android.view.View;

public final class ViewItemHolder extends PreferenceHolderBase {
    public static final int ITEM_TYPE;

    public ViewItemHolder(View view) {
        super(view);
    }

    static {
        ITEM_TYPE = 0;
    }
}
