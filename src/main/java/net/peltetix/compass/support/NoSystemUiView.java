/*
 * A plain View whose getWindowSystemUiVisibility always returns 0, so callers see no system UI
 * flags set.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.view.View;

public final class NoSystemUiView extends View {
    public final int getWindowSystemUiVisibility() {
        return 0;
    }

    public NoSystemUiView(Context context) {
        super(context);
    }
}
