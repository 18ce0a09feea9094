/*
 * Holds the state of a suspended collect call and resumes it by handing itself back to
 * FlowSource.resumeCollect.
 */
package net.peltetix.compass.support;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public FlowSource collector;
    public StateHolder stateHolder;
    public ValueHolder valueHolder;
    public FlowOwner flowOwner;
    public final FlowSource owner;

    public SuspendLambdaContinuation(FlowSource owner, Continuation uCont) {
        super(uCont);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the top bit of label before re-entering resumeCollect
        // with this continuation.
        result = obj;
        label |= Integer.MIN_VALUE;
        FlowSource.resumeCollect(owner, null, this);
        // Returns the suspended marker whatever resumeCollect returns.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
