/*
 * Applies an activity's window insets as padding for the kinds it knows, and passes the insets on
 * unchanged for every kind.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import net.peltetix.compass.R;

/**
 * Window insets of an activity's content view, one body per kind: kinds 15 (settings) and 16
 * (skins) pad the view with the sides and the bottom, and the app bar with the top (the view
 * itself when the screen has no app bar).
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final Object target;
    public final byte kind;

    public InsetsListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 15:
            case 16: {
                final Activity activity = (Activity) this.target;
                // Asking for the union of system bars and display cutout gives, per side, the
                // larger of the two, so content clears both.
                final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                final View appBar = activity.findViewById(R.id.appbar);
                // With an app bar the view gets no top padding, so the top inset is applied once,
                // on the app bar, whose other padding is kept.
                if (appBar != null) {
                    view.setPadding(bars.left, 0, bars.right, bars.bottom);
                    // Padding is set rather than added, so repeated inset passes do not
                    // accumulate.
                    appBar.setPadding(appBar.getPaddingLeft(), bars.top, appBar.getPaddingRight(), appBar.getPaddingBottom());
                } else {
                    view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                }
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
            default:
                return insets;
        }
    }
}
