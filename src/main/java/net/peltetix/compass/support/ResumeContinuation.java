/*
 * Continuation frame: invokeSuspend stores the resumed value, sets the sign bit of label to mark a
 * resumption, and re-enters FirebaseVersion.execute with this frame.
 */
package net.peltetix.compass.support;

import net.peltetix.compass.support.oa0;
import net.peltetix.compass.support.ra0;

public final class ResumeContinuation extends ra0 {
    public int label;
    public Object result;
    public FlowSource source;

    public ResumeContinuation(oa0 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FirebaseVersion.execute(null, null, this);
    }
}
