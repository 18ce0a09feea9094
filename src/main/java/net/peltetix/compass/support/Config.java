/*
 * Keeps one lazily made object per Config, built by startupFunction on the first getInstance and
 * shared by every later caller. Also lists the product ids offered for purchase. The instance uses
 * double-checked locking on a volatile field, so once it exists, reads take no lock.
 */
package net.peltetix.compass.support;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Holder of the process's BillingManager, made once by its factory; and the store's product ids. */
public final class Config {
    public Function1 startupFunction;
    private volatile Object instance;

    public final Object getInstance(Context context) {
        Object value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    // startupFunction must be assigned before the first call. A null result is not
                    // cached, so the function runs again on the next call.
                    value = startupFunction.invoke(context);
                    instance = value;
                }
            }
        }
        return value;
    }

    /** The in-app products sold now: "no_ads", "all_skins_new" and each skin with a key. */
    public static List<String> getProductIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("no_ads");
        ids.add("all_skins_new");
        // The two fixed ids come first, then skin keys in enum declaration order. Skins with no
        // key are skipped, and a fresh list is built on every call.
        for (CompassSkin2 skin : CompassSkin2.values()) {
            if (skin.key != null) {
                ids.add(skin.key);
            }
        }
        return ids;
    }
}
