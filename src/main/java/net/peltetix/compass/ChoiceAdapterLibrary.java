/*
 * Picks a choice row's icon: the cached mIcon if set, or else a drawable loaded from a nonzero
 * mIconResId and stored back so the next bind reuses it. With neither, the icon stays null.
 */
package net.peltetix.compass;

/**
 * Library internals and inlined code that ChoiceAdapter no longer runs: the blocks were replaced
 * by the public library calls that do the same. Kept verbatim, as plain source; this file is left
 * out of the build.
 */
public final class ChoiceAdapterLibrary {

    // ChoiceAdapter.java, first commit, lines 48-55
    void moved1() {
        Drawable icon = preference.mIcon;
        if (icon == null) {
            int iconResId = preference.mIconResId;
            if (iconResId != 0) {
                icon = Checks2.loadDrawable(preference.mContext, iconResId);
                preference.mIcon = icon;
            }
        }
    }

}
