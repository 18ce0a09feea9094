/*
 * Adapts one of four callback types to OnBackInvokedCallback, choosing by the kind byte set at
 * construction.
 */
package net.peltetix.compass.support;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final Object target;

    // selects which type the target is cast to when back is invoked
    public final byte kind;

    public BackInvokedCallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        // Kinds 0 and 1 call onBack on different target types, kind 2 calls invoke, and any other
        // kind runs the target as a Runnable; a mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((BackCallback) this.target).onBack();
                return;
            case 1:
                ((CallbackPriority) this.target).onBack();
                return;
            case 2:
                ((Supplier3) this.target).invoke();
                return;
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
