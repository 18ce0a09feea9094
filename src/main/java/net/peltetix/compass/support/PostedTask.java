/*
 * Runnable that, for every kind, evaluates the stored string as JavaScript in the WebView held as
 * target and ignores the result.
 */
package net.peltetix.compass.support;

import android.webkit.WebView;

/**
 * Merged task posted to a handler: one class, one body per kind.
 * Kind 15: runs the script on the web view.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final String value;
    public final byte kind;

    public PostedTask(Object target, String value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // All kinds share one branch, so target must be a WebView or the cast fails.
        switch (kind) {
            case 15:
            default:
                ((WebView) target).evaluateJavascript(value, null);
        }
    }
}
