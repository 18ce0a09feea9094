/*
 * Forwards billing connection results to BillingManager, always clearing its connecting flag first
 * so that another connect attempt can start.
 */
package net.peltetix.compass.support;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection answers for BillingManager. On success the backoff resets and products and purchases
 * are queried; otherwise waiting callbacks get the cached state and a transient failure or a
 * lost connection schedules a reconnect.
 */
public final class IntegrityListener implements BillingClientStateListener {
    public final BillingManager manager;

    public IntegrityListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingManager m = manager;
        m.connecting.set(false);
        // Response code 0 is success; the delay resets to 1000 ms before the queries, so the next
        // failure starts again from the base backoff.
        if (result.getResponseCode() == 0) {
            m.reconnectDelayMillis = 1000L;
            // Product details and purchases are refreshed first, then a launch that waited for the
            // connection is resumed.
            m.queryProductDetails();
            m.resyncPurchases();
            m.resumePendingLaunch();
            return;
        }
        int code = result.getResponseCode();
        // Every failure is logged with its code and debug message before any retry is decided.
        CrashlyticsLogger.log("Billing setup failed: code=" + code + " msg=" + result.getDebugMessage(), null);
        // Waiting callbacks are answered at once with whether the cached state is in sync, instead
        // of waiting for a reconnect.
        m.dispatchPending(m.isStateInSync());
        // Like the product query, only transient failures are retried; billing that is
        // unavailable on this device stays off until the next start.
        if (code == -3 || code == -1 || code == 2 || code == 6 || code == 12) {
            m.scheduleReconnect();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A dropped connection carries no response code, so it always schedules a reconnect.
        manager.connecting.set(false);
        manager.scheduleReconnect();
    }
}
