/*
 * isPurchased and replaceAll share one SharedPreferences file and one lock. replaceAll rewrites
 * the index and every product record in a single editor, while isPurchased reads the index and the
 * record under the lock and checks them outside it. Each record is sealed by mac, which hashes a
 * secret from ShieldStore together with the record body, so a check recomputes the seal from the
 * body and compares. storeRecords is the entry point after a full purchase query; isSignatureValid
 * checks a purchase's JSON and touches no stored state.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entitlement cache ("shield.billing.vault"). One record per product, sealed with a MAC over the
 * record and this install's secret, so an edited or copied record does not count. The index
 * "ent_v1_index" lists the products that have a record.
 */
public final class BillingCache {
    public static final ConcurrentHashMap<String, Object> INSTANCES = new ConcurrentHashMap<>();

    /**
     * The app's Play licence key (Base64 X.509). None is held in this tree, so no signature
     * verifies until one is set here.
     */
    public static final String LICENSE_KEY = "";

    public final Context context;
    /**
     * Held while isPurchased reads the index and a record, and while replaceAll edits both, so the
     * two reads reflect one write.
     */
    public final Object lock = new Object();

    public BillingCache(Context context) {
        this.context = context;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences("shield.billing.vault", Context.MODE_PRIVATE);
    }

    /** SHA-256 of the text as lower-case hex. */
    public static String hashKey(String text) {
        try {
            // Each byte becomes two lower-case hex digits, and masking with 0xF drops the sign
            // extension, so byte -1 gives "ff" and 0x0A gives "0a".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any digest failure is rethrown unchecked, so mac and replaceAll need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String prefKey(String productId) {
        // For example, product "pro" is stored under "ent_v1_pro".
        return "ent_v1_" + productId;
    }

    /** Constant-time comparison of a stored seal with the expected one. */
    public static boolean matchesSeal(String stored, String expected) {
        if (stored == null || expected == null) {
            return false;
        }
        // MessageDigest.isEqual takes the same time wherever the bytes first differ, and a null on
        // either side counts as a mismatch.
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8), expected.getBytes(StandardCharsets.UTF_8));
    }

    private String mac(String body) {
        // The secret and the body go into one hash, so changing any body field or the secret
        // changes the seal.
        return hashKey(ShieldStore.getInstance(context).getString(context, "SHIELD_RECORD_KEY_V1") + "|" + body);
    }

    /** A sealed record: time|product|purchase id|order key|mac. */
    public String recordEntitlement(long purchaseTime, String productId, String purchaseId, String orderKey) {
        // The body holds exactly four fields joined by '|'; isPurchased rejects any other count.
        String body = purchaseTime + "|" + productId + "|" + purchaseId + "|" + orderKey;
        return body + "|" + mac(body);
    }

    public Set<String> getEntitlementIds() {
        Set<String> ids = prefs().getStringSet("ent_v1_index", null);
        // The set from SharedPreferences must not be modified, so a copy is returned, and a
        // missing index gives an empty set.
        return ids == null ? new HashSet<>() : new HashSet<>(ids);
    }

    /** True only for an indexed product whose record names it and carries a valid seal. */
    public boolean isPurchased(String productId) {
        String record;
        synchronized (lock) {
            // The index is checked first, so a record stored under a key outside the index never
            // counts.
            if (!getEntitlementIds().contains(productId)) {
                return false;
            }
            record = prefs().getString(prefKey(productId), null);
        }
        if (record == null) {
            return false;
        }
        // The seal is whatever follows the last '|'; cut <= 0 rejects a record with no separator
        // or an empty body.
        int cut = record.lastIndexOf('|');
        if (cut <= 0) {
            return false;
        }
        String body = record.substring(0, cut);
        // Limit -1 keeps empty trailing fields, so "123|pro|abc|" still splits into four parts.
        String[] parts = body.split("\\|", -1);
        // Field 1 must name the product asked for, so a valid record copied under another
        // product's key fails.
        if (parts.length != 4 || !parts[1].equals(productId)) {
            return false;
        }
        // The seal is recomputed from the stored body with the current secret and compared with
        // the stored one.
        return matchesSeal(record.substring(cut + 1), mac(body));
    }

    /** Purchases are kept only for this app's package and a named product. */
    public boolean matches(String packageName, String productId) {
        return context.getPackageName().equals(packageName) && !TextUtils.isEmpty(productId);
    }

    /** Replaces every record with those of the given purchases (an empty list wipes the cache). */
    public void replaceAll(List<PurchaseRecord> records) {
        synchronized (lock) {
            SharedPreferences.Editor ed = prefs().edit();
            // Only records listed in the old index are removed before the new ones are written.
            for (String id : getEntitlementIds()) {
                ed.remove(prefKey(id));
            }
            Set<String> index = new HashSet<>();
            for (PurchaseRecord r : records) {
                // Null, unpurchased, other-package and unnamed purchases are skipped; each kept
                // purchase writes one record per entry in its products list.
                if (r == null || !r.purchased || !matches(r.packageName, r.productId)) {
                    continue;
                }
                // Only a hash of the purchase token is written; the token itself is not stored.
                String purchaseId = hashKey(r.purchaseToken);
                // A purchase without an order id gets "local" in that field.
                String orderKey = TextUtils.isEmpty(r.orderId) ? "local" : r.orderId;
                for (String sku : r.products) {
                    if (TextUtils.isEmpty(sku)) {
                        continue;
                    }
                    ed.putString(prefKey(sku), recordEntitlement(r.purchaseTime, sku, purchaseId, orderKey));
                    // A product listed twice is written twice under one key, and the set keeps a
                    // single index entry.
                    index.add(sku);
                }
            }
            ed.putStringSet("ent_v1_index", index);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            ed.apply();
        }
    }

    /** Stores the result of a full purchase query: the store's list is the whole truth. */
    public void storeRecords(List<PurchaseRecord> records) {
        // A null list is treated as empty, which removes every record and leaves an empty index.
        replaceAll(records == null ? Collections.<PurchaseRecord>emptyList() : records);
    }

    /** Verifies a purchase's JSON against its SHA1withRSA signature under the licence key. */
    public boolean isSignatureValid(String originalJson, String signature) {
        // Any missing input returns false before anything is decoded.
        if (TextUtils.isEmpty(LICENSE_KEY) || TextUtils.isEmpty(originalJson) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(LICENSE_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(originalJson.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Bad Base64, a malformed key and a failed check all end as false, never as an
            // exception.
            return false;
        }
    }
}
