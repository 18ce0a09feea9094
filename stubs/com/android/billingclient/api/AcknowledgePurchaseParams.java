/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served to this
 * build. Only the members the app calls. It answers unpaid: billing is unavailable unless a test
 * turns it on through StandInBilling, and no purchase exists unless a test adds one there.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String token) {
        this.purchaseToken = token;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String token) {
            this.purchaseToken = token;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
