/*
 * The constructor starts asynchronous work at once. It hands itself, the handler and the callable
 * to Objects2.startAsync inside a DataStore of kind 23, and keeps the returned handle in delegate.
 */
package net.peltetix.compass.support;

/**
 * Library internals of DelayedHandlerFuture (its hand-made future start), replaced there by
 * CallbackToFutureAdapter. Kept out of the build.
 */
final class DelayedHandlerFutureLibrary {
    DelayedHandlerFutureLibrary(Object handler, Object callable) {
        this.delegate = Objects2.startAsync(new DataStore(
                this,
                handler,
                callable,
                (byte) 23,
                false));
    }
}
