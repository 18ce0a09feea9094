/*
 * Binder interface for a remote session service, covering listener attach and detach, tag binding,
 * lookup, priority, ping, release and close by PlayerRef.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteSession extends IInterface
{
    void attachListener(final PlayerRef ref);

    void bindWithTag(final PlayerRef ref, final String tag);

    void detachListener(final PlayerRef ref);

    void release(final PlayerRef ref);

    PlayerRef findSession(final String tag);

    void registerCallback(final RemoteSessionCallback callback);

    void setPriority(final PlayerRef ref, final int priority);

    void ping();

    void closeSession(final PlayerRef ref);
}
