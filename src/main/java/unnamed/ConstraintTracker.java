/*
 * Keeps the work items whose network type is 5, stays registered with a StateTracker while any
 * exist, and tells a Holder which of them can run. updateMatchingItems rebuilds the item and id
 * lists, then either leaves the controller's listeners or joins them and copies the controller's
 * state. notifyConstraintsMet checks that state with isConstraintUnmet and passes either the items
 * the Holder also accepts to its callback, or every matching item to onConstraintNotMet.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintTracker
{
    public final ArrayList matchingIds;
    /**
     * State copied from the controller when this tracker is added as a listener; it stays null
     * until then, and a null state is reported as unmet.
     */
    public Object currentState;
    public final ArrayList matchingItems;
    /**
     * notifyConstraintsMet does nothing while this is null.
     */
    public Holder listener;
    public final StateTracker controller;

    public ConstraintTracker(final StateTracker controller) {
        // Dereferencing controller makes construction with a null controller throw
        // NullPointerException.
        controller.getClass();
        this.controller = controller;
        this.matchingItems = new ArrayList();
        this.matchingIds = new ArrayList();
    }

    public boolean isConstraintSatisfied(final WorkItem wSpec) {
        // Only items with networkType 5 match; any other value leaves the item out.
        return wSpec.constraints.networkType == 5;
    }

    public boolean isConstraintUnmet(final Object value) {
        final NetworkState state = (NetworkState) value;
        final boolean connected = state.isConnected;
        // Below API 26 only connectivity counts; from 26 on the network must also be metered. For
        // a connected, unmetered network this returns false on API 25 but true on API 26.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(NetworkStateLog.TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (!connected) {
                return true;
            }
        }
        else if (!connected || !state.isMetered) {
            return true;
        }
        return false;
    }

    public final void updateMatchingItems(final Collection workSpecs) {
        // Both lists are cleared first, so they hold only items from this call; duplicates in the
        // input are kept.
        this.matchingItems.clear();
        this.matchingIds.clear();
        final ArrayList matchingItems = this.matchingItems;
        final Iterator iterator = workSpecs.iterator();
        final Iterator iterator2 = iterator;
        while (iterator.hasNext()) {
            final Object next = iterator2.next();
            final WorkItem item = (WorkItem)next;
            if (this.isConstraintSatisfied(item)) {
                matchingItems.add(next);
            }
        }
        final Iterator iterator3 = this.matchingItems.iterator();
        while (iterator3.hasNext()) {
            this.matchingIds.add((((WorkItem)iterator3.next()).id));
        }
        // With no matching items the tracker stops listening to the controller.
        if (this.matchingItems.isEmpty()) {
            this.controller.removeListener(this);
        }
        else {
            final StateTracker controller = this.controller;
            controller.getClass();
            synchronized (controller.lock) {
                // State is read only when add succeeds; for the first listener the initial state
                // is read and stored before startTracking runs.
                if (controller.listeners.add(this)) {
                    // The first listener triggers reading the initial state and starts tracking.
                    if (controller.listeners.size() == 1) {
                        controller.currentState = controller.readInitialState();
                        Logger.get().debug(StateTrackerLog.TAG, controller.getClass().getSimpleName() + ": initial state = " + controller.currentState);
                        controller.startTracking();
                    }
                    final Object state = controller.currentState;
                    this.currentState = state;
                    this.notifyConstraintsMet(this.listener, state);
                }
            }
        }
        // Runs on every call, even right after the notification above; with no matching items it
        // returns at once.
        this.notifyConstraintsMet(this.listener, this.currentState);
    }

    public final void notifyConstraintsMet(final Holder listener, final Object o) {
        if (!this.matchingItems.isEmpty() && listener != null) {
            // A null or unmet state sends all matching items to onConstraintNotMet.
            if (o != null && !this.isConstraintUnmet(o)) {
                final ArrayList matchingItems = this.matchingItems;
                // Under the Holder's lock, only items whose id passes areAllConstraintsMet are
                // logged and given to the callback, if one is set.
                synchronized (listener.lock) {
                    final ArrayList list = new ArrayList();
                    final Iterator iterator = matchingItems.iterator();
                    while (iterator.hasNext()) {
                        final Object next = iterator.next();
                        if (listener.areAllConstraintsMet(((WorkItem) next).id)) {
                            list.add(next);
                        }
                    }
                    final Iterator iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        final WorkItem item = (WorkItem)iterator2.next();
                        Logger.get().debug(WorkConstraintsLog.TAG, "Constraints met for " + item);
                    }
                    final ConstraintsCallback callback = (ConstraintsCallback)listener.callback;
                    if (callback != null) {
                        callback.onAllConstraintsMet(list);
                    }
                }
            }
            else {
                listener.onConstraintNotMet(this.matchingItems);
            }
        }
    }
}
