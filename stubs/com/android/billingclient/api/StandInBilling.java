/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served to this
 * build. Only the members the app calls. It answers unpaid: billing is unavailable unless a test
 * turns it on through StandInBilling, and no purchase exists unless a test adds one there.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of the local billing service. By default billing is unavailable, there are no products
 * and nothing is owned. Only a test's own call changes that.
 */
public final class StandInBilling {
    private static volatile boolean available;
    private static final Map<String, ProductDetails> PRODUCTS = new LinkedHashMap<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private StandInBilling() {
    }

    /** Test hook: whether the service connects. */
    public static void setAvailable(boolean value) {
        available = value;
    }

    public static boolean isAvailable() {
        return available;
    }

    /** Test hook: adds a product from its details JSON (productId, type, title, offers...). */
    public static synchronized void addProduct(String json) throws JSONException {
        ProductDetails d = new ProductDetails(json);
        PRODUCTS.put(d.getProductId(), d);
    }

    /** Test hook: adds an owned purchase from its JSON and signature. */
    public static synchronized void addPurchase(String json, String signature) throws JSONException {
        PURCHASES.add(new Purchase(json, signature));
    }

    /** Test hook: back to the unpaid, unavailable state. */
    public static synchronized void reset() {
        available = false;
        PRODUCTS.clear();
        PURCHASES.clear();
    }

    static synchronized ProductDetails product(String id) {
        return PRODUCTS.get(id);
    }

    static synchronized List<Purchase> purchases() {
        return new ArrayList<>(PURCHASES);
    }

    static synchronized boolean acknowledge(String token) {
        for (int i = 0; i < PURCHASES.size(); i++) {
            Purchase p = PURCHASES.get(i);
            if (p.getPurchaseToken().equals(token)) {
                try {
                    JSONObject o = new JSONObject(p.getOriginalJson());
                    o.put("acknowledged", true);
                    PURCHASES.set(i, new Purchase(o.toString(), p.getSignature()));
                } catch (JSONException e) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(code == 0 ? "" : "local billing stand-in").build();
    }
}
