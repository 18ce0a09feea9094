/*
 * Holds the saved state of a SuspendTask.execute call across suspensions. owner, job, result and
 * label keep their values between resumptions, and invokeSuspend stores the new result, marks the
 * label and re-enters execute with this object.
 */
package unnamed;

public final class ResumeContinuation extends Continuation {
    public SuspendTask owner;
    public Resolver job;
    public Object result;
    public int label;
    public final SuspendTask coroutine;

    public ResumeContinuation(SuspendTask coroutine, Continuation continuation) {
        super(continuation);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit flags this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.execute(this);
    }
}
