package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.peltetix.compass.CompassApplication;

public abstract class BaseConsentActivity extends AppCompatActivity implements PurchasesUpdatedCallback {

    public ConsentHelper consentHelper;
    public BillingHelper billingHelper;

    public final BillingHelper getBillingHelper() {
        if (billingHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return billingHelper;
    }

    public final boolean isPersonalizedAdsDenied() {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferencesKeys.getPreferencesName(this), Context.MODE_PRIVATE);
        final ConsentHelper consentHelper = this.consentHelper;
        if (consentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }

        final boolean canRequestAds = consentHelper.isConsentObtained();
        if (canRequestAds) {
            // IAB TCF strings written by the consent platform
            final String purposeConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            final boolean purposeGranted = purposeConsent != null && StringUtils.startsWith(purposeConsent, "1111111111", false);

            final String vendorConsent = sharedPreferences.getString("IABTCF_VendorConsents", "");
            final Character vendorTernary = vendorConsent != null && 754 < vendorConsent.length()
                    ? vendorConsent.charAt(754) : null;

            final boolean adMobVendorGranted = vendorTernary != null && vendorTernary == '1';

            final String specialFeaturesOptIns =
                    sharedPreferences.getString("IABTCF_SpecialFeaturesOptIns", "");
            final Character specialFeaturesOptInChar = specialFeaturesOptIns != null && !specialFeaturesOptIns.isEmpty()
                    ? specialFeaturesOptIns.charAt(0) : null;
            final boolean preciseLocationGranted = specialFeaturesOptInChar != null && specialFeaturesOptInChar == '1';

            return !purposeGranted || !adMobVendorGranted || !preciseLocationGranted;
        } else if (canRequestAds) {
            throw new UnmatchedBranchException((byte) 7);
        } else {
            return getSharedPreferences(PreferencesKeys.getPreferencesName(this), Context.MODE_PRIVATE)
                    .getBoolean("ConsentDialogFragment.REJECTED", false);
        }
    }

    public final void initAdsIfConsented() {
        if (getSharedPreferences(PreferencesKeys.getPreferencesName(this), Context.MODE_PRIVATE)
                .getBoolean("LevelConsentActivity.SHOWN", false)) {
            final ConsentHelper consentHelper = this.consentHelper;
            if (consentHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
                throw null;
            }

            // Lazily resolves the consent information of the helper
            ConsentInfoStore consentInformation = consentHelper.consentInformation;
            if (consentInformation == null) {
                consentInformation = (ConsentInfoStore) ((LazyProvider) ComponentHolder.from(consentHelper.context).consentInfoProvider).get();
                consentHelper.consentInformation = consentInformation;
            }
            if (consentInformation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }

            if (consentInformation.canRequestAds()) {
                if (!isPersonalizedAdsDenied()) {
                    AudienceNetworkAds.initialize(this);
                    initializeMobileAds();
                    ArrayList list = new ArrayList<>();
                    MobileAds.a(new AdRequestConfig(list));
                    return;
                }
                if (!getBillingHelper().isPremium()) {
                    showConsentDialog();
                    return;
                }
            }
        }
    }

    // Starts the Mobile Ads SDK once; later listeners are queued or notified directly
    private void initializeMobileAds() {
        final AdsInitListener listener = new AdsInitListener(this);
        final AdsInitializer initializer = AdsInitializer.getInstance();
        boolean startInitialization = false;
        synchronized (initializer.initLock) {
            if (initializer.initializing) {
                initializer.pendingListeners.add(listener);
            } else if (initializer.initialized) {
                listener.onInitializationComplete(initializer.getInitializationStatus());
            } else {
                initializer.initializing = true;
                initializer.pendingListeners.add(listener);
                startInitialization = true;
            }
        }
        if (!startInitialization) {
            return;
        }
        synchronized (initializer.managerLock) {
            try {
                initializer.connect(this);
                initializer.manager.registerInitListener(new InitCompleteCallback(initializer, (byte) 1));
                initializer.manager.setAdapterCreator(new AdapterCreator());
            } catch (RemoteException e) {
                AdsLog.logErrorException("MobileAdsSettingManager initialization failed", e);
            }
            AdFlags.initialize(this);
            if ((Boolean) InitFlags.backgroundInit.get()
                    && (Boolean) AdConfig.INSTANCE.flagReader.read(AdFlags.initOnBackgroundThread)) {
                AdsLog.logInfo("Initializing on bg thread");
                AdExecutors.background.execute(new InitRunnable(initializer, (byte) 1));
            } else if ((Boolean) InitFlags.executorInit.get()
                    && (Boolean) AdConfig.INSTANCE.flagReader.read(AdFlags.initOnBackgroundThread)) {
                AdExecutors.serial.execute(new InitRunnable(initializer, (byte) 0));
            } else {
                AdsLog.logInfo("Initializing on calling thread");
                initializer.initializeOnCallingThread();
            }
            new AdContextInitializer(this);
            new AdContextInitializer(this);
            new AdContextInitializer(this);
        }
    }

    public final void postOnMainLooper() {
        new Handler(getMainLooper()).post(new ActivityTask(this, (byte) 6));
    }

    public final void requestConsentInfoUpdate() {
        final ConsentHelper consentHelper = this.consentHelper;
        if (consentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }

        if (consentHelper.isConsentObtained()) {
            final ConsentFormListener listener = new ConsentFormListener(this, (byte) 0);
            final PrivacyFormLoader formLoader =
                    (PrivacyFormLoader) ((LazyProvider) ComponentHolder.from(this).formLoaderProvider).get();
            MainThreadUtil.assertMainThread();
            final ConsentInfoStore consentInfo =
                    (ConsentInfoStore) ((LazyProvider) ComponentHolder.from(this).consentInfoProvider).get();
            if (consentInfo == null) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 0));
                return;
            }
            // Without a stored form the consent information request is retried
            if (consentInfo.formState.storedForm.get() == null && consentInfo.getConsentStatus() != 2) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 1));
                if (consentInfo.isConsentInfoUpdateCalled()) {
                    boolean retryInProgress;
                    synchronized (consentInfo.lock) {
                        retryInProgress = consentInfo.retryInProgress;
                    }
                    if (!retryInProgress) {
                        consentInfo.setRetryInProgress(true);
                        final ComponentHolder component = consentInfo.component;
                        final RequestParams params = consentInfo.requestParameters;
                        final EventCallback onSuccess = new EventCallback(consentInfo, (byte) 29);
                        final ErrorCallback onFailure = new ErrorCallback(consentInfo, (byte) 27);
                        final BackgroundTask task = new BackgroundTask(component, this, params, onSuccess, onFailure, (byte) 7, false);
                        ((TaskExecutor) component.executor).execute(task);
                        return;
                    }
                }
                Log.w("UserMessagingPlatform",
                        "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.isConsentInfoUpdateCalled()
                        + ", retryRequestIsInProgress=" + consentInfo.isRetryInProgress());
                return;
            }
            if (consentInfo.getConsentStatus() == 2) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 2));
                return;
            }
            final PrivacyForm form = (PrivacyForm) formLoader.formRef.get();
            if (form == null) {
                MainThreadUtil.handler.post(new FormErrorPoster(listener, (byte) 3));
                return;
            }
            form.show(this, listener);
            formLoader.executor.execute(new FormLoaderTask(formLoader, (byte) 14));
        } else {
            new ConsentDialogFragment().show(getSupportFragmentManager(), "ConsentDialogFragment");
        }
    }

    public final void showConsentDialog() {
        if (getSupportFragmentManager().findFragmentByTag("ConsentOrUpgradeDialogFragment") != null) return;

        if (!isPersonalizedAdsDenied() || getBillingHelper().isPremium()) {
            initAdsIfConsented();
        } else {
            try {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException ignore) {}

            if (!isFinishing() && getSupportFragmentManager().findFragmentByTag("ConsentOrUpgradeDialogFragment") == null) {
                try {
                    new ConsentOrUpgradeDialogFragment().show(getSupportFragmentManager(), "ConsentOrUpgradeDialogFragment");
                } catch (IllegalStateException ignore) {}
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingOutcome result, List purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            return;
        }
        showConsentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Application application = getApplication();
        final ConsentHelper consentHelper = ((CompassApplication) application).consentHelper;
        if (consentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }
        this.consentHelper = consentHelper;
        final BillingHelper billingHelper = ((CompassApplication) getApplication()).billingHelper;
        if (billingHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        this.billingHelper = billingHelper;
        super.onCreate(savedInstanceState);
    }
}
