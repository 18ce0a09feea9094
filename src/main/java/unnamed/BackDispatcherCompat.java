/*
 * Returns the activity's OnBackInvokedDispatcher, a platform method that exists only from API 33.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public abstract class BackDispatcherCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        final OnBackInvokedDispatcher dispatcher;
        dispatcher = activity.getOnBackInvokedDispatcher();
        return dispatcher;
    }
}
