/*
 * Immutable record of session parameters, a sequence number, a byte payload and a code, exposed
 * through the Delegate accessors. The parameters are returned as KeyFormatParams, and sequence has
 * no accessor here.
 */
package net.peltetix.compass.support;

import java.math.BigInteger;

public final class SessionRecord extends Delegate {
    public final ByteArrayWrapper payload;
    public final BigInteger sequence;
    public final Integer code;
    public final SessionParams state;

    public SessionRecord(SessionParams state, BigInteger sequence, ByteArrayWrapper payload, Integer code) {
        this.state = state;
        this.sequence = sequence;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public KeyFormatParams getFormatParams() {
        return this.state;
    }

    @Override
    public ByteArrayWrapper getPayload() {
        return this.payload;
    }
}
