package net.peltetix.compass.support;

import androidx.activity.OnBackPressedCallback;

// Library internals moved out of BackPressedCallback: FragmentManager's own back callback (kind 3),
// which no screen of the app builds (FragmentManager registers its own). Kept out of the build.

final class BackPressedCallbackLibrary {

    static final class BackPressedCallback extends OnBackPressedCallback {
    public final byte kind;
    public final Object target;

    /**
     * The fragment-manager variant (kind 3) starts disabled. The activity variants (kinds 0-2)
     * start enabled.
     */
    public BackPressedCallback(FragmentBackStack fragmentManager) {
        super(false);
        this.kind = 3;
        this.target = fragmentManager;
    }

    public final void handleOnBackPressed() {
        switch (this.kind) {
            default: {
                FragmentBackStack fragmentManager = (FragmentBackStack) this.target;
                // Pending transactions run first so that the enabled state below reflects the
                // current back stack.
                fragmentManager.executePendingActions(true);
                if (fragmentManager.backCallback.isEnabled()) {
                    fragmentManager.popBackStack();
                } else {
                    fragmentManager.dispatcher.onBackPressed();
                }
                break;
            }
        }
    }
}
}
