package net.peltetix.compass.support;

/** The object a {@link JsBridgeWebView} hands its page's calls to. */
public interface JavascriptBridge {
}
