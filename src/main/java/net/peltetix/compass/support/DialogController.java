/*
 * Continuation subclass that only forwards its continuation and job to ContinuationImpl.
 */
package net.peltetix.compass.support;

public final class DialogController extends ContinuationImpl {
    public DialogController(Continuation continuation, CoroutineJob coroutineJob) {
        super(continuation, coroutineJob);
    }
}
