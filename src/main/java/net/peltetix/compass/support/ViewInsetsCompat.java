/*
 * Static helpers that forward directly to View: getting and setting the state description, and
 * dispatching window insets. The state-description methods exist on View only from API level 30.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsCompat {

    public static CharSequence getStateDescriptionCompat(View view) {
        return view.getStateDescription();
    }

    public static void setStateDescriptionCompat(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }

    public static WindowInsets dispatchApplyInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }

}
