/*
 * Wraps a completion continuation as a resumable coroutine frame that reports that completion as
 * its caller frame whenever it is itself a StackFrame. Each result is converted with
 * RegexUtils.toResult, then either sent through the intercepted completion or handed straight to
 * it.
 */
package net.peltetix.compass.support;

public class SuspendingFrame extends CoroutineBase implements StackFrame {
    public final Resumable completion;

    public SuspendingFrame(Resumable continuation, ExecutionContext context) {
        super(context, true);
        this.completion = continuation;
    }

    @Override
    public final boolean allowsResume() {
        return true;
    }

    public void releaseFrame() {
    }

    @Override
    public final StackFrame getCallerFrame() {
        Resumable continuation = this.completion;
        // A completion that is not a StackFrame ends the frame chain.
        if (continuation instanceof StackFrame) {
            return (StackFrame) continuation;
        }
        return null;
    }

    @Override
    public void resumeIntercepted(Object obj) {
        Resumable continuation = this.completion;
        Resumable intercepted = Interceptors.intercepted(continuation);
        MathUtils2.resumeCancellable(RegexUtils.toResult(obj), intercepted);
    }

    @Override
    public void resumeWrapped(Object obj) {
        this.completion.resumeWith(RegexUtils.toResult(obj));
    }
}
