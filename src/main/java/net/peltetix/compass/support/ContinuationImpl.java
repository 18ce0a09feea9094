/*
 * Continuation base that carries a coroutine context and lazily wraps itself for dispatch. The
 * one-argument constructor takes the context from the completion continuation, or null when there
 * is none. intercepted builds and caches a DispatchedContinuation when the context holds an
 * interceptor entry, and otherwise caches itself. releaseIntercepted undoes that by releasing any
 * cancellable continuation held in the wrapper's state, then caches a completed marker in its
 * place.
 */
package net.peltetix.compass.support;

import sun.misc.Unsafe;

public abstract class ContinuationImpl extends BaseContinuation {
    private transient Continuation<Object> intercepted;
    private final CoroutineContext _context;

    public ContinuationImpl(Continuation continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        return this._context;
    }

    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        // The wrapper is built only on the first call; later calls return the cached value, which
        // after releaseIntercepted is the completed marker.
        if (continuation == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(SessionCodec.interceptorKey);
            if (interceptor != null) {
                continuation = new DispatchedContinuation(interceptor, this);
            } else {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Nothing is released when intercepted was never called or cached this continuation itself
        // for lack of an interceptor.
        if (continuation != null && continuation != this) {
            ContextElement element = getContext().get(SessionCodec.interceptorKey);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Unsafe unsafe;
            long offset;
            // Wait until the state no longer holds the marker value.
            do {
                unsafe = UnsafeAccess.unsafe;
                offset = DispatchedContinuation.stateOffset;
            } while (unsafe.getObjectVolatile(dispatched, offset) == MathUtil.claimedMarker);
            // The state is read again after the loop; only a CancellableContinuation found there
            // is released, and any other value is left alone.
            Object state = unsafe.getObjectVolatile(dispatched, offset);
            CancellableContinuation cancellable = null;
            if (state instanceof CancellableContinuation) {
                cancellable = (CancellableContinuation) state;
            }
            if (cancellable != null) {
                cancellable.release();
            }
        }
        // Caching the completed marker stops intercepted from building a fresh wrapper after
        // release.
        this.intercepted = EmptyContinuation.COMPLETED;
    }

    /**
     * Takes the context explicitly; the one-argument constructor delegates here with the
     * completion's context.
     */
    public ContinuationImpl(Continuation continuation, CoroutineContext context) {
        super(continuation);
        this._context = context;
    }
}
