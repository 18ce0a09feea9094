/*
 * Holds the resume state for a suspended collect call on a CollectingFlow: invokeSuspend stores
 * the resumed value, sets the sign bit of label, and calls collect again with itself and a null
 * first argument.
 */
package net.peltetix.compass.support;

public final class CollectContinuation extends ContinuationBase {
    public CollectorTarget completion;
    public final CollectingFlow flow;
    public Object result;
    public int label;

    public CollectContinuation(CollectingFlow flow, ContinuationRef continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
