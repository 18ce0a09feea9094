/*
 * Runs one retry attempt for a request. It first hands a fallback action to the retry policy, then
 * attempts the request at once if a network is connected and defers it otherwise. A RetryException
 * reschedules the request with the next count, so a failure at retryCount 2 schedules retry 3.
 * onDone runs in every case.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class ConnectivityRetryTask implements Runnable {
    public final ServiceHolder owner;
    public final RetryRequest request;
    public final Runnable onDone;
    public final int retryCount;

    public ConnectivityRetryTask(ServiceHolder owner, RetryRequest request, int retryCount, Runnable onDone) {
        this.owner = owner;
        this.request = request;
        this.retryCount = retryCount;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        RetryRequest request = this.request;
        int retryCount = this.retryCount;
        Runnable onDone = this.onDone;
        ServiceHolder owner = this.owner;
        RetryPolicy retryPolicy = (RetryPolicy) owner.retryPolicy;
        try {
            RetryPolicy fallback = (RetryPolicy) owner.fallbackPolicy;
            // A missing fallback policy throws NullPointerException here, which the RetryException
            // handler does not catch; onDone still runs.
            Objects.requireNonNull(fallback);
            retryPolicy.submit(new RetryAction(fallback, (byte) 1));
            NetworkInfo activeInfo = ((ConnectivityManager) ((Context) owner.context).getSystemService("connectivity")).getActiveNetworkInfo();
            // When there is no active network, or it is not yet connected, the request goes to a
            // deferred retry instead of an immediate attempt.
            if (activeInfo != null && activeInfo.isConnected()) {
                owner.attempt(request, retryCount);
            } else {
                retryPolicy.submit(new DeferredRetry(owner, request, retryCount));
            }
        } catch (RetryException unused) {
            ((RetryScheduler) owner.dataStore).scheduleRetry(request, retryCount + 1, false);
        } finally {
            onDone.run();
        }
    }
}
