/*
 * Runnable that acts on a connection's ServiceClient according to kind. Kind 0 resets the client.
 * Kind 1 unlinks the death recipient, drops the service and reports the disconnect. Any other kind
 * resets, then fails all pending work or reconnects, depending on the attempt count.
 */
package net.peltetix.compass.support;

import android.os.IInterface;

import java.util.NoSuchElementException;

public final class ServiceConnectionTask implements Runnable {

    public final byte kind;
    public final ClientConnection connection;

    public ServiceConnectionTask(ClientConnection connection, byte kind) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final void run() {
        IInterface iInterface;
        ServiceClient client;
        switch (this.kind) {
            case 0:
                this.connection.client.reset(true);
                return;
            case 1:
                client = this.connection.client;
                iInterface = client.service;
                if (iInterface != null) {
                    try {
                        if (iInterface == null) {
                            throw null;
                        }
                        // unlinkToDeath throws NoSuchElementException when the recipient was not
                        // linked. Ignoring it lets cleanup continue.
                        iInterface.asBinder().unlinkToDeath(client.deathRecipient, 0);
                    } catch (NoSuchElementException e) {
                    }
                    client.service = null;
                    client.onDisconnected();
                }
                // connecting is cleared even when no service was bound.
                client.connecting = false;
                return;
            default:
                client = this.connection.client;
                client.reset(true);
                // Five or more attempts give up through failAll. For example, attempts 4
                // reconnects and attempts 5 fails.
                if (client.attempts >= 5) {
                    client.failAll();
                    return;
                } else {
                    client.connect(null);
                    return;
                }
        }
    }
}
