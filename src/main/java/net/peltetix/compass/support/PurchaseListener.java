package net.peltetix.compass.support;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Billing callbacks for one BillingManager. Product responses fill its product map. Purchase
 * updates are verified, acknowledged when needed, and saved.
 */
public final class PurchaseListener {
    public final BillingManager owner;

    public PurchaseListener(BillingManager owner) {
        this.owner = owner;
    }

    public final void onProductDetailsResponse(BillingResponse billingResult, ProductDetailsResult productDetailsResult) {
        BillingManager manager = owner;
        billingResult.getClass();
        // Cleared before any branch, so every outcome allows another query.
        manager.productQueryPending.set(false);
        if (billingResult.responseCode != 0) {
            CrashlyticsLogger logger = (CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get();
            String msg = "queryProductDetailsAsync failed: code=" + billingResult.responseCode + " msg=" + billingResult.debugMessage;
            logger.getClass();
            CrashlyticsLogger.log(msg, null);
            int code = billingResult.responseCode;
            // Only transient failures are retried
            if (code == -3 || code == -1 || code == 2 || code == 6 || code == 12) {
                manager.scheduleRetry();
                return;
            }
            // Any other failure code is only logged and never retried.
            return;
        }
        List result = (List) productDetailsResult.productDetailsList;
        result.getClass();
        // An empty list is logged and retried like a transient failure. A non-empty list replaces
        // the whole map.
        if (!result.isEmpty()) {
            Map productDetailsMap = manager.productDetailsById;
            productDetailsMap.clear();
            for (ProductInfo product : (List<ProductInfo>) result) {
                productDetailsMap.put(product.productId, product);
            }
            manager.productsLoaded = true;
            // Success resets the retry backoff to one second.
            manager.retryBackoffMillis = 1000L;
            manager.postStateUpdate();
            manager.resumePendingLaunch();
            return;
        }
        CrashlyticsLogger logger2 = (CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get();
        String msg2 = "queryProductDetailsAsync returned empty list (unfetched=" + ((List) productDetailsResult.unfetchedProducts).size() + ")";
        logger2.getClass();
        CrashlyticsLogger.log(msg2, null);
        manager.scheduleRetry();
    }

    public final void onPurchasesUpdated(BillingResponse billingResult, List purchases) {
        BillingManager manager = this.owner;
        billingResult.getClass();
        purchases.getClass();

        int responseCode = billingResult.responseCode;
        // On failure, purchases is not read, but pending purchases are still processed.
        if (responseCode != 0) {
            manager.processPendingPurchases();
            return;
        }

        // An empty list means nothing is owned. Stored purchases are wiped only when
        // isFromPlayStore is true.
        if (purchases.isEmpty()) {
            boolean fromPlayStore = PlayStoreVerifier.isFromPlayStore(manager.context);
            if (fromPlayStore) {
                manager.billingStore.replaceAll(DefaultDependencies.EMPTY);
            }
            manager.purchasesRestored = true;
            manager.postStateUpdate();
            manager.processPendingPurchases();
            return;
        }

        // Each purchase gets its own callback, sharing one counter, flag and list. The counter
        // starts at the purchase count. Every branch below hands the purchase to its callback
        // once, directly or through the acknowledge listener.
        AtomicInteger atomicInteger = new AtomicInteger(purchases.size());
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        for (PurchaseRecord purchase : (List<PurchaseRecord>) purchases) {
            purchase.getClass();
            PurchaseCallback callback = new PurchaseCallback(copyOnWriteArrayList, atomicBoolean, atomicInteger, manager);

            int purchaseState = purchase.json.optInt("purchaseState", 1);
            // Purchases in state 4, non-Play-Store installs and purchases with an invalid
            // signature are reported TRUE with no purchase and are never saved.
            if (purchaseState == 4) {
                callback.invoke(Boolean.TRUE, null);
                continue;
            }
            if (!PlayStoreVerifier.isFromPlayStore(manager.context)) {
                callback.invoke(Boolean.TRUE, null);
                continue;
            }
            PurchaseStore store = manager.billingStore;
            String originalJson = purchase.originalJson;
            originalJson.getClass();
            String signature = purchase.signature;
            signature.getClass();
            if (!store.isSignatureValid(originalJson, signature)) {
                callback.invoke(Boolean.TRUE, null);
                continue;
            }
            // Verified but not yet acknowledged: acknowledge before reporting it
            if (!purchase.json.optBoolean("acknowledged", true)) {
                String token = purchase.getPurchaseToken();
                if (token != null) {
                    RequestParams params = new RequestParams((byte) 9);
                    params.purchaseToken = token;
                    try {
                        manager.billingClient.acknowledge(params, new AcknowledgeListener(manager, purchase, callback, (byte) 1));
                    } catch (Exception e) {
                        ((CrashlyticsLogger) CrashlyticsLogger.SANITIZER.get()).getClass();
                        CrashlyticsLogger.log("acknowledgePurchase failed", e);
                        // A synchronous throw from acknowledge still reports the purchase, as
                        // FALSE.
                        callback.invoke(Boolean.FALSE, null);
                    }
                    continue;
                }
                // fail is followed by return, so the purchases after this one in the list are not
                // processed.
                ErrorReporter.fail("Purchase token must be set");
                return;
            }
            // Already acknowledged purchases are saved and reported with their converted purchase.
            // A missing field counts as acknowledged.
            manager.savePurchase(purchase);
            callback.invoke(Boolean.TRUE, BillingManager.toPurchase(purchase));
        }
    }
}
