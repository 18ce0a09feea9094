/*
 * Holds a request's config, serial, output sink and boxed code, and returns them through the
 * Delegate getters. The serial is kept as a field with no getter here.
 */
package net.peltetix.compass.support;

import java.math.BigInteger;

public final class RequestData extends Delegate {

    public final Integer code;
    public final RequestConfig config;
    public final BigInteger serial;
    public final ByteArrayWrapper sink;

    /**
     * The constructor takes the code last, unlike the field order. The code may be null.
     */
    public RequestData(RequestConfig config, BigInteger serial, ByteArrayWrapper sink, Integer code) {
        this.config = config;
        this.serial = serial;
        this.sink = sink;
        this.code = code;
    }

    @Override
    public final Integer getCode() {
        return code;
    }

    @Override
    public final BaseConfig getConfig() {
        return config;
    }

    @Override
    public final ByteArrayWrapper getSink() {
        return sink;
    }

}
