/*
 * Implements the store's corruption handler by handing the failure to a function held in target.
 */
package net.peltetix.compass.support;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Small callbacks merged into one class: the kind picks the body, and target holds what that body
 * works on.
 */
public final class ResultCallback3 implements CorruptionHandler {
    public final Object target;
    public final byte kind;

    public ResultCallback3(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 5: a store file that cannot be read is replaced by what the function in target makes
     * from the failure.
     */
    @Override
    public final Object handleCorruption(CorruptionException exception, Continuation continuation) {
        // kind is not read here, so target must be a Function1 whatever the kind, or the cast
        // throws. The continuation is not passed on, and the function's result is returned
        // directly.
        return ((Function1) this.target).invoke(exception);
    }
}
