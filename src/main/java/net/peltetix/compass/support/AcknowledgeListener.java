/*
 * Billing acknowledgement callback whose behaviour depends on kind. Every kind treats response
 * code 0 as success, logs each failure, and saves the purchase on success. Kind 0 then flags
 * purchases as restored and posts a state update; every other kind reports the outcome to
 * callback.
 */
package net.peltetix.compass.support;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Answer to acknowledgePurchase. Kind 0 (a purchase update): an acknowledged purchase is saved and
 * observers are told. Kind 1 (a purchase query): it is saved and handed to the batch callback,
 * which gets FALSE with no purchase on failure.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final byte kind;
    public final BillingManager manager;
    public final Purchase purchase;
    public final PurchaseCallback callback;

    public AcknowledgeListener(BillingManager manager, Purchase purchase, PurchaseCallback callback, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Code 0 is the Play Billing library's OK response code.
        boolean ok = result.getResponseCode() == 0;
        if (!ok) {
            CrashlyticsLogger.log("acknowledgePurchase failed: code=" + result.getResponseCode() + " msg=" + result.getDebugMessage(), null);
        }
        // Kind 0 never touches callback, so it can be built with a null callback. Every other kind
        // calls the callback exactly once, whether the acknowledge succeeded or failed.
        if (kind == 0) {
            if (ok) {
                manager.savePurchase(purchase);
                // purchasesRestored is set before postStateUpdate, so anything reacting to that
                // update already sees the flag as true.
                manager.purchasesRestored = true;
                manager.postStateUpdate();
            }
            return;
        }
        if (ok) {
            manager.savePurchase(purchase);
            callback.invoke(Boolean.TRUE, BillingManager.toRecord(purchase));
        } else {
            // A failed acknowledge has no record, so the callback must accept null as its second
            // argument.
            callback.invoke(Boolean.FALSE, null);
        }
    }
}
