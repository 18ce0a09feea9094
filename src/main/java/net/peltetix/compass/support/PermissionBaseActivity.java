/*
 * Base activity that takes its consent and billing helpers from CompassApplication, starts ad SDKs
 * only when consent allows, and runs a location-permission flow for a background feature. A
 * request code combines a base step with the 0x400 background bit. The base step is 2, 4 or 8 for
 * permission results and 32 for activity results. The permission-result and activity-result
 * callbacks feed into checkLocationPermission and onLocationPermissionStepGranted, which end in
 * the subclass hooks. The flags pendingBackgroundFeature and awaitingSettingsReturn carry the
 * flow's state across recreation in the saved-instance bundle. onResume recreates the activity
 * when any snapshotted preference has changed since onCreate; otherwise it re-checks permissions.
 */
package net.peltetix.compass.support;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import net.peltetix.compass.CompassApplication;

public abstract class PermissionBaseActivity extends AppCompatActivity {

    public ConsentManager consentHelper;
    public BillingManager billingHelper;
    /**
     * Joined values of the tracked preference keys, taken in onCreate. onResume compares the live
     * values against it.
     */
    public String prefSnapshot;

    /**
     * True while the background feature is waiting for its permissions. Saved and restored under
     * "pending_bg_feature".
     */
    public boolean pendingBackgroundFeature;
    /**
     * Set when a check is deferred to onResume. onResume consumes it once as its
     * userReturnedFromSettings argument.
     */
    public boolean awaitingSettingsReturn;

    public abstract void onLocationAccessGranted();

    public abstract void refresh();

    public void onBackgroundFeatureDisabled() {
    }

    public void onBackgroundStateChanged(boolean enabled) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both helpers are fetched before super.onCreate, so they are already set when the
        // framework's onCreate runs. A missing consentHelper throws at once.
        Application application = getApplication();
        application.getClass();
        ConsentManager helper = ((CompassApplication) application).consentHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
            throw null;
        }
        consentHelper = helper;

        Application application2 = getApplication();
        application2.getClass();
        billingHelper = ((CompassApplication) application2).getBillingHelper();

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            pendingBackgroundFeature = savedInstanceState.getBoolean("pending_bg_feature", false);
        }
        if (savedInstanceState != null) {
            awaitingSettingsReturn = savedInstanceState.getBoolean("awaiting_settings_return", false);
        }
        // Taken after the flags are restored. A recreated instance takes a fresh snapshot here,
        // which is what ends the recreate loop in onResume.
        prefSnapshot = readPrefSnapshot();

    }

    /**
     * False for ad-free users and for users who have not yet seen the consent screen (the SHOWN
     * flag). Otherwise the consent SDK's canRequestAds decides.
     */
    private boolean readyForAdInit() {
        if (this.getBillingHelper().hasAdFreeAccess()) {
            return false;
        }

        SharedPreferences prefs = this.getSharedPreferences(PreferenceNames.getPreferencesName(this), 0);
        if (!prefs.getBoolean("LevelConsentActivity.SHOWN", false)) {
            return false;
        } else {
            ConsentManager helper = consentHelper;

            if (helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentHelper");
                throw null;
            }
            // ConsentInformation is fetched lazily, once, and cached on the shared helper for
            // later calls.
            if (helper.consentInfo == null) {
                ConsentInformation info = UserMessagingPlatform.getConsentInformation(helper.context);
                info.getClass();

                helper.consentInfo = info;
            }

            ConsentInformation consentInformation = helper.consentInfo;

            if (consentInformation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }

            if (!consentInformation.canRequestAds()) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final void setupBilling() {

        // The method's work is starting the ad SDKs, and it does nothing unless readyForAdInit
        // passes.
        if (this.readyForAdInit()) {
            AudienceNetworkAds.initialize(this);
            String[] testDeviceIds = new String[]{"YOUR_TEST_DEVICE_ID"};
            ArrayList testDevices = new ArrayList(new ProviderSpecList(testDeviceIds, true));
            RequestConfiguration configuration = new RequestConfiguration.Builder().setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED).setTestDeviceIds(testDevices).build();

            String appId = "YOUR_ADMOB_APP_ID";
            Bundle extras = new Bundle();

            String[] moreTestDeviceIds = new String[]{"YOUR_TEST_DEVICE_ID"};
            new ArrayList(new ProviderSpecList(moreTestDeviceIds, true));
            InitializationConfig request = new InitializationConfig.Builder(appId).setRequestConfiguration(configuration).build();

            // The built initialization request is handed to TaskRunnable2 together with this
            // activity on a new thread, not on the calling thread.
            new Thread(new TaskRunnable2(this, request, this, (byte) 4)).start();

        }
    }

    // The 0x400 bit of a request code marks a request made for the background feature
    public final void onLocationPermissionStepGranted(int requestCode) {
        boolean debug2 = CompassApplication.enabled;
        // For example, 0x408 gives base step 8 with the background bit set. A pending background
        // feature counts as background even when the bit is clear.
        int baseCode = requestCode & ~0x400;
        boolean isBackground = (requestCode & 0x400) != 0
                || this.pendingBackgroundFeature;

        // Steps 2 and 4 report the background state to the subclass. When they are on the
        // background path, fine plus background permission completes the feature; otherwise the
        // location dialog is shown with code 1024, which is 0x400.
        if (baseCode != 2
                && baseCode != 4) {
            // Step 8 needs coarse permission, fine permission on Android 12 (S) and later, and
            // background permission before access counts as granted.
            if (baseCode == 8 && isBackground) {
                boolean fullyGranted = LocationPermissions.hasCoarseLocation(this)
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || LocationPermissions.hasFineLocation(this))
                        && LocationPermissions.hasBackgroundLocation(this);
                if (fullyGranted) {
                    this.pendingBackgroundFeature = false;
                    onLocationAccessGranted();
                }
            }
        } else {
            onBackgroundStateChanged(isBackground);
            if (isBackground) {
                boolean sufficient = GeoHelper.isFineLocationGranted(this)
                        && LocationPermissions.hasBackgroundLocation(this);
                if (sufficient) {
                    this.pendingBackgroundFeature = false;
                    onLocationAccessGranted();
                } else {
                    GeoHelper.showLocationDialog(this, 1024);
                }
            }
        }
        // Reached on every path, including base codes outside 2, 4 and 8.
        onPermissionFlowEnd();
    }

    public void onPermissionFlowEnd() {
        // default no-op; subclass can override
    }

    public final void checkLocationPermission(int requestCode, boolean userReturnedFromSettings) {
        // Set only by the callback given to syncPermissionState. It is read right after that call
        // returns, so only a callback that ran before the return can affect the checks below.
        Ref.BooleanRef anyChange = new Ref.BooleanRef();

        Application application = this.getApplication();

        application.getClass();
        ((CompassApplication) application).syncPermissionState(requestCode, new PermissionSyncCallback(anyChange, this, (byte) 1));

        // Only a return from settings with the feature pending is evaluated. A detected change
        // skips both granting and disabling.
        if (userReturnedFromSettings) {
            if (this.pendingBackgroundFeature) {
                boolean fullyGranted = LocationPermissions.hasCoarseLocation(this)
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || LocationPermissions.hasFineLocation(this))
                        && LocationPermissions.hasBackgroundLocation(this);

                if (fullyGranted) {
                    if (!anyChange.element) {
                        this.pendingBackgroundFeature = false;
                        onLocationAccessGranted();
                    }
                } else if (!anyChange.element) {
                    // Disabling is held back while the permission dialog fragment is still
                    // showing.
                    if (this.getSupportFragmentManager().findFragmentByTag("LocationPermissionDialogFragment") == null) {
                        this.disableBackgroundFeature();
                    }
                }
            }
        }
        // Runs on every call, whether or not anything was granted or disabled.
        onPermissionFlowEnd();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean debug2 = CompassApplication.enabled;

        // Only base steps 2, 4 and 8 are handled. Any other code passes through with only the
        // super call.
        int baseCode = requestCode & ~0x400;
        if (baseCode == 2
                || baseCode == 4
                || baseCode == 8) {
            Application application = getApplication();
            application.getClass();
            CompassApplication delegate = (CompassApplication) application;
            boolean isBackground = (requestCode & 0x400) != 0
                    || pendingBackgroundFeature;

            if (GeoHelper.wasPermissionJustGranted(this, requestCode, grantResults)) {
                // The second argument is 0x400 whenever the request bit or the pending flag is
                // set, and 0 otherwise. Nothing after this runs.
                GeoHelper.openAppSettings(this, (requestCode & 0x400)
                                | (isBackground ? 0x400 : 0),
                        4);
                return;
            } else {
                // onLocationPermissionStepGranted is passed by name as the callback for this
                // result.
                delegate.handlePermissionResult(requestCode, grantResults, new DispatchingFunction(1, this, PermissionBaseActivity.class, "onLocationPermissionStepGranted", "onLocationPermissionStepGranted(I)V", 0, (byte) 0));
                if ((requestCode & 0x400) != 0 || pendingBackgroundFeature) {
                    // Each step is checked only against its own permission: 8 needs background, 4
                    // needs fine, 2 needs coarse. For example, 0x404 without fine permission
                    // disables the feature.
                    boolean fullyGranted = ((baseCode != 8 || LocationPermissions.hasBackgroundLocation(this))
                            && (baseCode != 4 || LocationPermissions.hasFineLocation(this))) && (baseCode != 2 || LocationPermissions.hasCoarseLocation(this));
                    if (!fullyGranted) {
                        disableBackgroundFeature();
                    }
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Purchases are resynced on every resume, before the snapshot comparison.
        this.getBillingHelper().resyncPurchases();

        String snapshot = prefSnapshot;
        // A change in any tracked preference recreates the activity, and the permission check
        // waits for the new instance.
        if (snapshot != null && !Intrinsics.areEqual(snapshot, readPrefSnapshot())) {
            recreate();
        } else {
            // The flag is cleared before the check, so one return from settings is handled only
            // once.
            boolean wasInSettings = awaitingSettingsReturn;
            awaitingSettingsReturn = false;
            int baseCode = pendingBackgroundFeature ? 0x400 : 0;
            checkLocationPermission(baseCode, wasInSettings);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean debug2 = CompassApplication.enabled;
        // Only base code 32 is handled. A pending feature adds the background bit, and the
        // background bit in turn marks the feature as pending.
        if ((requestCode & ~0x400) == 32) {
            if (pendingBackgroundFeature) {
                requestCode |= 0x400;
            }

            int backgroundFlag = requestCode & 0x400;
            boolean isBackground = backgroundFlag != 0;

            if (isBackground) {
                pendingBackgroundFeature = true;
            }

            // If the last denial was under 300 ms ago, for example 120 ms, the check is deferred:
            // the background state is stored and onResume runs the check.
            if (PermissionRationaleDialogFragment.lastDenyTime > 0L) {
                long elapsed = SystemClock.elapsedRealtime() - PermissionRationaleDialogFragment.lastDenyTime;
                if (elapsed < 300L) {
                    awaitingSettingsReturn = isBackground;
                    return;
                }
            }

            // Otherwise the check runs now, and only the background path is treated as a return
            // from settings.
            awaitingSettingsReturn = false;
            checkLocationPermission(backgroundFlag, isBackground);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or the flags reset after recreation.
        outState.putBoolean("pending_bg_feature", pendingBackgroundFeature);
        outState.putBoolean("awaiting_settings_return", awaitingSettingsReturn);
    }

    /**
     * Throws if called before onCreate has assigned the helper.
     */
    public final BillingManager getBillingHelper() {
        BillingManager helper = this.billingHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
            throw null;
        }
        return helper;
    }

    public final String readPrefSnapshot() {
        SharedPreferences prefs = getSharedPreferences(PreferenceNames.getPreferencesName(this), 0);
        // Each key is mapped through LambdaDispatcher with the preferences, and the results are
        // joined with "|". A limit of -1 means nothing is truncated.
        return CollectionsKt.joinToString((Iterable) CollectionsKt.listOf(new String[]{"pref_colors", "pref_skins", "pref_skin_color_mode", "pref_custom_accent", "pref_custom_color_key", "pref_custom_monochrome"}), "|", "", "", -1, "...", new LambdaDispatcher(prefs, (byte) 5));
    }

    /**
     * The flag is cleared before the hook runs, so the hook sees the feature as no longer pending.
     */
    public final void disableBackgroundFeature() {
        this.pendingBackgroundFeature = false;
        this.onBackgroundFeatureDisabled();
    }

}
