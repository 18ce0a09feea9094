/*
 * Abstract service method holding a request factory, an OkHttp client and a response converter for
 * subclasses to use when a call runs.
 */
package net.peltetix.compass.support;

import okhttp3.OkHttpClient;

public abstract class HttpRequestHandler extends ServiceMethod {
    public final RequestFactory requestBuilder;
    public final OkHttpClient httpClient;
    public final ResponseConverter callback;

    public HttpRequestHandler(RequestFactory requestBuilder, OkHttpClient httpClient, ResponseConverter callback) {
        this.requestBuilder = requestBuilder;
        this.httpClient = httpClient;
        this.callback = callback;
    }

    /**
     * Subclasses decide how the call is run with the invocation arguments and what object is
     * returned.
     */
    public abstract Object execute(HttpCall request, Object[] args);
}
