/*
 * Resolves both Firebase services once, at construction. Either one stays null if getting it
 * throws anything, and logEvent and setUserProperty then do nothing, so callers never check for
 * null. crashlytics is only held here, for callers to use.
 */
package consent.lib.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Analytics and crash reporting of the consent helper. Either service may be missing (null); the
 * helper then logs nothing there.
 */
public final class ConsentAnalytics {
    public final Context context;
    public final FirebaseAnalytics firebaseAnalytics;
    public final FirebaseCrashlytics crashlytics;

    public ConsentAnalytics(Context context) {
        // The application context is kept when there is one, so an activity passed in is not held
        // by this object. A null application context falls back to the given one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseAnalytics analytics;
        try {
            analytics = FirebaseAnalytics.getInstance(this.context);
        } catch (Throwable e) {
            analytics = null;
        }
        firebaseAnalytics = analytics;
        FirebaseCrashlytics crash;
        try {
            crash = FirebaseCrashlytics.getInstance();
        } catch (Throwable e) {
            crash = null;
        }
        crashlytics = crash;
    }

    public void logEvent(String name, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, params);
        }
    }

    public void setUserProperty(String name, boolean value) {
        if (firebaseAnalytics != null) {
            // Values are stored as the strings "true" or "false", because user properties take
            // strings.
            firebaseAnalytics.setUserProperty(name, Boolean.toString(value));
        }
    }
}
