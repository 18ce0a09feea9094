/*
 * Carries a tag and payload so that running it later hands both to the owning loader's listener.
 */
package unnamed;

import java.io.Serializable;

public final class AssetRunnable implements Runnable {
    public final byte what;
    public final AssetFileLoader owner;
    public final Serializable payload;

    public AssetRunnable(AssetFileLoader loader, int tag, Serializable data) {
        owner = loader;
        // Narrowed to a byte, so a tag of 300 arrives as 44.
        what = (byte) tag;
        payload = data;
    }

    @Override
    public final void run() {
        AssetListener listener = owner.listener;
        Serializable object = payload;
        listener.onResult(what, object);
    }
}
