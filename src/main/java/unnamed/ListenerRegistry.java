/*
 * Singleton registry that keeps its listeners and observers in an immutable RegistryState swapped
 * through an AtomicReference. Each registration builds a new holder from the current state, adds
 * the new entry and publishes a new state. Readers can take the reference without locking, while
 * the synchronized block keeps two writers from both reading the same old state and losing one
 * addition.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRegistry {

    public final AtomicReference state;
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public ListenerRegistry() {
        // The starting state wraps an empty holder created with tag 28.
        TaggedHolder holder = new TaggedHolder((byte) 28);
        RegistryState current = new RegistryState(holder);
        state = new AtomicReference(current);
    }

    public final void registerListener(RegistryListener listener) {
        synchronized (this) {
            AtomicReference stateRef = this.state;
            RegistryState current = (RegistryState)stateRef.get();
            TaggedHolder updated = new TaggedHolder(current);
            updated.addListener(listener);
            stateRef.set(new RegistryState(updated));
        }
    }

    public final void registerObserver(RegistryObserver observer) {
        synchronized (this) {
            AtomicReference stateRef = this.state;
            RegistryState current = (RegistryState)stateRef.get();
            TaggedHolder updated = new TaggedHolder(current);
            updated.addObserver(observer);
            stateRef.set(new RegistryState(updated));
        }
    }
}
