/*
 * Adds the configured API key as a header to every request passing through the client.
 */
package net.peltetix.compass.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the API key to every request of the elevation client. */
public final class RequestInterceptor implements Interceptor {
    public final String apiKey;

    public RequestInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests are immutable, so a copy is built. header replaces any existing X-Api-Key value
        // rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header("X-Api-Key", apiKey).build());
    }
}
