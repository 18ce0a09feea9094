/*
 * Completion callback that forwards each completion to the owner's state listener, if the owner
 * has one.
 */
package unnamed;

public final class StateChangeNotifier implements CompletionCallback
{
    public final byte eventType;
    public final Owner owner;

    public StateChangeNotifier(final Owner owner, final byte eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void notifyCompletion() {
        final Owner owner = this.owner;
        // Every eventType, unlisted values included, takes the same path: onStateChanged is called
        // when a listener exists, and nothing happens otherwise.
        switch (this.eventType) {
            case 0: {
                if (owner.getStateListener() != null) {
                    owner.getStateListener().onStateChanged();
                }
                return;
            }
            case 1: {
                if (owner.getStateListener() != null) {
                    owner.getStateListener().onStateChanged();
                }
                return;
            }
            case 2: {
                if (owner.getStateListener() != null) {
                    owner.getStateListener().onStateChanged();
                }
                return;
            }
            default: {
                if (owner.getStateListener() != null) {
                    owner.getStateListener().onStateChanged();
                }
                return;
            }
        }
    }
}
