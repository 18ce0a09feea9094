/*
 * Receives the two billing query callbacks and applies their results to the owning BillingManager.
 * A product details result clears the pending-query flag. On failure, it logs and retries only on
 * transient codes; on success, it replaces the product map and then posts state and resumes a
 * pending launch. A purchases result is skipped on error and clears stored records when empty.
 * Otherwise each purchase is checked and reported through its own PurchaseCallback. All those
 * callbacks share an AtomicInteger set to the purchase count, an AtomicBoolean that starts true
 * and a thread-safe list.
 */
package net.peltetix.compass.support;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PurchaseListener implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final BillingManager owner;

    public PurchaseListener(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        BillingManager manager = owner;
        billingResult.getClass();
        // This is cleared before the result is inspected, so every outcome, including failures,
        // allows a new query.
        manager.productQueryPending.set(false);
        if (billingResult.getResponseCode() != 0) {
            CrashlyticsLogger logger = (CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get();
            String msg = "queryProductDetailsAsync failed: code=" + billingResult.getResponseCode() + " msg=" + billingResult.getDebugMessage();
            logger.getClass();
            CrashlyticsLogger.log(msg, null);
            int code = billingResult.getResponseCode();
            // Only transient failures are retried
            if (code == -3 || code == -1 || code == 2 || code == 6 || code == 12) {
                manager.scheduleRetry();
                return;
            }
            return;
        }
        List result = (List) productDetailsResult.getProductDetailsList();
        result.getClass();
        if (!result.isEmpty()) {
            Map productDetailsMap = manager.productDetailsById;
            // The map is cleared before filling, so products missing from this response do not
            // linger. If an id repeats, the later entry wins.
            productDetailsMap.clear();
            for (ProductDetails product : (List<ProductDetails>) result) {
                productDetailsMap.put(product.getProductId(), product);
            }
            manager.productsLoaded = true;
            // The backoff returns to 1000 ms only after a non-empty success, while failures and
            // empty lists keep the value scheduleRetry works with.
            manager.retryBackoffMillis = 1000L;
            manager.postStateUpdate();
            // This runs after the map is filled and the state is posted, so a resumed launch can
            // find its product details.
            manager.resumePendingLaunch();
            return;
        }
        CrashlyticsLogger logger2 = (CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get();
        String msg2 = "queryProductDetailsAsync returned empty list (unfetched=" + ((List) productDetailsResult.getUnfetchedProductList()).size() + ")";
        logger2.getClass();
        CrashlyticsLogger.log(msg2, null);
        // An OK response with no products is still retried. The log line records how many products
        // went unfetched.
        manager.scheduleRetry();
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        BillingManager manager = this.owner;
        billingResult.getClass();
        purchases.getClass();

        int responseCode = billingResult.getResponseCode();
        if (responseCode != 0) {
            // On an error, stored records are left untouched, and only the pending purchases are
            // processed.
            manager.processPendingPurchases();
            return;
        }

        if (purchases.isEmpty()) {
            // An empty list wipes stored records only for Play Store installs. purchasesRestored
            // is set in both cases.
            boolean fromPlayStore = PlayStoreVerifier.isFromPlayStore(manager.context);
            if (fromPlayStore) {
                manager.billingStore.replaceAll(Collections.<PurchaseRecord>emptyList());
            }
            manager.purchasesRestored = true;
            manager.postStateUpdate();
            manager.processPendingPurchases();
            return;
        }

        AtomicInteger atomicInteger = new AtomicInteger(purchases.size());
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        for (Purchase purchase : (List<Purchase>) purchases) {
            purchase.getClass();
            PurchaseCallback callback = new PurchaseCallback(copyOnWriteArrayList, atomicBoolean, atomicInteger, manager);

            int purchaseState = purchase.getPurchaseState();
            // A pending purchase is reported as successful with no record, so it is not saved.
            if (purchaseState == Purchase.PurchaseState.PENDING) {
                callback.invoke(Boolean.TRUE, null);
                continue;
            }
            // On installs not from the Play Store, the signature check is skipped, and the
            // purchase is reported without a record.
            if (!PlayStoreVerifier.isFromPlayStore(manager.context)) {
                callback.invoke(Boolean.TRUE, null);
                continue;
            }
            BillingCache store = manager.billingStore;
            String originalJson = purchase.getOriginalJson();
            originalJson.getClass();
            String signature = purchase.getSignature();
            signature.getClass();
            // A purchase whose signature fails is reported as successful but without a record, so
            // nothing is saved for it.
            if (!store.isSignatureValid(originalJson, signature)) {
                callback.invoke(Boolean.TRUE, null);
                continue;
            }
            // Verified but not yet acknowledged: acknowledge before reporting it
            if (!purchase.isAcknowledged()) {
                String token = purchase.getPurchaseToken();
                // A missing token throws IllegalArgumentException, which ends this callback before
                // later purchases in the list are visited.
                if (token != null) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    try {
                        // Here the callback goes to the AcknowledgeListener instead of being
                        // invoked in this loop.
                        manager.billingClient.acknowledgePurchase(params, new AcknowledgeListener(manager, purchase, callback, (byte) 1));
                    } catch (Exception e) {
                        ((CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get()).getClass();
                        CrashlyticsLogger.log("acknowledgePurchase failed", e);
                        // A call that throws is the only path in this loop that reports FALSE.
                        callback.invoke(Boolean.FALSE, null);
                    }
                    continue;
                }
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // An already acknowledged, verified purchase is saved and reported with its converted
            // record.
            manager.savePurchase(purchase);
            callback.invoke(Boolean.TRUE, BillingManager.toRecord(purchase));
        }
    }
}
