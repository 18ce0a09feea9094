/*
 * Registers the colour picker's fragment result listener against the view lifecycle and then
 * applies the colours to the view, raising a state error when there is no view lifecycle owner.
 * Registration adds an observer to that lifecycle and stores an entry under the "color_picker" key
 * in the parent manager's listener map. It then detaches the observer of any entry that was
 * replaced, so at most one observer stays attached for that key.
 */
package net.peltetix.compass.support;

/**
 * Library internals that ColorPickerSheet once inlined, replaced there by the public library calls
 * that do the same. Kept out of the build.
 */
final class ColorPickerSheetLibrary {
    // moved from ColorPickerSheet
    void moved1() {
        // Fetched before the owner check. This is the manager whose listener map receives the new
        // entry, and the manager handed to the observer.
        final FragmentRegistry fragmentManager = getParentFragmentManager();
        // Null only when there is no view, which falls through to the error below.
        final FragmentStateOwner lifecycleOwner = this.viewLifecycleOwner;
        if (lifecycleOwner != null) {
            final ResultListener resultListener = new ResultListener(this, (byte) 5);
            // Creates the lifecycle on first use, so lifecycleRegistry is non-null from here on.
            lifecycleOwner.initialize();
            final oj1 lifecycle = lifecycleOwner.lifecycleRegistry;
            // No listener is registered on an already destroyed view lifecycle, but applyColors
            // still runs.
            if (lifecycle.state != LifecyclePhase.DESTROYED) {
                // The same manager, listener and lifecycle go into the map entry below, so the
                // stored entry and the attached observer always refer to one lifecycle.
                final ResultLifecycleObserver observer =
                        new ResultLifecycleObserver(fragmentManager, resultListener, lifecycle);
                lifecycle.addObserver(observer);
                // Only one listener can hold the "color_picker" key. The replaced entry's observer
                // is detached from its lifecycle so it stops tracking it.
                final ResultListenerEntry previous = (ResultListenerEntry) fragmentManager.resultListeners.put(
                        "color_picker", new ResultListenerEntry(lifecycle, resultListener, observer));
                if (previous != null) {
                    previous.lifecycle.removeObserver(previous.observer);
                }
                if (FragmentRegistry.isLoggable(2)) {
                    Objects.toString(resultListener);
                }
            }
            // Runs after registration, so a listener is in place before the colours are first
            // applied.
            applyColors(view);
            return;
        }
        // Reached only when the view lifecycle owner is null.
        StateErrors.raise("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
    }
}
