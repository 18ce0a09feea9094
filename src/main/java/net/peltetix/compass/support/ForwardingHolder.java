/*
 * Forwards target id and source lookups to the delegate that subclasses supply, calling
 * getDelegate again on every request.
 */
package net.peltetix.compass.support;

public abstract class ForwardingHolder extends SdkUtils {

    @Override
    public final Integer getTargetId() {
        return getDelegate().getTargetId();
    }

    public final ByteArrayWrapper getSource() {
        return getDelegate().getSource();
    }

    public abstract Delegate getDelegate();
}
