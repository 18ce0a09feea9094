/*
 * Keeps an app-level consent boolean in the default shared preferences in step with consent data,
 * and shows a consent form on request. The constructor registers the helper as a preference
 * listener and installs activity lifecycle callbacks. onSharedPreferenceChanged reacts to the IAB
 * TCF keys and a rejection flag, and writes the derived boolean, which re-enters the listener and
 * reaches checkConsent. checkConsent either logs the stored flag or, when the flag is absent,
 * derives it by replaying a purpose-consents change. maybeShowConsentForm is a static entry point
 * that either reports dismissal at once or builds a provider graph and loads a form after
 * main-thread checks.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentHelper implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Shared configuration, built once in the static block; its option is made from the constant
     * 3, and no other field of it is set here.
     */
    public static final ConsentConfig CONFIG;

    static {
        final ConsentOption privacyOptionsRequirements = new ConsentOption((byte)3);
        final ConsentConfig config = new ConsentConfig();
        config.option = privacyOptionsRequirements;
        CONFIG = config;
    }

    /**
     * Source of the status read by isConsentObtained. While it is null, consent counts as not
     * obtained, and onSharedPreferenceChanged only acts on the rejection key.
     */
    public ConsentInformation consentInformation;
    public final Application application;
    public boolean initialized;

    /**
     * Registers with the default-named preferences before the lifecycle observer exists, so
     * preference changes are heard from construction on. Android holds such listeners weakly, so
     * this instance must stay referenced elsewhere to keep getting callbacks.
     */
    public ConsentHelper(final Application application) {
        this.application = application;
        application.getSharedPreferences(PreferenceNames.defaultName((Context)application), 0).registerOnSharedPreferenceChangeListener(this);
        final ConsentUpdater consentUpdater = new ConsentUpdater(this);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(consentUpdater, this));
    }

    /**
     * Runs only when LevelConsentActivity.SHOWN is true in the activity's default preferences;
     * otherwise it does nothing. Every outcome ends in the same FormDismissListener: called
     * directly with null when ads can already be requested, or reached through the loaded and
     * failed callbacks.
     */
    public static final void maybeShowConsentForm(final BaseConsentActivity baseConsentActivity) {
        if (baseConsentActivity.getSharedPreferences(PreferenceNames.defaultName((Context)baseConsentActivity), 0).getBoolean("LevelConsentActivity.SHOWN", false)) {
            final FormDismissListener dismissListener = new FormDismissListener(baseConsentActivity, (byte)1);
            if (((ConsentInformation)((CachedProvider)ConsentComponent.get((Context)baseConsentActivity).consentInformationProvider).get()).canRequestAds()) {
                dismissListener.onDismissed(null);
                return;
            }
            final ConsentFormManager formManager = (ConsentFormManager)((CachedProvider)ConsentComponent.get((Context)baseConsentActivity).formManagerProvider).get();
            // The thread check runs here and again before the cached form is read, so this whole
            // path must be entered on the main thread.
            ThreadChecks.ensureMainThread();
            final FormLoadedCallback loadedCallback = new FormLoadedCallback(baseConsentActivity, dismissListener, (byte)11);
            final FormFailedCallback failedCallback = new FormFailedCallback(dismissListener, (byte)0);
            // Calling getClass only forces a NullPointerException when the manager is null.
            formManager.getClass();
            ThreadChecks.ensureMainThread();
            final ConsentFormSource formSource = (ConsentFormSource)formManager.cachedForm.get();
            // When there is no cached form source, the failure callback gets a ConsentException
            // with code 3, converted to a form error, and no load starts.
            if (formSource == null) {
                failedCallback.onFailure(new ConsentException(3, "No available form can be built.").toFormError());
                return;
            }
            final ConsentComponent component = (ConsentComponent)((ComponentHolder)formManager.componentProvider.get()).component;
            // One clock provider is shared by both AdsSdk instances and the ListBuilder.
            final CachedProvider clockProvider = CachedProvider.of(new ClockSource((InstanceProvider)component.applicationProvider, (byte)6));
            final InstanceProvider formSourceProvider = new InstanceProvider(formSource);
            // Created empty so that the first AdsSdk can depend on the form builder before the
            // builder exists. The delegate is filled below, once formProvider has been built;
            // formProvider itself depends on that AdsSdk through listBuilder.
            final DelegateProvider formBuilderProvider = new DelegateProvider((byte)17);
            final InstanceProvider applicationProvider = (InstanceProvider)component.applicationProvider;
            final CachedProvider loaderProvider = (CachedProvider)component.loaderProvider;
            final Holder holder = (Holder)component.settingsHolder;
            final CachedProvider executorProvider = (CachedProvider)component.executorProvider;
            final AdsSdk adsSdk = new AdsSdk(applicationProvider, clockProvider, loaderProvider, holder, formBuilderProvider, executorProvider, (byte)5);
            final ListBuilder listBuilder = new ListBuilder(clockProvider, adsSdk, (byte)14);
            final CachedProvider threadProvider = (CachedProvider)component.threadProvider;
            final CachedProvider formProvider = CachedProvider.of(new AdsSdk(applicationProvider, threadProvider, clockProvider, executorProvider, formSourceProvider, listBuilder, (byte)4));
            // The delegate may be assigned only once. It is fresh here, so load runs with the two
            // callbacks; an already-set delegate goes to Unsupported.raise instead.
            if (formBuilderProvider.delegate == null) {
                formBuilderProvider.delegate = formProvider;
                ((ConsentFormBuilder)formBuilderProvider.get()).load(loadedCallback, failedCallback);
                return;
            }
            Unsupported.raise();
        }
    }

    /**
     * When the app's consent flag exists, this only logs whether external libraries are enabled or
     * disabled, according to the flag's value. When the flag is missing, it derives it by
     * replaying a purpose-consents change. The resulting write re-enters through the listener with
     * the flag key, finds the flag present and only logs, so the cycle stops after one round.
     */
    public final void checkConsent() {
        final Lazy logger = Logger.instance;
        ((Logger)logger.getValue()).log("ConsentHelper : Checking consent...", null);
        final SharedPreferences sharedPreferences = this.application.getSharedPreferences(PreferenceNames.defaultName((Context)this.application), 0);
        if (sharedPreferences.contains("fr.pixelprose.CONSENT")) {
            if (sharedPreferences.getBoolean("fr.pixelprose.CONSENT", true)) {
                ((Logger)logger.getValue()).log("ConsentHelper : Enabling external libs...", null);
            }
            else {
                ((Logger)logger.getValue()).log("ConsentHelper : Disabling external libs...", null);
            }
        }
        else {
            this.onSharedPreferenceChanged(sharedPreferences, "IABTCF_PurposeConsents");
        }
    }

    /**
     * True only when consentInformation is set and its status equals 3. A null field gives false
     * rather than an exception.
     */
    public final boolean isConsentObtained() {
        final ConsentInformation consentInformation = this.consentInformation;
        return consentInformation != null && consentInformation.getConsentStatus() == 3;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        // Null keys are ignored. The two IAB keys and the rejection key fall through to the
        // evaluation below, a change to the app's own flag goes to checkConsent, and every other
        // key is dropped.
        if (s != null) {
            switch (s) {
                case "IABTCF_SpecialFeaturesOptIns":
                case "IABTCF_PurposeConsents":
                case "ConsentDialogFragment.REJECTED":
                    break;
                case "fr.pixelprose.CONSENT":
                    this.checkConsent();
                    return;
                default:
                    return;
            }
            final Lazy logger = Logger.instance;
            ((Logger)logger.getValue()).log("ConsentHelper : IAB shared preference changed.", null);
            final Application application = this.application;
            final SharedPreferences preferences = application.getSharedPreferences(PreferenceNames.defaultName((Context)application), 0);
            // With consent obtained, the flag is derived from the IAB strings; otherwise only a
            // rejection change can set it.
            if (this.isConsentObtained()) {
                final String purposeConsents = preferences.getString("IABTCF_PurposeConsents", (String)null);
                // Without a purpose-consents string nothing is written, so the flag keeps its
                // earlier value or stays absent.
                if (purposeConsents == null) {
                    ((Logger)logger.getValue()).log("ConsentHelper : consent has not been collected yet.", null);
                    return;
                }
                // Defaults to "0", so a missing special-features string gives no opt-in. An empty
                // string also gives none, because its first character is taken as null.
                final String specialFeatures = preferences.getString("IABTCF_SpecialFeaturesOptIns", "0");
                boolean specialFeatureOptIn = false;
                if (specialFeatures != null) {
                    Character firstFeature;
                    if (specialFeatures.length() == 0) {
                        firstFeature = null;
                    }
                    else {
                        firstFeature = specialFeatures.charAt(0);
                    }
                    specialFeatureOptIn = firstFeature != null && firstFeature == '1';
                }
                Character purposeFlag;
                // Strings shorter than nine characters give a null flag, so the ninth position
                // counts as missing. Example: "111111111" has '1' at index 8, while "11111111" has
                // length 8 and counts as missing.
                if (8 < purposeConsents.length()) {
                    purposeFlag = purposeConsents.charAt(8);
                }
                else {
                    purposeFlag = null;
                }
                boolean purposeMissing;
                if (purposeFlag != null && purposeFlag == '1') {
                    purposeMissing = false;
                }
                else {
                    purposeMissing = true;
                }
                // Consent needs both the first special feature opt-in and the purpose flag at index 8.
                final boolean consent = specialFeatureOptIn && !purposeMissing;
                ((Logger)logger.getValue()).log("ConsentHelper : updating consent to " + consent + '.', null);
                // Example: special features "1" with purposes "111111111" writes true, and special
                // features "0" with the same purposes writes false. apply updates memory at once;
                // the listener then gets the flag key and calls checkConsent.
                final SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("fr.pixelprose.CONSENT", consent);
                edit.apply();
                return;
            }
            // Without obtained consent, only the rejection key writes the flag, as the inverse of
            // the stored rejection. The rejection defaults to false, so a missing value writes
            // true.
            if (s.equals("ConsentDialogFragment.REJECTED")) {
                final boolean rejected = this.application.getSharedPreferences(PreferenceNames.defaultName((Context)this.application), 0).getBoolean("ConsentDialogFragment.REJECTED", false);
                ((Logger)logger.getValue()).log("ConsentHelper : notice rejected = " + rejected + '.', null);
                // The same forced null check as in maybeShowConsentForm.
                preferences.getClass();
                final SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("fr.pixelprose.CONSENT", !rejected);
                edit.apply();
            }
        }
    }
}
