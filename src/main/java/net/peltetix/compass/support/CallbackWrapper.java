/*
 * A BaseCallback that only stores the CallbackDelegate passed to its constructor.
 */
package net.peltetix.compass.support;

public final class CallbackWrapper extends BaseCallback {
    public final CallbackDelegate delegate;

    public CallbackWrapper(CallbackDelegate delegate) {
        this.delegate = delegate;
    }
}
