/*
 * Lazily builds one value from the defaults factory and decides which key and value pairs may be
 * reported. get() uses double-checked locking on the volatile value field. The first read skips
 * the lock once a value exists, and the second read inside the lock stops two racing threads from
 * both running the factory. isAllowed, and its alias accepts, check blank keys first, then
 * prefixes, then sensitive words, then the value type. sanitize bounds free text before it is
 * reported.
 */
package net.peltetix.compass.support;

import java.util.Collection;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * A lazily made singleton (get() runs the factory once), and the key filter shared by the crash
 * and config reporters: third-party and sensitive keys are never reported.
 */
public final class PreferenceFilter {
    public Function0 defaults;
    private volatile Object value;

    public final Object get() {
        Object v = value;
        if (v == null) {
            synchronized (this) {
                v = value;
                if (v == null) {
                    // defaults must be set before the first get(). A null result is never cached,
                    // so every later call runs the factory again.
                    v = defaults.invoke();
                    value = v;
                }
            }
        }
        return v;
    }

    /** A blank key, a third-party or sensitive key, or a value of no reportable type is refused. */
    public static boolean isAllowed(Object value, String key) {
        if (key == null || value == null || key.trim().isEmpty()) {
            return false;
        }
        for (Object prefix : CrashlyticsLogger.IGNORED_PREFIXES) {
            if (key.startsWith((String) prefix)) {
                return false;
            }
        }
        // Matching is case-blind, with Locale.ROOT so that the lowering does not depend on the
        // device language.
        String lower = key.toLowerCase(Locale.ROOT);
        for (Object word : CrashlyticsLogger.SENSITIVE_KEYS) {
            if (lower.contains((String) word)) {
                return false;
            }
        }
        return value instanceof Number || value instanceof Boolean || value instanceof CharSequence || value instanceof Collection;
    }

    public static boolean accepts(Object value, String key) {
        return isAllowed(value, key);
    }

    /** Trimmed, control characters turned to spaces, at most 1024 characters (the Crashlytics limit). */
    public static String sanitize(String text) {
        StringBuilder sb = new StringBuilder(text.trim());
        for (int i = 0; i < sb.length(); i++) {
            if (Character.isISOControl(sb.charAt(i))) {
                sb.setCharAt(i, ' ');
            }
        }
        return sb.length() > 1024 ? sb.substring(0, 1024) : sb.toString();
    }
}
