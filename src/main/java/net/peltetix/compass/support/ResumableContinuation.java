package net.peltetix.compass.support;

public final class ResumableContinuation extends ContinuationImpl {

    // state of the suspending call; the sign bit marks a resumption
    public int label;
    public Object result;

    public ResumableContinuation(final Continuation task) {
        super(task);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return CoroutineSupport.call(null, this);
    }

}
