/*
 * Dispatches view clicks on the stored kind; the one body reads the sheet's current plan at click
 * time, not when the listener was made.
 */
package unnamed;

import android.view.View;

import net.peltetix.compass.support.AnchorMode;

/**
 * Merged view click listener: one class, one body per kind.
 * Kind 8: the paywall's subscribe button buys the selected plan's product (the anchor product on
 * the anchor card, the subscription otherwise).
 */
public final class ViewClickAction implements View.OnClickListener {
    public final Object owner;
    public final byte kind;

    public ViewClickAction(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
            default: {
                final PaywallBottomSheet sheet = (PaywallBottomSheet) owner;
                // Only AnchorMode.ANCHOR picks anchorId; every other plan, ALL included, picks
                // productId.
                final String product = sheet.selectedPlan == AnchorMode.ANCHOR ? sheet.anchorId : sheet.productId;
                // When no product id is known, the click does nothing.
                if (product != null) {
                    sheet.billingHelper.launchBillingFlow(sheet.requireActivity(), product);
                }
            }
        }
    }
}
