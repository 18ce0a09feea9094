/*
 * Returns the manager's active network; the getClass call makes a null manager throw
 * NullPointerException before the lookup.
 */
package net.peltetix.compass.support;

import android.net.ConnectivityManager;
import android.net.Network;

public abstract class ConnectivityUtils {
    public static final Network getActiveNetwork(ConnectivityManager manager) {
        manager.getClass();
        return manager.getActiveNetwork();
    }
}
