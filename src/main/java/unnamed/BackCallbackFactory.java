/*
 * Builds back-gesture callbacks by null-checking the four actions and wrapping them in one
 * BackAnimationCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    /**
     * Holds no state, so this shared instance serves every caller.
     */
    public static final BackCallbackFactory instance = new BackCallbackFactory();

    public final OnBackInvokedCallback createBackCallback(BackEventAction cancelAction, BackEventAction startTrackingAction, BackAction commitTrackingAction, BackAction commitAction) {
        cancelAction.getClass();
        startTrackingAction.getClass();
        commitTrackingAction.getClass();
        commitAction.getClass();
        return new BackAnimationCallback(cancelAction, startTrackingAction, commitTrackingAction, commitAction);
    }
}
