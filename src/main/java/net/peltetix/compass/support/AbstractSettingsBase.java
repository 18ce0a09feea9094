/*
 * Abstract remote callback stub that also carries the remote service marker, with DEFAULT_FLAGS
 * fixed at zero.
 */
package net.peltetix.compass.support;

public abstract class AbstractSettingsBase extends RemoteCallbackStub implements RemoteServiceMarker {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
