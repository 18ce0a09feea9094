/*
 * Keeps a stored consent flag in the app's shared preferences in step with the consent platform's
 * status and the IAB TCF strings in the same file. The constructor registers this object as a
 * preference listener and, for an Application context, lifecycle callbacks bound to a consent
 * action. checkConsent logs the stored flag or, when it is absent, derives it through
 * onSharedPreferenceChanged. Writing the flag notifies the listener again, which leads back to
 * checkConsent. showConsentIfNeeded is the static entry that shows the platform form from an
 * activity.
 */
package net.peltetix.compass.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Built once in the static block around a StartupFunction.
     */
    public static final Config logger;
    /** The same holder under the name other callers use. */
    public static final Config HOLDER;
    public final Context context;
    /**
     * While null, consent counts as not obtained, so the TCF strings are never read and only the
     * rejection key can set the stored flag.
     */
    public ConsentInformation consentInfo;
    public boolean consentChecked;

    static {
        StartupFunction startup = new StartupFunction((byte) 3);
        Config config = new Config();
        config.startupFunction = startup;
        logger = config;
        HOLDER = config;
    }

    public ConsentManager(Context context) {
        this.context = context;
        // The listener is registered on the same preferences file that checkConsent and the
        // listener read and write, so this class's own writes notify it.
        SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.getName(context), 0);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Only an Application can take lifecycle callbacks; any other context gets just the
        // preference listener.
        if (context instanceof Application) {
            ConsentCheckAction observer = new ConsentCheckAction(this, (byte)0);
            ((Application)context).registerActivityLifecycleCallbacks(new ConsentLifecycleCallbacks(observer, this));
        }
    }

    /** Consent counts as obtained once the consent platform reports it (status 3); without its information it is not. */
    public final boolean isConsentObtained() {
        return consentInfo != null && consentInfo.getConsentStatus() == 3;
    }

    /** A newly granted location permission changes what the consent covers: consent is checked again. */
    public final void onPermissionGranted() {
        checkConsent();
    }

    /**
     * Logs whether external libraries are enabled from the stored flag, or derives the flag when
     * it has never been written.
     */
    public final void checkConsent() {
        PreferenceFilter loggerHolder = CrashlyticsLogger.SANITIZER;
        ((CrashlyticsLogger)loggerHolder.get()).getClass();
        CrashlyticsLogger.log("ConsentHelper : Checking consent...", (Throwable)null);
        Context context = this.context;
        SharedPreferences prefs = context.getSharedPreferences(PreferenceNames.getName(context), 0);
        if (prefs.contains("fr.pixelprose.CONSENT")) {
            if (prefs.getBoolean("fr.pixelprose.CONSENT", true)) {
                ((CrashlyticsLogger)loggerHolder.get()).getClass();
                CrashlyticsLogger.log("ConsentHelper : Enabling external libs...", (Throwable)null);
            } else {
                ((CrashlyticsLogger)loggerHolder.get()).getClass();
                CrashlyticsLogger.log("ConsentHelper : Disabling external libs...", (Throwable)null);
            }
        } else {
            // Runs the derivation as if the purpose string had changed; if a flag gets written,
            // the notification calls checkConsent again, which now finds the flag and only logs.
            this.onSharedPreferenceChanged(prefs, "IABTCF_PurposeConsents");
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // A null key is ignored, as is any key not listed in the switch.
        if (key != null) {
            switch (key) {
                case "IABTCF_PurposeConsents":
                case "IABTCF_SpecialFeaturesOptIns":
                case "ConsentDialogFragment.REJECTED":
                    PreferenceFilter loggerHolder = CrashlyticsLogger.SANITIZER;
                    ((CrashlyticsLogger)loggerHolder.get()).getClass();
                    CrashlyticsLogger.log("ConsentHelper : IAB shared preference changed.", null);
                    Context context = this.context;
                    SharedPreferences preferences = context.getSharedPreferences(PreferenceNames.getName(context), 0);
                    ConsentInformation info = this.consentInfo;
                    // The TCF strings are only read once the platform reports consent obtained;
                    // otherwise only a rejection change can set the flag.
                    if (info != null && info.getConsentStatus() == 3) {
                        boolean value = false;
                        String purposeConsents = preferences.getString("IABTCF_PurposeConsents", null);
                        // Without a purpose string nothing is written, so the flag stays absent
                        // and a later check derives it again.
                        if (purposeConsents == null) {
                            ((CrashlyticsLogger)loggerHolder.get()).getClass();
                            CrashlyticsLogger.log("ConsentHelper : consent has not been collected yet.", null);
                            return;
                        }

                        // An absent special-features string reads as "0", so the feature counts as
                        // not opted in; an empty string gives no first character and the same
                        // result.
                        String specialFeatures = preferences.getString("IABTCF_SpecialFeaturesOptIns", "0");
                        boolean featureOptedIn;
                        if (specialFeatures != null) {
                            Character firstFeature;
                            if (specialFeatures.length() == 0) {
                                firstFeature = null;
                            } else {
                                firstFeature = specialFeatures.charAt(0);
                            }

                            if (firstFeature != null && firstFeature.charValue() == '1') {
                                featureOptedIn = true;
                            } else {
                                featureOptedIn = false;
                            }
                        } else {
                            featureOptedIn = false;
                        }

                        // character at index 8 of the purpose consent string
                        Character purpose;
                        if (8 < purposeConsents.length()) {
                            purpose = purposeConsents.charAt(8);
                        } else {
                            purpose = null;
                        }

                        boolean purposeMissing;
                        if (purpose != null && purpose.charValue() == '1') {
                            purposeMissing = false;
                        } else {
                            purposeMissing = true;
                        }

                        // Both must hold: purpose string "111111111" with features "1" gives true;
                        // a purpose string of only 8 characters, or features "0", gives false.
                        if (featureOptedIn && !purposeMissing) {
                            value = true;
                        }

                        CrashlyticsLogger log = (CrashlyticsLogger)loggerHolder.get();
                        String message = "ConsentHelper : updating consent to " + value + ".";
                        log.getClass();
                        CrashlyticsLogger.log(message, null);
                        SharedPreferences.Editor editor = preferences.edit();
                        // The write reaches this listener under the consent key only if the stored
                        // value changes, and that case calls checkConsent.
                        editor.putBoolean("fr.pixelprose.CONSENT", value);
                        editor.apply();
                    } else if (key.equals("ConsentDialogFragment.REJECTED")) {
                        boolean rejected = context.getSharedPreferences(PreferenceNames.getName(context), 0).getBoolean("ConsentDialogFragment.REJECTED", false);
                        ((CrashlyticsLogger)loggerHolder.get()).getClass();
                        CrashlyticsLogger.log("ConsentHelper : notice rejected = " + rejected + ".", null);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("fr.pixelprose.CONSENT", !rejected);
                        editor.apply();
                    }

                    return;
                case "fr.pixelprose.CONSENT":
                    // The flag itself changed: checkConsent logs whether external libraries are
                    // enabled.
                    checkConsent();
            }
        }

    }

    /**
     * Does nothing unless the level-consent screen was marked shown. If consent info is ready, the
     * callback runs at once with null. Otherwise the platform loads and shows its form when one is
     * required.
     */
    public static void showConsentIfNeeded(PermissionBaseActivity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceNames.getName(activity), 0);
        if (prefs.getBoolean("LevelConsentActivity.SHOWN",false)) {
            FormResultCallback callback= new FormResultCallback(activity,(byte) 1);
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                callback.onConsentFormDismissed(null);
            } else {
                // The form is loaded and shown when the platform requires one; a missing form
                // reports its error to the same callback and nothing is shown.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback);
            }
        }
    }
}
