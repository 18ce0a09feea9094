/*
 * Holder for one request's settings. URL, target, listener, headers, payload, tag, timeout and the
 * enabled flag are fixed at construction, while handled, attempts and limit can change afterwards.
 */
package net.peltetix.compass.support;

import java.util.Map;

public final class RequestConfig {

    public final String url;

    public final String target;

    public final AffordanceListener listener;

    /**
     * Starts false on every new instance. The constructor does not take it as an argument.
     */
    public boolean handled = false;

    public final Map headers;

    public final boolean enabled;

    public final long timeout;

    public int attempts;

    public int limit;

    public final byte[] payload;

    public final String tag;

    public RequestConfig(String url, String target, AffordanceListener listener, Map headers, boolean enabled, long timeout, int attempts, int limit, byte[] payload, String tag) {
        this.url = url;
        this.target = target;
        this.listener = listener;
        this.headers = headers;
        this.enabled = enabled;
        this.timeout = timeout;
        this.attempts = attempts;
        this.limit = limit;
        this.payload = payload;
        this.tag = tag;
    }
}
