/*
 * Binder interface with a single call that sends request parameters for a player reference, along
 * with a listener.
 */
package unnamed;

import android.os.IInterface;

public interface RequestService extends IInterface {
    void sendRequest(PlayerRef playerRef, RequestParams params, RequestListener listener);
}
