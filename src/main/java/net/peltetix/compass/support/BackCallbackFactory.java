/*
 * Builds a BackCallback for each requested priority, passing this factory and the priority to it.
 */
package net.peltetix.compass.support;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends CallbackFactoryBase {

    @Override
    public final OnBackInvokedCallback createCallback(CallbackPriority priority) {
        return new BackCallback(this, priority);
    }
}
