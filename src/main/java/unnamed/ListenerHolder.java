/*
 * Stores one VideoController listener, replacing it while holding a private lock object.
 */
package unnamed;

public final class ListenerHolder {

    public final Object lock = new Object();
    public VideoController listener;

    public final void setListener(VideoController listener) {

        synchronized (lock) {

            this.listener = listener;
        }
    }
}
