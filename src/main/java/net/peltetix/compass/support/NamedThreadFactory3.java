/*
 * Creates threads by mode: mode 0 gives an ordinary thread named "sequential", and any other mode
 * gives a daemon thread with its own fixed name.
 */
package net.peltetix.compass.support;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final byte mode;

    public NamedThreadFactory3(byte b) {
        this.mode = b;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return new Thread(runnable, "sequential");
            default:
                Thread thread = new Thread(runnable, "shield-dns-detector");
                thread.setDaemon(true);
                return thread;
        }
    }
}
