/*
 * Reacts to lifecycle events of a HostActivity, with the kind byte given at construction choosing
 * the behavior. Kind 0 cancels pending input events on the window's decor view when the activity
 * stops. Any other kind tears down on destroy. It clears the context helper's context, clears the
 * view model store unless the activity is being recreated for a configuration change, and detaches
 * the draw listener from the decor view as both a posted callback and a draw listener.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ActivityLifecycleObserver implements LifecycleObserver {
    public final byte kind;
    public final HostActivity activity;

    public ActivityLifecycleObserver(HostActivity activity, byte b) {
        this.kind = b;
        this.activity = activity;
    }

    @Override // net.peltetix.compass.support.LifecycleObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        View peekDecorView;
        byte b = this.kind;
        HostActivity hostActivity = this.activity;
        switch (b) {
            case 0:
                if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    Window window = hostActivity.getWindow();
                    // peekDecorView returns null when no decor view exists yet, so nothing is
                    // cancelled and no decor view is created just to cancel events.
                    if (window != null && (peekDecorView = window.peekDecorView()) != null) {
                        peekDecorView.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    hostActivity.contextHelper.context = null;
                    // A configuration change keeps the store so the recreated activity gets the
                    // same view models back.
                    if (!hostActivity.isChangingConfigurations()) {
                        hostActivity.getViewModelStore().clear();
                    }
                    DecorDrawListener decorDrawListener = hostActivity.drawListener;
                    Activity d = decorDrawListener.activity;
                    d.getWindow().getDecorView().removeCallbacks(decorDrawListener);
                    d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(decorDrawListener);
                    return;
                }
                return;
        }
    }
}
