/*
 * Tracks network connectivity by reading the state from ConnectivityManager and reading it again
 * whenever a connectivity-change broadcast arrives. setState, inherited from
 * BroadcastStateTracker, receives each refreshed value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class NetworkStateTracker extends BroadcastStateTracker {
    public final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context, TaskScheduler d) {
        super(context, d);
        Object systemService = this.appContext.getSystemService("connectivity");
        // getClass fails fast with a NullPointerException if the service is unavailable, before
        // the cast.
        systemService.getClass();
        this.connectivityManager = (ConnectivityManager) systemService;
    }

    @Override
    public final Object readState() {
        return NetworkStates.read(this.connectivityManager);
    }

    @Override
    public final void handleBroadcast(Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ErrorReporter2.areEqual(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            AppLogger.get().debug(NetworkStates.TAG, "Network broadcast received");
            setState(NetworkStates.read(this.connectivityManager));
        }
    }
}
