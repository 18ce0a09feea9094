/*
 * Continuation for the host state machine's run method. It stores the resumed result and calls run
 * again with itself, so run can continue where it suspended.
 */
package net.peltetix.compass.support;

public final class StateMachineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public StateOwner owner;
    public final StateMachine host;

    public StateMachineContinuation(StateMachine stateMachine, Continuation continuation) {
        this.host = stateMachine;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, which the well-known Kotlin pattern checks and
        // clears. The lower bits keep the suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.host.run(null, this);
    }
}
