/*
 * Holds three independent blocks. moved1 records a receiver and its filter in two lookup maps, one
 * keyed by receiver and one by action. moved2 builds a request for two activity transitions and
 * enqueues it with a TransitionCallback around the request and transitionIntent. moved3 enqueues
 * the same way, with a ResultCallback3 around pendingIntent, its own request code, and no
 * transition request.
 */
package net.peltetix.compass;

/**
 * Library internals moved out of CompassService as they were: code that no app path reaches, or
 * that the app now reaches through the library's public call. They stand here as plain source, and
 * this file is left out of the build.
 */
public final class CompassServiceLibrary {
    void moved1() {
                // One lock guards both maps. Each receiver maps to its entries, and each action
                // maps to the entries that match it, so delivery and unregistering stay
                // consistent.
                synchronized ((HashMap) manager.receivers) {
                    // One entry object goes into both maps, so the entry found by receiver is the
                    // very object listed under each action. For example, a filter with actions A
                    // and B yields receivers[r] = [e], actions[A] = [e] and actions[B] = [e].
                    ReceiverEntry entry = new ReceiverEntry(localFilter, receiver);
                    ArrayList entries = (ArrayList) ((HashMap) manager.receivers).get(receiver);
                    if (entries == null) {
                        entries = new ArrayList<>(1);
                        ((HashMap) manager.receivers).put(receiver, entries);
                    }
                    // Registering the same receiver again appends a second entry rather than
                    // replacing the first. A filter with no actions is recorded under the receiver
                    // only.
                    entries.add(entry);
                    for (int index = 0; index < localFilter.countActions(); index++) {
                        String action = localFilter.getAction(index);
                        ArrayList actionEntries = (ArrayList) ((HashMap) manager.actions).get(action);
                        if (actionEntries == null) {
                            actionEntries = new ArrayList<>(1);
                            ((HashMap) manager.actions).put(action, actionEntries);
                        }
                        actionEntries.add(entry);
                    }
                }
    }
    void moved2() {
            // Each checkType call comes just before the transition whose second argument has the
            // same value.
            ActivityTransition.checkType(0);
            ActivityTransition[] transitionArray = new ActivityTransition[2];
            transitionArray[0] = new ActivityTransition(3, 0);
            ActivityTransition.checkType(1);
            transitionArray[1] = new ActivityTransition(3, 1);
            List<ActivityTransition> transitions = CollectionUtils.listOf(transitionArray);
            ActivityTransitionRequest request = new ActivityTransitionRequest(transitions,
                null, null, null);
            int apiVersion = ApiConstants.apiVersion;
            RequestQueue client = new ObservableRequest(this, null,
                    ObservableRequest.API, DefaultHolder.noOptions, ExecutorProvider.defaultSettings);
            // The request takes the client's attribution tag before it is wrapped in the callback.
            request.tag = client.attributionTag;
            RequestBuilder builder = ScriptRecord.newEmptyRecord();
            builder.callback = new TransitionCallback(request, transitionIntent,
                    (byte) 22);
            builder.requestCode = 2405;
            client.enqueue(1, builder.build());
    }
    void moved3() {
                int apiVersion = ApiConstants.apiVersion;
                RequestQueue client = new ObservableRequest(this, null,
                        ObservableRequest.API, DefaultHolder.noOptions, ExecutorProvider.defaultSettings);
                RequestBuilder builder = ScriptRecord.newEmptyRecord();
                builder.callback = new ResultCallback3(pendingIntent, (byte) 20);
                builder.requestCode = 2406;
                client.enqueue(1, builder.build());
    }
}
