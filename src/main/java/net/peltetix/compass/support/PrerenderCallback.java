/*
 * ValueCallback that ignores the value for kind 0. For any other kind it casts the value to
 * Throwable and creates an ErrorEvent labelled "Prerender operation failed". The handler argument
 * is not stored.
 */
package net.peltetix.compass.support;

import android.webkit.ValueCallback;

public final class PrerenderCallback implements ValueCallback {

    public final byte kind;

    public PrerenderCallback(PrefetchCallbackHandler handler, byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                return;
            default:
                new ErrorEvent("Prerender operation failed", (Throwable) obj, (byte) 5);
                return;
        }
    }
}
