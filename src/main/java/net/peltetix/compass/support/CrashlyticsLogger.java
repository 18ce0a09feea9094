/*
 * Reports app settings and errors to Firebase Crashlytics. Single pairs go through setKeyValue and
 * whole maps through setKeyValues. Both screen each pair with PreferenceFilter.isAllowed, sanitize
 * the key and the value's text with PreferenceFilter.sanitize, and record the result in
 * loggedValues so that an unchanged value is not sent again. Both reach the Crashlytics instance
 * through getCrashlytics and swallow exceptions thrown by the Crashlytics calls. log sends a
 * breadcrumb message and can also record a throwable.
 */
package net.peltetix.compass.support;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsLogger {
    public static final List IGNORED_PREFIXES;
    public static final PreferenceFilter SANITIZER;
    public static final List SENSITIVE_KEYS;
    /** Crash-reporting settings from the config initializer: whether it is on, and the app's package. */
    public static volatile boolean enabled = true;
    public static volatile String packageName;
    /**
     * Maps each sanitized key to the sanitized value text last accepted for it, holding at most 64
     * keys. It is also the lock for every check-then-put on itself, so two threads cannot
     * interleave a lookup and an update.
     */
    public final ConcurrentHashMap loggedValues = new ConcurrentHashMap();

    static {
        // The filter is built once at class load with default settings attached, and every caller
        // shares it.
        SettingsDefaults defaults = new SettingsDefaults((byte) 0);
        PreferenceFilter filter = new PreferenceFilter();
        filter.defaults = defaults;

        SANITIZER = filter;
        // Both lists are immutable and fixed at class load: key prefixes such as IABTCF_ or fb_,
        // and key words such as password or access_token.
        IGNORED_PREFIXES = CollectionsKt.listOf(new String[]{"IABTCF_", "IABGPP_", "gad_", "ump_", "com.google.", "androidx.", "WebViewChromiumPrefs", "applovin.", "fb_"});
        SENSITIVE_KEYS = CollectionsKt.listOf(new String[]{"api_key", "apikey", "secret", "password", "passwd", "private_key", "auth_token", "access_token", "refresh_token", "purchase_token"});
    }

    /**
     * Returns null instead of throwing when FirebaseCrashlytics.getInstance fails, for example
     * before Firebase is set up; callers treat null as "skip reporting".
     */
    public static FirebaseCrashlytics getCrashlytics() {
        Object instance;
        try {
            instance = FirebaseCrashlytics.getInstance();
        } catch (Throwable throwable) {
            instance = null;
        }
        return (FirebaseCrashlytics) instance;
    }

    /**
     * When no instance exists this does nothing, and any error from Crashlytics is dropped.
     */
    public static void log(String message, Throwable throwable) {
        try {
            FirebaseCrashlytics crashlytics = getCrashlytics();
            if (crashlytics != null) {
                crashlytics.log(message);
                if (throwable != null) {
                    crashlytics.recordException(throwable);
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Integer, Long, Double, Float and Boolean come back unchanged so that their own toString is
     * used later. A Collection becomes its elements joined by commas with no limit, e.g. [1, 2, 3]
     * gives "1,2,3". Anything else becomes toString(), and a null value throws
     * NullPointerException.
     */
    public static Object normalizeValue(Object value) {
        if (!(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Double)) {
            if (!(value instanceof Float)) {
                if (!(value instanceof Boolean)) {
                    if (value instanceof Collection) {
                        value = CollectionsKt.joinToString((Iterable) value, ",", "", "", -1, "...", null);
                    } else {
                        value = value.toString();
                    }
                }
            }
        }
        return value;
    }

    public final void setKeyValue(Object obj, String key) {
        String str2;

        str2 = key;
        // A null obj throws NullPointerException here, before any filtering.
        obj.getClass();
        // Pairs the filter rejects are dropped without notice.
        if (PreferenceFilter.isAllowed(obj, str2)) {
            String str2Sanitize = PreferenceFilter.sanitize(str2);
            Object obj2 = obj;
            Object objNormalizeValue = normalizeValue(obj2);
            Object objSanitize = objNormalizeValue;
            String str2Sanitize2 = PreferenceFilter.sanitize(objSanitize.toString());

            // The check and the update happen under one lock. If the same sanitized value is
            // already stored, nothing is sent. A brand-new key is refused once 64 keys are stored,
            // but a stored key may still change. E.g. with 64 keys stored, a new key "x" is
            // dropped, while a new value for a stored key replaces the old one.
            synchronized (this.loggedValues) {
                String str3 = (String) this.loggedValues.get(str2Sanitize);
                boolean areEqual = Intrinsics.areEqual(str3, str2Sanitize2);

                if (!areEqual) {
                    if ((str3 == null) && (this.loggedValues.size() >= 64)) {
                        // the 64-key cap is reached: the key is dropped
                        return;
                    }
                    this.loggedValues.put(str2Sanitize, str2Sanitize2);
                } else {
                    return;
                }
            }

            // The map is updated before sending. So if no instance exists or setCustomKey throws,
            // a later call with the same value is still treated as already sent.
            FirebaseCrashlytics crashlytics = getCrashlytics();
            if (crashlytics == null) {
                return;
            }
            try {
                // Numbers and booleans are sent as the text of the unsanitized normalized value;
                // every other value is sent as the sanitized string.
                if (objSanitize instanceof Integer) {
                    crashlytics.setCustomKey(str2Sanitize, Integer.toString(((Number) objSanitize).intValue()));
                } else if (objSanitize instanceof Long) {
                    crashlytics.setCustomKey(str2Sanitize, Long.toString(((Number) objSanitize).longValue()));
                } else if (objSanitize instanceof Double) {
                    crashlytics.setCustomKey(str2Sanitize, Double.toString(((Number) objSanitize).doubleValue()));
                } else if (objSanitize instanceof Float) {
                    crashlytics.setCustomKey(str2Sanitize, Float.toString(((Number) objSanitize).floatValue()));
                } else if (objSanitize instanceof Boolean) {
                    crashlytics.setCustomKey(str2Sanitize, Boolean.toString(((Boolean) objSanitize).booleanValue()));
                } else {
                    crashlytics.setCustomKey(str2Sanitize, str2Sanitize2);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Applies the same filtering, deduplication and 64-key cap as setKeyValue to every entry under
     * one lock, then sends the batch after the lock is released. Unlike setKeyValue, entries with
     * a null value are skipped instead of throwing; an empty map does nothing.
     */
    public final void setKeyValues(Map map) {
        if (!map.isEmpty()) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();

            synchronized (this.loggedValues) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    String str = (String) key;
                    Object normalizedRaw = value;
                    if (normalizedRaw != null && PreferenceFilter.isAllowed(normalizedRaw, str)) {
                        String str2Sanitize = PreferenceFilter.sanitize(str);
                        Object str2SanitizeForCrashlytics = normalizeValue(normalizedRaw);
                        String str2SanitizeForCrashlytics2 = PreferenceFilter.sanitize(str2SanitizeForCrashlytics.toString());

                        String str3 = (String) this.loggedValues.get(str2Sanitize);

                        if (!Intrinsics.areEqual(str3, str2SanitizeForCrashlytics2)) {
                            if ((str3 == null) && (this.loggedValues.size() >= 64)) {
                                // the 64-key cap is reached: the key is dropped
                            } else {
                                this.loggedValues.put(str2Sanitize, str2SanitizeForCrashlytics2);
                                // Keeps both the normalized value, which picks the send format,
                                // and its sanitized text.
                                linkedHashMap.put(str2Sanitize, new kotlin.Pair(str2SanitizeForCrashlytics, str2SanitizeForCrashlytics2));
                            }
                        }
                    }
                }
            }

            if (linkedHashMap.isEmpty()) {
                // nothing to send
            } else {
                FirebaseCrashlytics crashlytics = getCrashlytics();
                if (crashlytics == null) {
                    // not initialized
                } else {
                    try {
                        // Copying into a HashMap means keys reach Crashlytics in hash order, not
                        // in the input map's order. A throw from any setCustomKey stops the rest
                        // of the batch, although those entries are already recorded as sent.
                        HashMap map2 = new HashMap();
                        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                            String propertyKey = (String) entry2.getKey();
                            kotlin.Pair propertyValue = (kotlin.Pair) entry2.getValue();
                            Object objNormalizeValue = propertyValue.getFirst();
                            String str3SanitizeForCrashlytics = (String) propertyValue.getSecond();

                            if (objNormalizeValue instanceof Integer) {
                                map2.put(propertyKey, Integer.toString(((Number) objNormalizeValue).intValue()));
                            } else if (objNormalizeValue instanceof Long) {
                                map2.put(propertyKey, Long.toString(((Number) objNormalizeValue).longValue()));
                            } else if (objNormalizeValue instanceof Double) {
                                map2.put(propertyKey, Double.toString(((Number) objNormalizeValue).doubleValue()));
                            } else if (objNormalizeValue instanceof Float) {
                                map2.put(propertyKey, Float.toString(((Number) objNormalizeValue).floatValue()));
                            } else if (objNormalizeValue instanceof Boolean) {
                                map2.put(propertyKey, Boolean.toString(((Boolean) objNormalizeValue).booleanValue()));
                            } else {
                                map2.put(propertyKey, str3SanitizeForCrashlytics);
                            }
                        }
                        for (Map.Entry entry3 : (Set<Map.Entry>) map2.entrySet()) {
                            crashlytics.setCustomKey((String) entry3.getKey(), (String) entry3.getValue());
                        }
                    } catch (Throwable unused2) {
                        // ignore
                    }
                }
            }
        }
    }

}
