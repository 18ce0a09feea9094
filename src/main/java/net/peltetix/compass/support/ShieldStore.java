/*
 * Loads a random per-install secret from private preferences, creating it on first use, and serves
 * it through a lazily built process-wide singleton. encodeFlag mixes a nonce with the secret's
 * hash, so a stored flag is checked by comparing it with encodedTrue for the same nonce. getString
 * hashes the secret text together with a name, giving names that are stable on one install and
 * differ between installs.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Per-install secret for the entitlement cache. Flags are compared as nonce-encoded ints, so a
 * plain boolean never decides an entitlement, and named values (seals, record keys) are derived
 * from the secret, so they differ on every install.
 */
public final class ShieldStore {
    /**
     * Volatile so the unlocked first read in getInstance sees either null or a fully built store.
     */
    private static volatile ShieldStore instance;

    private final int secret;
    private final String secretText;

    private ShieldStore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shield.store", Context.MODE_PRIVATE);
        String stored = prefs.getString("install_secret", null);
        // First run: 32 random bytes become 64 lowercase hex characters, and commit writes them
        // synchronously before the constructor goes on.
        if (stored == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder(64);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            stored = sb.toString();
            prefs.edit().putString("install_secret", stored).commit();
        }
        secretText = stored;
        // The int secret is the String hash of the stored hex text, so every launch derives the
        // same value from the saved string.
        secret = stored.hashCode();
    }

    public static ShieldStore getInstance(Context context) {
        ShieldStore store = instance;
        if (store == null) {
            synchronized (ShieldStore.class) {
                store = instance;
                if (store == null) {
                    // The application context is kept when there is one, so the singleton does not
                    // hold on to an activity.
                    store = new ShieldStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                    instance = store;
                }
            }
        }
        return store;
    }

    /** Encodes a flag under a nonce; equal only to encodedTrue(nonce) when the flag is true. */
    public int encodeFlag(int nonce, boolean flag) {
        // The nonce is XORed with the secret before rotating and multiplying, so equal nonces give
        // different codes on different installs.
        int mixed = Integer.rotateLeft(nonce ^ secret, 13) * 0x9E3779B1;
        // A false code never equals the true code for the same nonce: ~m ^ c equals m only when c
        // has every bit set, and this constant does not.
        return flag ? mixed : ~mixed ^ 0x5BD1E995;
    }

    public int encodedTrue(int nonce) {
        return encodeFlag(nonce, true);
    }

    /** A stable value derived from this install's secret for the given name. */
    public String getString(Context context, String name) {
        // The name is joined to the secret text with a colon and hashed by BillingCache.hashKey;
        // the same name always yields the same value on one install.
        return BillingCache.hashKey(secretText + ":" + name);
    }
}
