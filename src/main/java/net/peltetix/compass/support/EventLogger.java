/*
 * Sends app analytics events and user properties to Firebase Analytics. Every call does nothing
 * until attach has fetched the FirebaseAnalytics instance, and any exception from the service is
 * caught and dropped. One logger per process comes from Holder, whose get builds it lazily under
 * double-checked locking. Callers log through logEvent with a ready Bundle, or through log, which
 * first turns a Map into one. updateProperties re-reads the location permission grants and records
 * them as user properties.
 */
package net.peltetix.compass.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.Map;

/**
 * Firebase Analytics for the app: events and user properties. Failures of the analytics service
 * are swallowed, so logging never breaks a caller.
 */
public final class EventLogger {
    /** One logger per process. */
    public static final Holder holder = new Holder();
    /**
     * HOLDER and provider name the same Holder as holder, so all three give back one lazily built
     * logger.
     */
    public static final Holder HOLDER = holder;
    public static final Holder provider = holder;

    public final Context context;
    public FirebaseAnalytics analytics;

    public EventLogger(Context context) {
        // The application context is kept when there is one, so a logger held for the whole
        // process does not hold on to an activity. Otherwise the given context is used as it is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final void attach(Context context) {
        try {
            // Until this succeeds, analytics stays null and every logging method returns at once.
            // A failure here leaves it null instead of propagating.
            analytics = FirebaseAnalytics.getInstance(this.context);
        } catch (Throwable e) {
            analytics = null;
        }
    }

    public final void logEvent(String name, Bundle params) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        FirebaseAnalytics a = analytics;
        if (a == null) {
            return;
        }
        try {
            a.logEvent(name, params);
        } catch (Throwable ignored) {
        }
    }

    /** Map values go into the event's Bundle by type; others as text. */
    public final void log(String name, Map params) {
        Bundle bundle = new Bundle();
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Keys must be Strings; any other key type fails this cast with a ClassCastException
            // before the event is sent.
            String key = (String) e.getKey();
            Object v = e.getValue();
            // For example, {"count": 3, "ratio": 0.5f, "flag": true} gives putInt 3, putDouble 0.5
            // and putBoolean true. A Short or Byte is not an Integer, so it falls through to text.
            if (v instanceof Integer) {
                bundle.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                bundle.putLong(key, (Long) v);
            } else if (v instanceof Double || v instanceof Float) {
                bundle.putDouble(key, ((Number) v).doubleValue());
            } else if (v instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) v);
            } else if (v != null) {
                bundle.putString(key, v.toString());
            }
        }
        logEvent(name, bundle);
    }

    public final void setUserProperty(Object value, String name) {
        FirebaseAnalytics a = analytics;
        if (a == null) {
            return;
        }
        try {
            // The value is sent as its text, so Boolean true becomes "true". A null value is
            // passed on as null.
            a.setUserProperty(name, value != null ? value.toString() : null);
        } catch (Throwable ignored) {
        }
    }

    /** The location grants as user properties, after they may have changed. */
    public final void updateProperties(Context context) {
        boolean coarse = granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fine = granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Either grant counts as location access, so a coarse-only grant still records "true".
        setUserProperty(coarse || fine, "access_location");
        // Only from API 29 is background location a separate permission. Below that this property
        // is never written, so it keeps whatever value it was last given.
        if (Build.VERSION.SDK_INT >= 29) {
            setUserProperty(granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION), "access_location_bg");
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class Holder implements Serializable {
        private volatile EventLogger instance;

        /**
         * The volatile read skips the lock once the logger exists. The second read inside the lock
         * stops two threads that both saw null from building two loggers.
         */
        public EventLogger get(Context context) {
            EventLogger logger = instance;
            if (logger == null) {
                synchronized (this) {
                    logger = instance;
                    if (logger == null) {
                        logger = (EventLogger) new StartupFunction((byte) 0).invoke(context);
                        instance = logger;
                    }
                }
            }
            return logger;
        }

        public EventLogger getInstance(Context context) {
            return get(context);
        }

        public EventLogger obtain(Context context) {
            return get(context);
        }
    }
}
