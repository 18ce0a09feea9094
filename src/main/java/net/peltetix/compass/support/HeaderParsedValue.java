/*
 * Derives a header value from a CachedResponse each time invoke is called: mode 0 parses the
 * Cache-Control directives with OkHttp, any other mode parses Content-Type into a MediaType.
 */
package net.peltetix.compass.support;

import okhttp3.CacheControl;
import okhttp3.MediaType;

public final class HeaderParsedValue implements Supplier3 {
    public final byte mode;
    public final CachedResponse request;

    public HeaderParsedValue(CachedResponse response, byte b) {
        this.mode = b;
        this.request = response;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        CachedResponse response = this.request;
        switch (b) {
            case 0:
                return CacheControl.Companion.parse(response.headers);
            default:
                String str = response.headers.get("Content-Type");
                if (str != null) {
                    return MediaType.Companion.parse(str);
                }
                // A response without a Content-Type header yields null instead of a default media
                // type.
                return null;
        }
    }
}
