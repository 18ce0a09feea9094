/*
 * Passes both ServiceConnection callbacks straight to the ConnectionHandler given at construction,
 * with the same component name and binder, so the handler sees the system's connect and disconnect
 * events unchanged.
 */
package net.peltetix.compass.support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service connection that forwards its callbacks to a delegate.
 */
public final class ServiceConnectionDelegate implements ServiceConnection, BoundConnection  {

    public final ConnectionHandler callback;

    public ServiceConnectionDelegate(final ConnectionHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        callback.onServiceConnected(componentName, iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        callback.onServiceDisconnected(componentName);
    }
}
