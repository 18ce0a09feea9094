package net.peltetix.compass.support;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection answers for BillingManager. On success the backoff resets and products and purchases
 * are queried; otherwise waiting callbacks get the cached state and a reconnect is scheduled.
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
        if (result.getResponseCode() == 0) {
            m.reconnectDelayMillis = 1000L;
            m.queryProductDetails();
            m.resyncPurchases();
            m.resumePendingLaunch();
            return;
        }
        CrashlyticsLogger.log("Billing setup failed: code=" + result.getResponseCode() + " msg=" + result.getDebugMessage(), null);
        m.dispatchPending(m.isStateInSync());
        m.scheduleReconnect();
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connecting.set(false);
        manager.scheduleReconnect();
    }
}
