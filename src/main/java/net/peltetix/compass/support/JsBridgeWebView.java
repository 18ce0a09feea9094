/*
 * WebView holding a handler and a JavaScript bridge, which runs script calls through that handler
 * rather than on the caller's thread.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

public final class JsBridgeWebView extends WebView {
    public static final int DEFAULT_VALUE;
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean ready = false;
    public final Handler mainHandler;
    public final JavascriptBridge bridge;

    static {
        DEFAULT_VALUE = 0;
    }

    public JsBridgeWebView(Context context, Handler mainHandler, JavascriptBridge bridge) {
        super(context);
        this.mainHandler = mainHandler;
        this.bridge = bridge;
    }

    /** Builds "function(argument);" and posts a task carrying that script to the handler. */
    public final void evaluateScript(String function, String argument) {
        // For function "f" and argument "1" the script is "f(1);". The argument is inserted
        // unquoted, so a string argument must bring its own quotes.
        String script = StringUtil.concat(function, "(", argument, ");");
        PostedTask task = new PostedTask(this, script, (byte) 15);
        mainHandler.post(task);
    }
}
