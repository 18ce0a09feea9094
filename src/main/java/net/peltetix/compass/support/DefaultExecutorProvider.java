/*
 * Platform subclass whose default callback executor is a new CallbackExecutor, created again on
 * every call.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Executor;

public final class DefaultExecutorProvider extends Platform {

    @Override
    public final Executor defaultCallbackExecutor() {
        return new CallbackExecutor();
    }

}
