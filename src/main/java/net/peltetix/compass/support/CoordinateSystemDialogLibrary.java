/*
 * Holds steps of a dialog's setup around coordinate systems and address lookup: building two
 * callbacks, mapping every CoordinateSystem to a direction-labelled entry, obtaining a
 * lifecycle-bound coroutine scope once through compare-and-set, and launching an address lookup
 * job on that scope. The scope steps run in order. First the shared reference is read. If it is
 * empty, a scope is created and published. The launches then run on whichever scope was stored.
 */
package net.peltetix.compass.support;

/**
 * Library internals and inlined code that CoordinateSystemDialog no longer runs: the blocks were
 * replaced by the public library calls that do the same. Kept verbatim, as plain source; this file
 * is left out of the build.
 */
public final class CoordinateSystemDialogLibrary {

    // CoordinateSystemDialog.java, first commit, lines 56-58
    public final Converter2 addressLookupCallback;
    public final Converter2 networkCallback;
    public LaunchedTask geocodeJob;

    // CoordinateSystemDialog.java, first commit, lines 72-76
    void moved1() {
        // The byte picks which callback the factory builds: 0 here for the network callback and 1
        // below for the address lookup callback, and both factories are given this.
        final CallbackInitializer networkCallbackFactory = new CallbackInitializer(this, (byte) 0);
        networkCallback = new Converter2(networkCallbackFactory);

        final CallbackInitializer addressCallbackFactory = new CallbackInitializer(this, (byte) 1);
        addressLookupCallback = new Converter2(addressCallbackFactory);
    }

    // CoordinateSystemDialog.java, first commit, lines 332-338
    Object moved2() {
        final CoordinateFormat pos = CoordinateSystem.FORMAT;
        final CoordinateList entries = CoordinateSystem.ENTRIES;
        // The getClass calls throw NullPointerException on a null value; their results are
        // discarded.
        pos.getClass();
        entries.getClass();
        final String[] iconCharacters = context.getResources().getStringArray(R.array.c4j_directions);
        iconCharacters.getClass();
        // Makes one mapped entry per CoordinateSystem, each built from the two angles and the
        // direction letters read just above.
        return ListUtils.map(entries, new DirectionsFactory(angle, angle1, iconCharacters));
    }

    // CoordinateSystemDialog.java, first commit, lines 463-471
    void moved3() {
                    // Lazily creates the lifecycle-bound scope and stores it once.
                    final LifecycleHolder holder = lifecycleHolder;
                    final AtomicReference scopeRef = (AtomicReference) holder.scopeRef;
                    LifecycleBoundScope scope;
                    outer:
                    while (true) {
                        // A non-null value means some caller already published a scope, and that
                        // scope is reused instead of building another.
                        scope = (LifecycleBoundScope) scopeRef.get();
                        if (scope != null) {
                            break;
                    }
                    }
    }

    // CoordinateSystemDialog.java, first commit, lines 473-481
    void moved4() {
                        final SupervisorHandle supervisor = new SupervisorHandle();
                        final TaskDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
                        // The scope's context joins a supervisor job with the immediate variant of
                        // the main dispatcher.
                        final TaskContext scopeContext = ContextUtils.plus(supervisor, MainDispatcherHolder.dispatcher.immediate);
                        scope = new LifecycleBoundScope(holder, scopeContext);
                        // If another thread stores a scope first, the outer loop reuses it. Only
                        // the thread that stores the scope launches the block on the next lines.
                        while (!scopeRef.compareAndSet(null, scope)) {
                            if (scopeRef.get() != null) {
                                continue outer;
                        }
                        }
    }

    // CoordinateSystemDialog.java, first commit, lines 483-495
    void moved5() {
                        {
                        {
                        }
                        final TaskDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
                        // Launches the kind-4 block on the main immediate dispatcher once this
                        // thread's scope is published, then leaves the loop.
                        ResultUtils.launch(scope, MainDispatcherHolder.dispatcher.immediate, new CoroutineBlock(scope, null, (byte) 4), 2);
                        break;
                    }

                    // The job is kept so the next call or onDestroy can cancel it.
                    geocodeJob = ResultUtils.launch(
                            scope,
                            null,
                            new AddressLookupTask(this, lat, lng, addressLoader, addressTv, null),
                            3
                    );
    }

}
