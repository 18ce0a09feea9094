/*
 * Listens for ad events but acts only in onShown: when the owner is active, it signals the
 * session's tracker while holding the session lock. Every other callback does nothing.
 */
package unnamed;

public final class LifecycleListenerAdapter implements AdEventListener {
    public final PrimarySource owner;
    public final SessionState session;

    public LifecycleListenerAdapter(PrimarySource owner, SessionState session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // unnamed.AdEventListener
    public final void onOpened() {
    }

    @Override // unnamed.AdEventListener
    public final void onClosed() {
    }

    @Override // unnamed.AdEventListener
    public final void onStarted() {
    }

    @Override // unnamed.AdEventListener
    public final void onShown() {
        if (this.owner.active) {
            SessionState session = this.session;
            // Holding session.lock serializes this signal with any other block synchronized on
            // that same object.
            synchronized (session.lock) {
                session.tracker.signal();
            }
        }
    }

    @Override // unnamed.AdEventListener
    public final void onCompleted() {
    }

    @Override // unnamed.AdEventListener
    public final void onRewarded(RewardInfo reward, String str, String str2) {
    }
}
