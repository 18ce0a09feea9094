/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served to this
 * build. Only the members the app calls. It answers unpaid: billing is unavailable unless a test
 * turns it on through StandInBilling, and no purchase exists unless a test adds one there.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Built from the details JSON: productId, type, title, name, description, oneTimePurchaseOfferDetails (object or array). */
public final class ProductDetails {
    private final JSONObject json;
    private final List<OneTimePurchaseOfferDetails> offers = new ArrayList<>();

    ProductDetails(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
        Object raw = json.opt("oneTimePurchaseOfferDetails");
        if (raw instanceof JSONArray) {
            JSONArray a = (JSONArray) raw;
            for (int i = 0; i < a.length(); i++) {
                offers.add(new OneTimePurchaseOfferDetails(a.getJSONObject(i)));
            }
        } else if (raw instanceof JSONObject) {
            offers.add(new OneTimePurchaseOfferDetails((JSONObject) raw));
        }
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getProductType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offers.isEmpty() ? null : offers.get(0);
    }

    public List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList() {
        return offers.isEmpty() ? null : new ArrayList<>(offers);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject json;

        OneTimePurchaseOfferDetails(JSONObject json) {
            this.json = json;
        }

        public String getFormattedPrice() {
            return json.optString("formattedPrice");
        }

        public long getPriceAmountMicros() {
            return json.optLong("priceAmountMicros");
        }

        public String getPriceCurrencyCode() {
            return json.optString("priceCurrencyCode");
        }

        public String getOfferToken() {
            return json.optString("offerToken");
        }

        public String getOfferId() {
            String id = json.optString("offerId");
            return id.isEmpty() ? null : id;
        }

        public List<String> getOfferTags() {
            ArrayList<String> out = new ArrayList<>();
            JSONArray a = json.optJSONArray("offerTags");
            if (a != null) {
                for (int i = 0; i < a.length(); i++) {
                    out.add(a.optString(i));
                }
            }
            return out;
        }
    }
}
