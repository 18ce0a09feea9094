/*
 * Thread that releases a weakly held WatchedClient and then sets timedOut, if doneLatch is not
 * counted down within timeoutMillis or the wait is interrupted. The constructor starts the thread
 * itself, so the countdown begins as soon as the object exists. If the client has already been
 * collected, nothing is released and timedOut stays false.
 */
package net.peltetix.compass.support;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final WeakReference owner;
    public final long timeoutMillis;
    public boolean timedOut;
    public final CountDownLatch doneLatch = new CountDownLatch(1);

    public TimeoutWatchdog(WatchedClient client, long timeoutMillis) {
        // Held weakly so that the waiting thread does not keep the client alive.
        this.owner = new WeakReference(client);
        this.timedOut = false;
        this.timeoutMillis = timeoutMillis;
        start();
    }

    @Override
    public final void run() {
        WeakReference owner = this.owner;
        try {
            // await returns true once doneLatch is counted down, which ends the watch with no
            // action.
            if (this.doneLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                return;
            }
            WatchedClient client = (WatchedClient) owner.get();
            if (client == null) {
                return;
            }
            client.release();
            this.timedOut = true;
        } catch (InterruptedException e) {
            WatchedClient client = (WatchedClient) owner.get();
            if (client == null) {
                return;
            }
            client.release();
            this.timedOut = true;
        }
    }
}
