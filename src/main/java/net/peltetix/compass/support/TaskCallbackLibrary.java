/*
 * The feature queries and execute steps of a callback that works in one of two modes over its
 * target. In mode 0 the target is a ResponsePair itself. In any other mode it is a ListenerKey
 * looked up in the connection's listeners map at call time. moved1 runs the register action and
 * stores the pair under the holder's key. moved2 removes that entry, runs the unregister action
 * and clears the key, so keyed lookups find the pair only between those two steps.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of TaskCallback as they were: the members with which Play services'
 * internal listener calls plugged into the library's own connection. TaskCallback now hands its
 * calls to the public GoogleApi, which does these steps itself. They stand here as plain source,
 * and this file is left out of the build.
 */
public final class TaskCallbackLibrary {
// TaskCallback(int, ...): its call to the library's internal base class
    TaskCallbackLibrary(int i) {
        super(i);
    }
// the feature look-ups the library's connection made before it ran a call
    @Override
    public final Feature[] getFeatures(ClientConnection connection) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return ((ResponsePair) target).first.features;
            default:
                // The lookup happens on every query, so once moved2 has removed the entry this
                // returns null.
                final ResponsePair pair = (ResponsePair) connection.listeners.get((ListenerKey) target);
                if (pair == null) {
                    return null;
                }
                return pair.first.features;
        }
    }

    @Override
    public final boolean hasFeature(ClientConnection connection) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return ((ResponsePair) target).first.featureEnabled;
            default:
                final ResponsePair pair = (ResponsePair) connection.listeners.get((ListenerKey) target);
                return (pair == null || !pair.first.featureEnabled) ? false : true;
        }
    }

    @Override
    public final int getFeatureValue(ClientConnection connection) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return ((ResponsePair) target).first.featureValue;
            default:
                final ResponsePair pair = (ResponsePair) connection.listeners.get((ListenerKey) target);
                // -1 stands for no registered pair. A found pair returns its stored featureValue
                // unchanged.
                return pair == null ? -1 : pair.first.featureValue;
        }
    }

// the annotations of failWithStatus, failWithException, onProgress and run (the base class's methods)
    @Override
    void annotated1() {
    }
    @Override
    void annotated2() {
    }
    @Override
    void annotated3() {
    }
    @Override
    void annotated4() {
    }
// execute, kind 0: the register call on the connection's client, its listener kept
    void moved1() {
                ListenerRegistration registration = pair.first;
                ApiClient client = connection.client;
                ResultListener listener = completer;
                // The completer is handed to the register action so that it reports the outcome.
                // The pair is put in the map only afterwards, and only when the holder has a key,
                // so a keyless registration is never found by the keyed queries.
                registration.registerCall.action.accept(client, listener);
                final Object key = registration.holder.key;
                if (null != key) {
                    connection.listeners.put((ListenerKey) key, pair);
                    return;
                }
    }
// execute, kind 1: the unregister call on the connection's client, its listener dropped
    void moved2() {
                final ResponsePair removed = (ResponsePair) connection.listeners.remove((ListenerKey) target);
                if (null != removed) {
                    ApiClient client = connection.client;
                    ResultListener listener = completer;
                    ((UnregisterCall) removed.second.unregisterCall).action.accept(client, listener);
                    // Clearing the key marks the registration as no longer held. When no entry
                    // exists, the completer gets FALSE below without the client being called.
                    removed.first.holder.key = null;
                    return;
                }
                completer.setResult(Boolean.FALSE);
    }
}
