/*
 * Declares a remote Android binder interface for registering a callback under a key and for
 * adding, removing and requesting updates for listeners tied to a request.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteSessionService extends IInterface {
    void registerCallback(String key, RemoteCallback callback);

    void addListener(AdRequestStub request, RemoteCallback listener);

    void removeListener(AdRequestStub request, RemoteCallback listener);

    void requestUpdates(AdRequestStub request, RemoteCallback listener);
}
