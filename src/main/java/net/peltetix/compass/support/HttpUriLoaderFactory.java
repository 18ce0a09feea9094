/*
 * Fetcher factory that builds a RemoteUriFetcher, sharing both Converter2 instances, only for Uris
 * whose scheme is "http" or "https"; any other scheme yields null.
 */
package net.peltetix.compass.support;

import android.net.Uri;

public final class HttpUriLoaderFactory implements FetcherFactory {
    public final Converter2 cache;
    public final Converter2 diskCache;

    public HttpUriLoaderFactory(Converter2 converter2, Converter2 converter22) {
        this.cache = converter2;
        this.diskCache = converter22;
    }

    @Override
    public final ImageFetcher create(Object obj, ImageRequestConfig imageRequestConfig) {
        // Non-Uri data fails here with ClassCastException.
        Uri uri = (Uri) obj;
        if (ObjectChecks.areEqual(uri.getScheme(), "http") || ObjectChecks.areEqual(uri.getScheme(), "https")) {
            return new RemoteUriFetcher(uri.toString(), imageRequestConfig, this.cache, this.diskCache);
        }
        return null;
    }
}
