/*
 * Holds the resumption state of a suspended decode call. invokeSuspend stores the value it is
 * resumed with, sets the sign bit of label, and re-enters the owner's decode with this object as
 * the continuation and null as the first argument.
 */
package net.peltetix.compass.support;

import android.graphics.Bitmap;

public final class SuspendContinuation3 extends ContinuationBase {
    public Object result;
    public int label;
    public final ContinuationOwner owner;
    public ContinuationOwner sourceHolder;
    public Bitmap bitmap;
    public Decoder decoder;
    public DecodeOptions options;
    public Target target;

    public SuspendContinuation3(ContinuationOwner owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // the sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.decode(null, this);
    }
}
