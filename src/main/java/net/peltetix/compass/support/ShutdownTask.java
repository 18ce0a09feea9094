/*
 * Task whose run calls l() on the host's R member and then passes the host to Lifecycles.dispose.
 */
package net.peltetix.compass.support;

public final class ShutdownTask extends Task {

    public final Fragment host;

    public ShutdownTask(Fragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        Fragment host = this.host;
        host.R.l();
        Lifecycles.dispose(host);
    }
}
