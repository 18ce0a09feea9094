/*
 * Resumes a suspended call on owner: invokeSuspend stores the result, sets the top bit of
 * labelBits without touching the lower bits, and passes this object back into owner.runSuspend.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {
    public final SuspendTarget owner;

    public int labelBits;
    public Resolver nextState;
    public Object pendingResult;
    public long resultCount;

    public ResumableContinuation(SuspendTarget sm, ContinuationBase completion) {
        super(completion);
        this.owner = sm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.runSuspend(this);
    }
}
