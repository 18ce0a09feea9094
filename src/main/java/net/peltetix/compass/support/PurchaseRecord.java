/*
 * Holds one verified purchase as public final fields that the constructor sets once, with no
 * checks.
 */
package net.peltetix.compass.support;

import java.util.List;

/** A verified purchase as the entitlement cache stores it. */
public final class PurchaseRecord {
    /**
     * Holds the list the caller passed in, not a copy, so later changes to that list show through
     * this record.
     */
    public final List<String> products;
    public final String packageName;
    public final String productId;
    public final String purchaseToken;
    public final String orderId;
    public final long purchaseTime;
    public final boolean purchased;

    public PurchaseRecord(List<String> products, String packageName, String productId, String purchaseToken, String orderId, long purchaseTime, boolean purchased) {
        this.products = products;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchased = purchased;
    }
}
