/*
 * Listener set over the given Set whose refresh sends EventTypes.DEFAULT to its listeners through
 * notifyListeners.
 */
package unnamed;

import java.util.Set;

public final class ListenerSetHolder extends BaseListenerSet implements Refreshable {
    public ListenerSetHolder(Set appState) {
        super(appState);
    }

    @Override
    public final void refresh() {
        notifyListeners(EventTypes.DEFAULT);
    }
}
