/*
 * Callback whose result handler does nothing with any result it receives.
 */
package net.peltetix.compass;

import unnamed.BaseCallback;
import unnamed.CallbackResult;

public final class NoOpCallback extends BaseCallback {
    @Override
    public final void onResult(CallbackResult result) {}
}
