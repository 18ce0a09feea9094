/*
 * Sends view bounds and transition visibility changes to an implementation chosen once at class
 * load: ViewUtilsImplApi29 at API level 29 and above, ViewUtilsImpl below. Class loading also
 * creates property keys for translation alpha and clip bounds.
 */
package net.peltetix.compass.support;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewCompatHelper {
    public static ViewUtilsImpl impl;
    public static final PropertyKey translationAlphaProperty;

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // The call goes through impl, which the static initializer always sets before any static
        // method can run.
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsImplApi29();
        } else {
            impl = new ViewUtilsImpl();
        }
        translationAlphaProperty = new PropertyKey(Float.class, "translationAlpha", (byte) 10);
        new PropertyKey(Rect.class, "clipBounds", (byte) 11);
    }
}
