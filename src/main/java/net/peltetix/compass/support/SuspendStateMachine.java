/*
 * Continuation frame for a SuspendingProcessor's suspending run call; its fields keep values
 * across suspension points. On resumption, invokeSuspend stores the result, sets the top bit of
 * labelBits and re-enters outer.run with this frame as the continuation.
 */
package net.peltetix.compass.support;

public final class SuspendStateMachine extends ContinuationFrame {
    public ItemCollector collector;
    public Object result;
    public ValueHolder savedRef;
    public Object savedValueA;
    public Object savedValueB;
    public ValueHolder tempA;
    public ValueHolder tempB;
    public ValueHolder tempC;
    public final SuspendingProcessor outer;
    public int labelBits;
    public SuspendingProcessor owner;

    public SuspendStateMachine(SuspendingProcessor processor, ContinuationFrame completion) {
        super(completion);
        this.outer = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= 0x80000000;
        return this.outer.run(null, null, null, null, this);
    }
}
