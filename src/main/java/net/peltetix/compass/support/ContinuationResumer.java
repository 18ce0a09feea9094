/*
 * Resumes a stored coroutine continuation with Unit whenever it is invoked, whatever the argument,
 * and returns Unit.
 */
package net.peltetix.compass.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ContinuationResumer implements Function1 {
    public final Continuation $continuation;

    public ContinuationResumer(Continuation continuationHolder) {
        this.$continuation = continuationHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        Throwable it = (Throwable) p0;
        Continuation continuationHolder = this.$continuation;
        Unit initializedMarker = Unit.INSTANCE;
        // Resuming with Unit as a plain value lets the suspended code continue normally rather
        // than with an exception.
        continuationHolder.resumeWith(initializedMarker);
        return initializedMarker;
    }
}
