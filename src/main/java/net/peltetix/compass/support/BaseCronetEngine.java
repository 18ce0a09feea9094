/*
 * Abstract Cronet engine that sends every URL request builder through FallbackUrlRequestBuilder,
 * passing itself along with the target, callback and executor. Subclasses supply createUrlRequest,
 * which receives the full set of request options. Bidirectional streams are refused outright.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

public abstract class BaseCronetEngine extends ExperimentalCronetEngine {

    /**
     * Always throws UnsupportedOperationException, whatever the arguments, so code that needs a
     * bidirectional stream cannot use an engine built on this class.
     */
    public ExperimentalBidirectionalStream createBidirectionalStream(String url, BidirectionalStream.Callback callback, Executor executor, String httpMethod, ArrayList requestHeaders, int trafficPriority, boolean delayRequestHeadersUntilFirstFlush, ArrayList annotations, boolean trafficStatsTagSet, int trafficStatsTag, boolean trafficStatsUidSet, int trafficStatsUid, long networkHandle) {
        throw new UnsupportedOperationException("Can't create a bidi stream - httpurlconnection doesn't have those APIs");
    }

    @Override
    public final ExperimentalUrlRequest.Builder newUrlRequestBuilder(String str, UrlRequest.Callback callback, Executor executor) {
        // Declared final, so no subclass can swap in a different builder; the engine passes itself
        // as the last argument.
        return new FallbackUrlRequestBuilder(str, callback, executor, this);
    }

    /**
     * Subclasses build the concrete request here from the flat option list.
     */
    public abstract ExperimentalUrlRequest createUrlRequest(String url, UrlRequest.Callback callback, Executor executor, int trafficPriority, ArrayList requestHeaders, boolean disableCache, boolean disableConnectionMigration, boolean allowDirectExecutor, boolean trafficStatsTagSet, int trafficStatsTag, boolean trafficStatsUidSet, int trafficStatsUid, RequestFinishedInfo.Listener requestFinishedListener, int idempotency, long networkHandle, String httpMethod, ArrayList annotations, UploadDataProvider uploadDataProvider, Executor uploadExecutor, byte[] requestBody, ByteBuffer requestBodyBuffer, String priority);
}
