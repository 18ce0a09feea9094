/*
 * Acts as a resumption frame for a StateMachine: invokeSuspend stores the resumed value, sets the
 * sign bit of label and re-enters process with this frame.
 */
package unnamed;

public final class SuspendStateMachine extends SuspendFrame {
    public Object receiver;
    public Resolver resolver;
    public Object result;
    public int label;
    public final StateMachine stateMachine;

    public SuspendStateMachine(StateMachine stateMachine, SuspendFrame completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        StateMachine stateMachine = this.stateMachine;

        return stateMachine.process(this);
    }
}
