/*
 * Continuation that records the resumed result and re-enters its delegate with itself, so the
 * delegate can continue where it suspended.
 */
package net.peltetix.compass.support;

import java.io.FileOutputStream;
import java.io.IOException;

public final class SuspendContinuation extends ra0 {
    public int label;
    public final ContinuationDelegate delegate;
    public Object result;
    public FileOutputStream primaryStream;
    public FileOutputStream secondaryStream;

    public SuspendContinuation(ContinuationDelegate delegate, ra0 completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Setting the top bit leaves the lower bits of label intact while marking the continuation
        // as resumed.
        label |= 0x80000000;
        return delegate.invoke(null, this);
    }
}
