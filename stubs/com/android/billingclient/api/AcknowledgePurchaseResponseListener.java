/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served to this
 * build. Only the members the app calls. It answers unpaid: billing is unavailable unless a test
 * turns it on through StandInBilling, and no purchase exists unless a test adds one there.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
