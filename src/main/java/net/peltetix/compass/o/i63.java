/*
 * Lets a caller run a view's system-window inset computation on plain rectangles, with the result
 * written back in place.
 */
package net.peltetix.compass.o;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class i63 {
    public static void computeInsets(View v, Rect inoutContentInsets,
                                     Rect inoutStableInsets) {
        WindowInsets tempInsets = new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(inoutContentInsets))
                .build();

        // The second rectangle is passed to the view as its out parameter. Only the system-window
        // part of the returned insets is copied back into the content rectangle.
        android.graphics.Insets res = v.computeSystemWindowInsets(tempInsets, inoutStableInsets)
                .getSystemWindowInsets();
        inoutContentInsets.set(res.left, res.top, res.right, res.bottom);
    }
}
