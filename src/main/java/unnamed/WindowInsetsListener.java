/*
 * Wraps a listener so it receives window insets as WindowInsetsCompat and returns its result as
 * platform insets. Below API 30 each call first drives the compat inset-animation callback for the
 * stored view, and insets equal to the last ones seen go straight to the listener without storing
 * them or requesting another apply. Otherwise the insets are stored, the listener runs, and below
 * API 30 a new insets pass is requested for the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsListener(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.g(v, insets);
        int sdkVersion = Build.VERSION.SDK_INT;
        WindowInsetsCompat result;
        if (sdkVersion < 30) {
            WindowInsetsHelper.callCompatInsetAnimationCallback(insets, this.view);

            if (insetsCompat.equals(this.lastInsets)) {
                result = this.listener.onApplyWindowInsets(v, insetsCompat);
                return result.toWindowInsets();
            }
        }

        this.lastInsets = insetsCompat;
        result = this.listener.onApplyWindowInsets(v, insetsCompat);
        if (sdkVersion >= 30) {
            return result.toWindowInsets();
        }

        // Reading the map makes sure its owner class is initialized.
        WeakHashMap viewMap = ViewCompatTags.viewMap;

        gv1.requestApplyInsets(v);
        return result.toWindowInsets();
    }

}
