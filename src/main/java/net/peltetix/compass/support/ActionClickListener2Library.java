/*
 * Two blocks. One asks for permissions for an AltitudeTrackingFragment through its parent
 * manager's launcher, queuing a named entry first. The other works out a view holder's adapter
 * position, which stays -1 unless the holder is bound to the adapter its RecyclerView currently
 * shows.
 */
package net.peltetix.compass.support;

/**
 * Library internals and inlined code that ActionClickListener2 no longer runs: the blocks were
 * replaced by the public library calls that do the same. Kept verbatim, as plain source; this file
 * is left out of the build.
 */
public final class ActionClickListener2Library {

    // ActionClickListener2.java, first commit, lines 97-112
    void moved1() {
                        if (altitudeTrackingFragment.host != null) {
                            FragmentRequestManager fragmentManager = altitudeTrackingFragment.getParentFragmentManager();
                            if (fragmentManager.permissionLauncher != null) {
                                // The request is queued before launching. Without a launcher
                                // nothing is requested and tracking does not start.
                                NamedValue pendingRequest = new NamedValue(altitudeTrackingFragment.permissionRequestName, 64);
                                // addLast puts this entry behind any that are still pending, so
                                // the queue stays in the order the launches were made.
                                fragmentManager.pendingRequests.addLast(pendingRequest);
                                fragmentManager.permissionLauncher.launch(requireAllPermissions, null);
                            } else {
                                // With no launcher, host.getClass() throws NullPointerException
                                // only if host is null; otherwise nothing is requested.
                                fragmentManager.host.getClass();
                            }
                        } else {
                            // A fragment without a host cannot ask for permission, so this reports
                            // an illegal state.
                            Errors.illegalState("Fragment ", altitudeTrackingFragment, " not attached to Activity");
                        }
    }

    // ActionClickListener2.java, first commit, lines 169-179
    void moved2() {
            // These locals are assigned inside the short-circuit condition below, in order, so
            // position keeps the looked-up value only when the holder, its RecyclerView and that
            // view's adapter are all non-null and the adapters match.
            RecyclerView recyclerView;
            ItemAdapter adapter;
            int position;
            // Position falls back to -1 when the holder is unbound or bound to a different
            // adapter, so such clicks are ignored.
            if (choiceViewHolder.boundAdapter == null || (recyclerView = choiceViewHolder.recyclerView) == null
                    || (adapter = (ItemAdapter) recyclerView.getAdapter()) == null
                    || (position = choiceViewHolder.recyclerView.getAdapterPositionInRecyclerView(choiceViewHolder)) == -1
                    || choiceViewHolder.boundAdapter != adapter) {
                position = -1;
            }
    }

}
