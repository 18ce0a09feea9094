/*
 * A Key that bundles a format request, a callback holder, a config wrapper and a request code. The
 * getters return the stored values unchanged. callbackHolder has no getter in this class and is
 * reached only through its public field.
 */
package net.peltetix.compass.support;

public final class ScopedRequest extends Key {

    public final KeyFormatRequest request;
    public final KeyData callbackHolder;
    public final ByteArrayWrapper config;
    public final Integer requestCode;

    public ScopedRequest(KeyFormatRequest request, KeyData callbackHolder, ByteArrayWrapper config, Integer requestCode) {
        this.request = request;
        this.callbackHolder = callbackHolder;
        this.config = config;
        this.requestCode = requestCode;
    }

    @Override
    public Integer getRequestCode() {
        return requestCode;
    }

    @Override
    public KeyFormatParams getRequest() {
        return request;
    }

    @Override
    public ByteArrayWrapper getConfig() {
        return config;
    }
}
