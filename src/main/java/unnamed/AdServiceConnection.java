/*
 * Base for a connection to a remote ad request service, holding the remote proxy, a queue of
 * pending requests and a lock around shutdown. On disconnect the queue is failed with a one-slot
 * buffer. Closing sets the disconnecting flag under the lock, disconnects the proxy only when it
 * is connected or connecting, and then flushes pending binder commands. Binding attaches a
 * listener to the caller's queue unless both ad service flags read false.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

public abstract class AdServiceConnection
implements ServiceCallbacks,
ConnectionCallbacks {
    public AdRequestStub connectionState;
    public RemoteServiceProxy remoteService;
    public final ConnectionQueue requestQueue = new ConnectionQueue();
    public final Object lock = new Object();
    public boolean connected = false;
    public boolean disconnecting = false;

    @Override
    public void onDisconnected(RemoteDisconnectReason remoteDisconnectReason) {
        AdsLog.logDebugChunked("Disconnected from remote ad request service.");
        FixedCapacityBuffer failure = new FixedCapacityBuffer(1);
        this.requestQueue.fail(failure);
    }

    public final void closeConnection() {
        Object object = this.lock;
        synchronized (object) {
            this.disconnecting = true;
            if (this.remoteService.isConnected() || this.remoteService.isConnecting()) {
                this.remoteService.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }

    @Override
    public final void onConnectionFailed(int cause) {
        AdsLog.logDebugChunked("Cannot connect to remote service, fallback to local instance.");
    }

    public static void bindAdService(Context context, ConnectionQueue callback, ConnectionListener listener) {
        // Returns early only when both flags are false, so either flag being on is enough to bind.
        if (!(Boolean)AdFlags.remoteServiceEnabled.getValue() && !(Boolean)AdFlags.remoteServiceAllowed.getValue()) {
            return;
        }
        ContextHolder contextHolder = new ContextHolder(context);
        callback.addListener(new Listener(callback, contextHolder, (byte)0), listener);
    }
}
