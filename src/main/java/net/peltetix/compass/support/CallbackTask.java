/*
 * Runnable that, whatever its kind, only dereferences the callback of its CallbackProxy, so
 * running it throws NullPointerException when that callback is null. Several constructors accept
 * extra arguments that are not stored; each sets only the proxy and kind, using either the value
 * passed or a fixed 4, 5 or 7.
 */
package net.peltetix.compass.support;

import android.net.Uri;
import android.os.Bundle;

public final class CallbackTask implements Runnable {
    public final byte kind;
    public final CallbackProxy target;

    // Every kind only checks that the callback is set.
    @Override
    public void run() {
        // Any kind outside 0 to 7, including negative bytes, takes the default branch, which does
        // the same as the others.
        switch (kind) {
            case 0 -> target.callback.getClass();
            case 1 -> target.callback.getClass();
            case 2 -> target.callback.getClass();
            case 3 -> target.callback.getClass();
            case 4 -> target.callback.getClass();
            case 5 -> target.callback.getClass();
            case 6 -> target.callback.getClass();
            case 7 -> target.callback.getClass();
            default -> target.callback.getClass();
        }
    }

    /**
     * Only the proxy is kept; the count, URI, flag and bundle are dropped, and kind is fixed at 4.
     */
    public CallbackTask(CallbackProxy cacheForGlideRequest, int byteCount, Uri fileUri, boolean result, Bundle metadataBundle) {
        kind = 4;
        target = cacheForGlideRequest;
    }

    public CallbackTask(CallbackProxy cacheForGlideRequest, Bundle queryParams, byte kind) {
        this.kind = kind;
        target = cacheForGlideRequest;
    }

    public CallbackTask(CallbackProxy cacheForGlideRequest, String attributionTag, Bundle data, byte kind) {
        this.kind = kind;
        target = cacheForGlideRequest;
    }

    public CallbackTask(CallbackProxy cacheForGlideRequest, int fieldCount, int utfBytesEstimate, Bundle reasonDetails) {
        kind = 5;
        target = cacheForGlideRequest;
    }

    public CallbackTask(CallbackProxy cacheForGlideRequest, int avgBitsPerSample, int filesDecoded, int i16_type, int sumTypeTimesCount, int sumTypeSquareTimesCount, Bundle reasonDetails) {
        kind = 7;
        target = cacheForGlideRequest;
    }
}
