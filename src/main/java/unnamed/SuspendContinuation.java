/*
 * Continuation frame for SuspendingTask.execute whose fields hold spilled locals, the resumed
 * result and the resume label. invokeSuspend stores the result, sets the label's sign bit and
 * re-enters execute with this frame.
 */
package unnamed;

public final class SuspendContinuation extends SuspendFrame {
    public Object spilled0;
    public Object spilled1;
    public Object spilled2;
    public StateHolder spilledState;
    public ScopeHolder spilledScope;
    public Object result;
    public int label;

    public final SuspendingTask owner;

    public SuspendContinuation(SuspendingTask owner, SuspendFrame continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
