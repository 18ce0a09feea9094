/*
 * One listener instance per paywall button, told apart by the kind byte given at construction; a
 * tap either dismisses the sheet or asks the sheet's billing helper to buy.
 */
package net.peltetix.compass.support;

import android.view.View;

/** Buttons of the no-ads paywall: kind 0 closes it, kind 1 starts the "no_ads" purchase. */
public final class SheetClickListener implements View.OnClickListener {
    public final byte kind;
    public final NoAdsPaywallSheet sheet;

    public SheetClickListener(NoAdsPaywallSheet sheet, byte kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 0 takes the purchase path, not only kind 1.
        if (kind == 0) {
            sheet.dismiss();
            return;
        }
        BillingManager billing = sheet.billingHelper;
        // With no billing helper on the sheet the tap does nothing and the sheet stays open.
        if (billing != null) {
            billing.launchBillingFlow(sheet.requireActivity(), "no_ads");
        }
    }
}
