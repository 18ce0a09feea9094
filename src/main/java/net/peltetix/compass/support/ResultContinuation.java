/*
 * Continuation state holding a result, a label and an exception. On resume it stores the result,
 * sets the top bit of label and calls SdkUtils.invokeWithRecovery with itself.
 */
package net.peltetix.compass.support;

public final class ResultContinuation
        extends ContinuationImpl {
    public Object result;
    public int label;
    public Throwable exception;
    public ResultContinuation(Continuation object) {
        super(object);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the lower label bits intact.
        this.label |= Integer.MIN_VALUE;
        return SdkUtils.invokeWithRecovery(null, null,
                null, this);
    }
}
