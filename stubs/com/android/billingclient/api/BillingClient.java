/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served to this
 * build. Only the members the app calls. It answers unpaid: billing is unavailable unless a test
 * turns it on through StandInBilling, and no purchase exists unless a test adds one there.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract int getConnectionState();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchases = params != null;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new StandInClient(listener);
        }
    }

    /** The local client: answers on the main thread from StandInBilling's state. */
    static final class StandInClient extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile int state = ConnectionState.DISCONNECTED;

        StandInClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        @Override
        public void startConnection(BillingClientStateListener l) {
            if (isReady()) {
                main.post(() -> l.onBillingSetupFinished(StandInBilling.result(BillingResponseCode.OK)));
                return;
            }
            state = ConnectionState.CONNECTING;
            // Play Billing binds to the Play Store service; this stub instead connects on the next
            // main-loop turn when StandInBilling.isAvailable(). Otherwise it answers
            // BILLING_UNAVAILABLE and falls back to DISCONNECTED.
            main.post(() -> {
                if (StandInBilling.isAvailable()) {
                    state = ConnectionState.CONNECTED;
                    l.onBillingSetupFinished(StandInBilling.result(BillingResponseCode.OK));
                } else {
                    state = ConnectionState.DISCONNECTED;
                    l.onBillingSetupFinished(StandInBilling.result(BillingResponseCode.BILLING_UNAVAILABLE));
                }
            });
        }

        @Override
        public void endConnection() {
            state = ConnectionState.CLOSED;
        }

        private BillingResult readyResult() {
            return StandInBilling.result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
            final BillingResult r = readyResult();
            final List<ProductDetails> found = new ArrayList<>();
            final List<UnfetchedProduct> missing = new ArrayList<>();
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                // Details come only from StandInBilling.product, whereas the real client asks the
                // store. Any id it lacks, or every id when not connected, lands in the unfetched
                // list.
                ProductDetails d = r.getResponseCode() == BillingResponseCode.OK ? StandInBilling.product(p.getProductId()) : null;
                if (d != null) {
                    found.add(d);
                } else {
                    missing.add(new UnfetchedProduct(p.getProductId(), p.getProductType()));
                }
            }
            main.post(() -> l.onProductDetailsResponse(r, new QueryProductDetailsResult(found, missing)));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
            final BillingResult r = readyResult();
            // params is ignored, so in-app and subscription queries get the same StandInBilling
            // list, whereas Play Billing returns only purchases of the requested product type.
            final List<Purchase> owned = r.getResponseCode() == BillingResponseCode.OK ? StandInBilling.purchases() : new ArrayList<>();
            main.post(() -> l.onQueryPurchasesResponse(r, owned));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            // The outcome rests on StandInBilling.acknowledge alone, and any refusal while
            // connected becomes ITEM_NOT_OWNED; Play Billing reports the store's own code instead.
            final BillingResult r = isReady() && StandInBilling.acknowledge(params.getPurchaseToken())
                    ? StandInBilling.result(BillingResponseCode.OK)
                    : StandInBilling.result(isReady() ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED);
            main.post(() -> l.onAcknowledgePurchaseResponse(r));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // No store to pay in: the flow never opens, and the listener hears the same answer.
            final BillingResult r = StandInBilling.result(isReady() ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
            main.post(() -> listener.onPurchasesUpdated(r, null));
            return r;
        }
    }
}
