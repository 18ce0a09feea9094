/*
 * Continuation for a suspending call on SuspendOwner. On resumption, invokeSuspend records the
 * value, sets the sign bit of suspendFlags and calls owner.process(false, this) again, returning
 * whatever that call returns.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class SuspendContinuation2 extends ContinuationImpl {
    public int suspendFlags;
    public final SuspendOwner owner;
    public Object result;

    public Object savedFirst;
    public Object savedSecond;

    public boolean flag;
    public int savedInt;
    public ValueHolder savedHolder;
    public Serializable savedSerializable;

    public SuspendContinuation2(SuspendOwner value, ContinuationImpl contImpl) {
        super(contImpl);

        this.owner = value;

    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of the label to mark a resumed call.
        this.suspendFlags |= 0x80000000;
        return this.owner.process(false, this);
    }
}
