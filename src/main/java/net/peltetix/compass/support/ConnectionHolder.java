/*
 * Holds a Connection and its SdkUtils callback together; the constructor sets both fields once.
 */
package net.peltetix.compass.support;

public final class ConnectionHolder {

    public final SdkUtils callback;
    public final Connection connection;

    public ConnectionHolder(Connection adapterSdkConnection, SdkUtils adapterSdkCallback) {
        this.connection = adapterSdkConnection;
        this.callback = adapterSdkCallback;
    }
}
