/*
 * Immutable bundle of an executor, event dispatcher, data store and two retry policies, handed
 * around as one value.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ClientConfig {
    /**
     * Named after the Logging class, not this one, so records appear under that logger.
     */
    public static final Logger logger = Logger.getLogger(Logging.class.getName());
    public final Executor executor;
    public final EventDispatcher3 dispatcher;
    public final DataStore store;
    public final RetryPolicy retryPolicy;
    /**
     * Same type as retryPolicy, so argument order alone decides which policy is which.
     */
    public final RetryPolicy timeoutPolicy;

    public ClientConfig(Executor executor, EventDispatcher3 eventDispatcher, DataStore dataStore, RetryPolicy retryPolicy, RetryPolicy timeoutPolicy) {
        this.executor = executor;
        this.dispatcher = eventDispatcher;
        this.store = dataStore;
        this.retryPolicy = retryPolicy;
        this.timeoutPolicy = timeoutPolicy;
    }
}
