/*
 * Holds one callable type that does one of several small jobs, picked by its kind byte, each on
 * its own type of target object. The shown constructor always sets kind 12, which cancels a
 * CancellableTask, and it does not keep the listener argument. invoke casts target, and obj where
 * it is used, to the type its kind expects, so a mismatch throws ClassCastException.
 */
package net.peltetix.compass.support;

// Library internals moved out of LambdaDispatcher: the kinds that only library code built (collection
// printing, request state, channels, indexed groups, task
// cancelling, serial descriptors). No app path creates them. Kept out of the build.

final class LambdaDispatcherLibrary {

    static final class LambdaDispatcher {
    public final byte kind;
    public final Object target;

    public LambdaDispatcher(CancellableTask target, TaskListener listener) {
        this.kind = 12;
        this.target = target;
    }


    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // Guards against a collection that contains itself, which would otherwise recurse
                // forever while printing.
                return obj == ((CollectionBase) target) ? "(this Collection)" : String.valueOf(obj);
            case 8:
                // Kind 8 only raises the request state's failed flag and answers with the shared
                // InitializedMarker, as kind 12 does.
                RequestState requestState = (RequestState) target;
                requestState.failed = true;
                return InitializedMarker.INSTANCE;
            case 9:
                ChannelProvider channelProvider = (ChannelProvider) target;
                ((CallContext) obj).getClass();
                return new ChannelHandle(channelProvider.builder.build(null), null, null);
            case 11:
                return ((IndexedGroups) target).get((Integer) obj);
            case 12:
                CancellableTask task = (CancellableTask) target;
                task.cancel(null);
                return InitializedMarker.INSTANCE;
            case 13:
                ElementDescriptor descriptor = (ElementDescriptor) target;
                // A null obj throws NullPointerException on intValue.
                int index = ((Integer) obj).intValue();
                // Yields text such as "elementName: serialName" for the element at that index.
                return descriptor.elementName(index) + ": " + descriptor.elementDescriptor(index).serialName();
        }
    }

    final void datastoreMigration() {
                LinkedHashSet preferenceKeys = PreferenceKeySet.keys;
                // getClass throws NullPointerException when the shared key set is null, before any
                // block is built.
                preferenceKeys.getClass();
                CoroutineBlock coroutineBlock = new CoroutineBlock(preferenceKeys, null, (byte) 5);
                MigrationBlock migrationBlock = new MigrationBlock(3, null);
    }
}
}
