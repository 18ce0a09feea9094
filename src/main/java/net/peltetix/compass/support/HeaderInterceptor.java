/*
 * OkHttp interceptor that sends each request onward with three identifying headers: app package,
 * app version and the API key given at construction.
 */
package net.peltetix.compass.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public final String apiKey;

    public HeaderInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Dereferences chain so that a null chain fails at once.
        chain.getClass();
        Request newRequest = chain.request();
        // header replaces any earlier value with the same name; the method and body are copied
        // over unchanged.
        return chain.proceed(newRequest.newBuilder().header("API-APP-PKG", "com.example.compass").header("API-APP-VERSION", "4.1.0").header("API-KEY", this.apiKey).method(newRequest.method(), newRequest.body()).build());
    }
}
