/*
 * Adapts Cronet bidirectional stream callbacks onto a CronetRequest that can run a primary and a
 * secondary stream at once. Every callback first passes its stream to CronetRequest.trackStream,
 * then forwards the event to the request's callback only if that stream is the one held in
 * activeStream. onStreamReady fills activeStream, so events from the other stream are dropped.
 * Terminal callbacks also record a per-stream outcome in the request's states, notify the listener
 * and remove the request from the engine's activeStreams set.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;

public class CronetStreamCallback extends BidirectionalStream.Callback {
    /**
     * Holds the activeStream, terminated flag and states that the callbacks for this request read
     * and write.
     */
    public final CronetRequest request;

    public CronetStreamCallback(CronetRequest request) {
        this.request = request;
    }

    @Override
    public void onStreamReady(BidirectionalStream stream) {
        CronetRequest.trackStream(this.request, stream);
        CronetRequest cronetRequest = this.request;
        // The first stream to become ready wins and is used for the request.
        do {
            // compareAndSet succeeds only while activeStream is still null; if another stream
            // already won, the loop condition sees a non-null value and exits, so the losing
            // stream gets no ready notification.
            if (cronetRequest.activeStream.compareAndSet((Object) null, stream)) {
                CronetRequest.onStreamSelected(cronetRequest, stream);
                cronetRequest.callback.onStreamReady(cronetRequest);
                return;
            }
        } while (cronetRequest.activeStream.get() == null || cronetRequest.activeStream.get() == null);
    }

    @Override
    public final void onResponseTrailersReceived(BidirectionalStream stream, UrlResponseInfo info, UrlResponseInfo.HeaderBlock trailers) {
        CronetRequest.trackStream(this.request, stream);
        // This identity check drops headers, trailers, reads and writes from the stream that was
        // not selected.
        if (this.request.activeStream.get() == stream) {
            this.request.callback.onResponseTrailersReceived(this.request, info, trailers);
        }
    }

    @Override
    public void onResponseHeadersReceived(BidirectionalStream stream, UrlResponseInfo info) {
        CronetRequest.trackStream(this.request, stream);
        if (this.request.activeStream.get() == stream) {
            this.request.callback.onResponseHeadersReceived(this.request, info);
        }
    }

    @Override
    public final void onReadCompleted(BidirectionalStream stream, UrlResponseInfo info, ByteBuffer buffer, boolean endOfStream) {
        CronetRequest.trackStream(this.request, stream);
        if (this.request.activeStream.get() == stream) {
            this.request.callback.onReadCompleted(this.request, info, buffer, endOfStream);
        }
    }

    @Override
    public void onWriteCompleted(BidirectionalStream stream, UrlResponseInfo info, ByteBuffer buffer, boolean endOfStream) {
        CronetRequest.trackStream(this.request, stream);
        if (this.request.activeStream.get() == stream) {
            this.request.callback.onWriteCompleted(this.request, info, buffer, endOfStream);
        }
    }

    @Override
    public final void onSucceeded(BidirectionalStream stream, UrlResponseInfo info) {
        CronetRequest.trackStream(this.request, stream);
        // Any stream other than the primary one is recorded in the secondary slot, so a losing
        // stream's outcome is still kept.
        if (stream == this.request.primaryStream) {
            ((AtomicReference) this.request.states.primaryState).set(RequestState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_SUCCEEDED);
        } else {
            ((AtomicReference) this.request.states.secondaryState).set(RequestState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_SUCCEEDED);
        }
        if (this.request.activeStream.get() == stream) {
            this.request.callback.onSucceeded(this.request, info);
            this.request.listener.onRequestFinished(this.request.states);
            // A false return means the request was not in the engine's set, for example because a
            // terminal callback already removed it; this is reported, not thrown.
            if (!this.request.engine.activeStreams.remove(this.request)) {
                ErrorReporter.report("Stream is not registered as active.");
            }
        }
    }

    @Override
    public final void onFailed(BidirectionalStream stream, UrlResponseInfo info, CronetException error) {
        CronetRequest.trackStream(this.request, stream);
        if (stream == this.request.primaryStream) {
            ((AtomicReference) this.request.states.primaryState).set(RequestState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_FAILED);
        } else {
            ((AtomicReference) this.request.states.secondaryState).set(RequestState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_FAILED);
        }
        // Reports when the failing stream is the active one; otherwise getAndSet marks the request
        // terminated and reports only if it was already marked. Example: the primary fails before
        // any stream is ready, so activeStream is null and terminated goes from false to true with
        // nothing reported; when the secondary then fails, getAndSet returns true and the failure
        // is reported once.
        if (this.request.activeStream.get() == stream || this.request.terminated.getAndSet(true)) {
            this.request.callback.onFailed(this.request, info, error);
            this.request.listener.onRequestFinished(this.request.states);
            if (!this.request.engine.activeStreams.remove(this.request)) {
                ErrorReporter.report("Stream is not registered as active.");
            }
        }
    }

    @Override
    public final void onCanceled(BidirectionalStream stream, UrlResponseInfo info) {
        CronetRequest.trackStream(this.request, stream);
        if (stream == this.request.primaryStream) {
            ((AtomicReference) this.request.states.primaryState).set(RequestState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_CANCELLED);
        } else {
            ((AtomicReference) this.request.states.secondaryState).set(RequestState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_CANCELLED);
        }
        // Uses the same rule and the same terminated flag as onFailed, so a failure on one
        // unselected stream and a cancel on the other together give one report.
        if (this.request.activeStream.get() == stream || this.request.terminated.getAndSet(true)) {
            this.request.callback.onCanceled(this.request, info);
            this.request.listener.onRequestFinished(this.request.states);
            if (!this.request.engine.activeStreams.remove(this.request)) {
                ErrorReporter.report("Stream is not registered as active.");
            }
        }
    }
}
