/*
 * Window-insets callback that sets a view's bottom padding to a fixed base plus the bottom
 * system-bar inset and keeps the other three paddings.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a bottom sheet's content clear of the navigation bar: the bottom padding becomes the
 * sheet's own padding (read before the listener was attached) plus the bottom system-bar inset.
 * Kind 0 serves the colour picker dialog, kind 1 the colours sheet.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final byte kind;
    public final int basePadding;

    public PaddingInsetsListener(byte kind, int basePadding) {
        this.kind = kind;
        this.basePadding = basePadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Every kind takes the same branch, so kind does not change the result.
        switch (kind) {
            case 0:
            case 1:
            default:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Adding to basePadding instead of the current padding keeps repeated inset passes
                // from stacking: a base of 16 and a 48 px bar give 64 every time.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), basePadding + bars.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
        }
    }
}
