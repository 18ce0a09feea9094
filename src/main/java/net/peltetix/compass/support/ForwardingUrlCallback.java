/*
 * Wraps another Cronet UrlRequest.Callback and forwards each callback to it with the same
 * arguments. Two of the forwarding methods catch whatever the delegate throws and pass it out
 * again through rethrow, so checked exceptions still reach the caller even though those overrides
 * declare none.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/** A {@link UrlRequest.Callback} that delegates every callback to a wrapped instance. */
public final class ForwardingUrlCallback extends UrlRequest.Callback {
    /**
     * Receives every forwarded call; it is set once by the constructor and is not null-checked.
     */
    public final UrlRequest.Callback delegate;

    public ForwardingUrlCallback(UrlRequest.Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCanceled(UrlRequest request, UrlResponseInfo info) {
        delegate.onCanceled(request, info);
    }

    @Override
    public final void onFailed(UrlRequest request, UrlResponseInfo info, CronetException exception) {
        delegate.onFailed(request, info, exception);
    }

    @Override
    public final void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer buffer) {
        try {
            delegate.onReadCompleted(request, info, buffer);
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword here only tells the compiler that this path
            // ends, and T is inferred as RuntimeException, so no throws clause is needed.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        try {
            delegate.onRedirectReceived(request, info, newLocationUrl);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception {
        delegate.onResponseStarted(request, info);
    }

    @Override
    public final void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        delegate.onSucceeded(request, info);
    }

    /** Rethrows {@code thrown} unchanged, without declaring checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable, checked or
        // not, is thrown as it is.
        throw (T) thrown;
    }
}
