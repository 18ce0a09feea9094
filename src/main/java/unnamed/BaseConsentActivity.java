/*
 * Base activity that decides whether ads may start, based on consent state and premium status.
 * onCreate takes the shared consent and billing managers from the application. initAdsIfConsented
 * starts the Mobile Ads SDK only when the consent screen was already shown, ads may be requested
 * and personalized ads are allowed. If ads are allowed but personalization is denied for a
 * non-premium user, showConsentDialog shows a paywall sheet instead. Purchase updates with no
 * purchases run that decision again.
 */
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

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.ConsentDialogFragment;
import net.peltetix.compass.support.ConsentManager;
import net.peltetix.compass.support.NoAdsPaywallSheet;
import net.peltetix.compass.support.PreferenceNames;

public abstract class BaseConsentActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Both managers are assigned in onCreate; reading them earlier reaches the
     * uninitialized-property exceptions below.
     */
    public ConsentManager consentHelper;
    public BillingManager billingHelper;

    public final BillingManager getBillingHelper() {
        if (billingHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return billingHelper;
    }

    /**
     * Counts as denied once consent is obtained unless three IAB TCF values all show a grant.
     * Without obtained consent, it falls back to a locally stored rejection flag that defaults to
     * false.
     */
    public final boolean isPersonalizedAdsDenied() {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceNames.getPreferencesName(this), Context.MODE_PRIVATE);
        final ConsentManager consentHelper = this.consentHelper;
        if (consentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }

        final boolean canRequestAds = consentHelper.isConsentObtained();
        if (canRequestAds) {
            // IAB TCF strings written by the consent platform
            final String purposeConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            // Requires the first ten purpose characters to be '1'; for example "1111111110" or a
            // shorter string counts as not granted.
            final boolean purposeGranted = purposeConsent != null && StringsKt.startsWith(purposeConsent, "1111111111", false);

            final String vendorConsent = sharedPreferences.getString("IABTCF_VendorConsents", "");
            // A vendor string of 754 characters or fewer has no character at index 754 and so
            // counts as not granted.
            final Character vendorTernary = vendorConsent != null && 754 < vendorConsent.length()
                    ? vendorConsent.charAt(754) : null;

            final boolean adMobVendorGranted = vendorTernary != null && vendorTernary == '1';

            final String specialFeaturesOptIns =
                    sharedPreferences.getString("IABTCF_SpecialFeaturesOptIns", "");
            final Character specialFeaturesOptInChar = specialFeaturesOptIns != null && !specialFeaturesOptIns.isEmpty()
                    ? specialFeaturesOptIns.charAt(0) : null;
            final boolean preciseLocationGranted = specialFeaturesOptInChar != null && specialFeaturesOptInChar == '1';

            // Any one of the three checks failing makes the result true.
            return !purposeGranted || !adMobVendorGranted || !preciseLocationGranted;
        } else if (canRequestAds) {
            throw new NoWhenBranchMatchedException();
        } else {
            // Reached when consent is not obtained; the preferences are read again here rather
            // than through the local copy above.
            return getSharedPreferences(PreferenceNames.getPreferencesName(this), Context.MODE_PRIVATE)
                    .getBoolean("ConsentDialogFragment.REJECTED", false);
        }
    }

    /**
     * Does nothing until the stored SHOWN flag is true, and nothing when the consent platform says
     * ads cannot be requested.
     */
    public final void initAdsIfConsented() {
        if (getSharedPreferences(PreferenceNames.getPreferencesName(this), Context.MODE_PRIVATE)
                .getBoolean("LevelConsentActivity.SHOWN", false)) {
            final ConsentManager consentHelper = this.consentHelper;
            if (consentHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
                throw null;
            }

            // Lazily resolves the consent information of the helper
            ConsentInformation consentInformation = consentHelper.consentInfo;
            if (consentInformation == null) {
                consentInformation = UserMessagingPlatform.getConsentInformation(consentHelper.context);
                consentHelper.consentInfo = consentInformation;
            }
            if (consentInformation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }

            if (consentInformation.canRequestAds()) {
                if (!isPersonalizedAdsDenied()) {
                    initializeMobileAds();
                    // Sets an empty test-device list right after starting initialization.
                    ArrayList list = new ArrayList<>();
                    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(list).build());
                    return;
                }
                // Denied and non-premium leads to the paywall sheet; denied and premium does
                // nothing. That matches showConsentDialog's own test, so the two methods never
                // call each other in a loop while the state stays the same.
                if (!getBillingHelper().isPremium()) {
                    showConsentDialog();
                    return;
                }
            }
        }
    }

    // Starts the Mobile Ads SDK once; later listeners are queued or notified directly
    private void initializeMobileAds() {
        // The listener gets this activity as its context for the initialization result.
        final AdsInitListener listener = new AdsInitListener(this);
        MobileAds.initialize(this, new InitializationConfig.Builder("YOUR_ADMOB_APP_ID").build(), listener);
    }

    public final void postOnMainLooper() {
        new Handler(getMainLooper()).post(new ActivityTask(this, (byte) 6));
    }

    /**
     * After consent is obtained the platform's privacy-options form is shown; otherwise the app's
     * own consent dialog is shown under its tag.
     */
    public final void requestConsentInfoUpdate() {
        final ConsentManager consentHelper = this.consentHelper;
        if (consentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }

        if (consentHelper.isConsentObtained()) {
            final ConsentFormListener listener = new ConsentFormListener(this, (byte) 0);
            UserMessagingPlatform.showPrivacyOptionsForm(this, listener);
        } else {
            new ConsentDialogFragment().show(getSupportFragmentManager(), "ConsentDialogFragment");
        }
    }

    /**
     * The tag check stops a second sheet while one is showing. When ads are allowed, or the user
     * is premium, it hands off to initAdsIfConsented instead.
     */
    public final void showConsentDialog() {
        if (getSupportFragmentManager().findFragmentByTag("ConsentOrUpgradeDialogFragment") != null) return;

        if (!isPersonalizedAdsDenied() || getBillingHelper().isPremium()) {
            initAdsIfConsented();
        } else {
            try {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // Commits any pending show transaction so the tag lookup below sees it; the
                // exception thrown while a transaction is already running is ignored.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException ignore) {}

            // Skips the sheet for a finishing activity, and the IllegalStateException from showing
            // after state is saved is swallowed.
            if (!isFinishing() && getSupportFragmentManager().findFragmentByTag("ConsentOrUpgradeDialogFragment") == null) {
                try {
                    new NoAdsPaywallSheet().show(getSupportFragmentManager(), "ConsentOrUpgradeDialogFragment");
                } catch (IllegalStateException ignore) {}
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            return;
        }
        showConsentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Application application = getApplication();
        final ConsentManager consentHelper = ((CompassApplication) application).consentHelper;
        if (consentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }
        this.consentHelper = consentHelper;
        final BillingManager billingHelper = ((CompassApplication) getApplication()).billingHelper;
        if (billingHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        this.billingHelper = billingHelper;
        super.onCreate(savedInstanceState);
    }
}
