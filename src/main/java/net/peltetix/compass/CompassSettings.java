/*
 * Runs the app's settings screen: an activity places a single SettingsFragment under a fixed tag
 * and later finds it by that tag to pass on callbacks from its base class, such as permission
 * results and the point at which ads are ready. The fragment builds the preference list from XML,
 * attaches click and change listeners, and keeps summaries and toggles in step with stored
 * preferences and with live permission and battery state. Preference edits reach
 * onSharedPreferenceChanged only while the fragment is started. Some follow-up work, such as
 * refreshing widget updates or the service, waits for onPause through flags. The altitude and
 * angle unit lists open a custom choice dialog that shows each option with a sample value
 * formatted in that unit.
 */
package net.peltetix.compass;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.ComposeShader;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.os.BundleKt;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import net.peltetix.compass.support.AltitudeUnit;
import net.peltetix.compass.support.AngleUnit;
import net.peltetix.compass.support.BackPressedCallback;
import net.peltetix.compass.support.BillingManager;
import net.peltetix.compass.support.CompassLabels;
import net.peltetix.compass.support.CompassSkin2;
import net.peltetix.compass.support.CoordinateListener;
import net.peltetix.compass.support.CoordinateParser;
import net.peltetix.compass.support.CoordinateSystem;
import net.peltetix.compass.support.EventLogger;
import net.peltetix.compass.support.GeoHelper;
import net.peltetix.compass.support.InsetsListener;
import net.peltetix.compass.support.LocationPermissions;
import net.peltetix.compass.support.LocationUtils;
import net.peltetix.compass.support.PermissionBaseActivity;
import net.peltetix.compass.support.PreferenceClickListener;
import net.peltetix.compass.support.PromoClickAction;
import net.peltetix.compass.support.RemoteConfig;
import net.peltetix.compass.support.SeekBarChangeListener;
import net.peltetix.compass.support.CompassHelpers;
import net.peltetix.compass.support.PreferenceNames;
import net.peltetix.compass.support.StateObserver;
import net.peltetix.compass.support.ThemeUtils;
import net.peltetix.compass.support.PromoClickListener;

public final class CompassSettings extends PermissionBaseActivity implements CoordinateListener {

    public static final int NO_FLAGS = 0;

    /**
     * Called once the ads SDK is set up for this activity (see setupBilling).
     */
    @Override
    public final void refresh() {
        onAdsReady();
    }

    /**
     * Fills the promo row once the ads setup has finished. It acts only when the fragment exists,
     * is attached, the user is not premium, and the row's container is bound but still empty. The
     * empty check keeps a repeated call from adding a second promo or ad. The remote
     * "settings_promo_mode" picks the content: "house_promo" shows a house promo with source
     * "direct", "none" removes the ad rows, and "native_ad" loads a native ad with isPromo false.
     * Any other value loads a native ad with isPromo true.
     */
    public final void onAdsReady() {
        SettingsFragment fragment = findSettingsFragment();
        if (fragment != null && fragment.shouldShowAds()) {
            ViewGroup container = fragment.promoContainer;
            // promoContainer stays null until the list binds the ad row and hands its container to
            // updatePromo, so an early call does nothing.
            if (container != null && container.getChildCount() == 0) {
                // A string switch dereferences its value, so a null mode here would throw
                // NullPointerException instead of reaching the default branch.
                String promoMode = ((RemoteConfig) RemoteConfig.provider.get()).getString("settings_promo_mode");
                switch (promoMode) {
                    case "house_promo":
                        fragment.showHousePromo(container, "direct");
                        return;
                    case "none":
                        fragment.removeNativeAdPreferences();
                        return;
                    case "native_ad":
                        fragment.loadNativeAd(container, false);
                        return;
                    default:
                        fragment.loadNativeAd(container, true);
                        return;
                }
            }
        }
    }

    @Override
    public final void onLocationAccessGranted() {
        // Location access alone does not settle the widget toggle, so the full permission check in
        // onWidgetPermissionsResult runs again.
        onWidgetPermissionsResult();
    }

    @Override
    public final void onPermissionFlowEnd() {
        onPermissionsChanged();
    }

    /**
     * Sets the widget auto-update toggle from the permissions now held. It is checked only with
     * location, plus background location on API 31 and up, plus activity recognition. For example,
     * on API 30 with location and activity recognition but no background access it is checked; on
     * API 33 with the same grants it is unchecked. If activity recognition is still missing and
     * its entry in the "permission_state" file is not yet true, the location dialog opens with
     * request code 1024 to continue the chain.
     */
    public final void onWidgetPermissionsResult() {
        SettingsFragment fragment = findSettingsFragment();
        // findPreference and requireContext need an attached fragment, and requireContext throws
        // otherwise, so a result that arrives while detached is dropped.
        if (fragment != null && fragment.isAdded()) {
            TwoStatePreference twoStatePreference = (TwoStatePreference) fragment.findPreference("pref_widget_auto");
            if (twoStatePreference != null) {
                Context context = fragment.requireContext();
                // The same three-part test appears in onCreatePreferences, and in negated form in
                // updateWidgetAutoState; all three must change together or the toggle will
                // disagree between screens.
                boolean allow = LocationPermissions.hasLocationPermission(context)
                        && (Build.VERSION.SDK_INT < 31
                        || LocationPermissions.hasBackgroundPermission(context))
                        && LocationPermissions.hasActivityRecognition(context);
                twoStatePreference.setChecked(allow);
                // With location granted, the chain goes on to activity recognition unless that
                // was asked already (a refusal ends the chain).
                if (!LocationPermissions.hasActivityRecognition(context) && !getSharedPreferences("permission_state", MODE_PRIVATE)
                        .getBoolean(GeoHelper.permissionKey(this, Manifest.permission.ACTIVITY_RECOGNITION), false)) {
                    GeoHelper.showLocationDialog(this, 1024);
                }
            }
        }
    }

    /**
     * When the permission flow ends, the fragment drops the widget toggle if permissions were lost
     * and refreshes the geo-north row, whose enabled state depends on location access.
     */
    public final void onPermissionsChanged() {
        SettingsFragment fragment = findSettingsFragment();
        if (fragment != null) {
            fragment.updateWidgetAutoState();
        }
    }

    /**
     * Returns null when no fragment carries the tag yet, for example before the transaction
     * committed in onCreate has run, since commit is applied asynchronously. It also returns null
     * when the tag is held by another type, so every caller null-checks the result.
     */
    public final SettingsFragment findSettingsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SettingsFragment.FRAGMENT_TAG);
        if (fragment instanceof SettingsFragment) {
            return (SettingsFragment) fragment;
        } else {
            return null;
        }
    }

    @Override
    public final void onCoordinateSystemChanged(CoordinateSystem coordinateSystem, boolean remember) {
        if (remember) {
            final SharedPreferences preferences = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("pref_coordinate_system", coordinateSystem.name());
            editor.apply();
        }
    }

    /**
     * The order of steps matters. The theme and edge-to-edge helpers run before super.onCreate and
     * setContentView, so the layout is inflated after them. The toolbar becomes the action bar
     * before its up arrow is enabled. A first-run default for pref_translate is seeded, the back
     * callback is tied to this activity's lifecycle, and the fragment is added on a fresh start
     * only.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Setup theme
        ThemeUtils.applyTheme(this, null);
        ThemeUtils.applyEdgeToEdge(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        ThemeUtils.applyStatusBar(this);
        ThemeUtils.applyNavigationBar(this);

        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final View content = findViewById(android.R.id.content);
        // Window insets for the whole content view go to InsetsListener, which this activity
        // creates with mode 15.
        ViewCompat.setOnApplyWindowInsetsListener(content, new InsetsListener(this, (byte) 15));

        final SharedPreferences sharedPreferences = getSharedPreferences(PreferenceNames.getName(this), MODE_PRIVATE);
        // The contains check seeds the value only once, so a user's later choice survives
        // relaunches. The seed is true only when both resource booleans are true; for example
        // translate_option true with translate_option_default false stores false.
        if (!sharedPreferences.contains("pref_translate")) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_translate", getResources().getBoolean(R.bool.translate_option) && getResources().getBoolean(R.bool.translate_option_default));
            editor.apply();
        }

        // Tying the callback to this activity means it is removed automatically when the activity
        // is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte) 1));

        // After recreation the FragmentManager restores the existing SettingsFragment under its
        // tag, so replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.settings_container, new SettingsFragment(), SettingsFragment.FRAGMENT_TAG);
            ft.commit();
        }
    }

    /**
     * Preference fragment that owns the settings list. It also acts as the shared-preferences
     * listener, registered in onStart and removed in onStop. The other methods call it directly
     * with a key to refresh that key's row.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        private static final String FRAGMENT_TAG = "CompassSettings.SettingsFragment";

        /**
         * Assigned in onAttach from the application object, then read by onCreatePreferences, by
         * the start and stop observer calls, and by shouldShowAds.
         */
        public BillingManager billingHelper;
        /**
         * Set when pref_widget_auto_range changes and cleared in onPause, which then refreshes
         * widget auto-updates once per visit rather than on every slider step.
         */
        public boolean needsWidgetUpdate;
        /**
         * Set when the tracking range or interval changes. onPause refreshes the service while it
         * is true and never resets it, so once raised, every later pause refreshes again.
         */
        public boolean needsServiceUpdate;
        /**
         * Survives recreation through onSaveInstanceState. onResume clears it and turns tracking
         * optimisation on only if activity recognition is granted by then.
         */
        public boolean pendingEnableOptimize;
        /**
         * The loaded native ad owned by this fragment. It is destroyed and cleared both in
         * onDestroy and when the ad rows are removed.
         */
        @Nullable public NativeAd nativeAd;
        /**
         * The click action of the house promo currently shown, kept here so it lives as long as
         * the promo view.
         */
        @Nullable public PromoClickAction promoClickHandler;
        /**
         * Container view of the ad row, set through updatePromo as the row binds and reset to null
         * in onDestroy.
         */
        @Nullable public ViewGroup promoContainer;

        /**
         * Registered in the constructor because registerForActivityResult must run before the
         * fragment is created; a later call in the lifecycle throws.
         */
        public final ActivityResultLauncher<String> permissionLauncher;

        public final StateObserver billingObserver;

        public SettingsFragment() {
            ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
            // Each PreferenceClickListener is given this fragment and a byte that selects its
            // action.
            permissionLauncher = registerForActivityResult(contract, new PreferenceClickListener(this, (byte) 0));
            // billingObserver is added to billingHelper in onStart and removed in onStop, so
            // billing changes are heard only while the screen is started.
            billingObserver = new StateObserver(this, (byte) 2);
        }

        /**
         * Builds the dial paint: a seven-stop sweep gradient around the centre, with a repeating
         * radial gradient drawn over it by SRC_OVER. Style 1 picks one palette and any other style
         * picks the second. In each sweep palette the first and last colours are equal, so the
         * seam at angle 0 shows no step. The radial radius is 2.2 times scale with a floor of 3:
         * scale 1 gives 2.2, raised to 3, while scale 10 gives 22. Because the tile mode is
         * REPEAT, the four radial stops repeat as rings every radius pixels outward.
         */
        public static ComposeShader createDialShader(float centerX, float centerY, float scale, int style) {
            int[] sweepColors = style == 1 ? new int[]{-6525399, -6498, -6393813, -3565243, -6498, -7380190, -6525399}
                    : new int[]{-8090473, -1906706, -8682610, -5327166, -1906706, -9143161, -8090473};
            SweepGradient sweep = new SweepGradient(centerX, centerY, sweepColors,
                    new float[]{0.0F, 0.14F, 0.34F, 0.5F, 0.64F, 0.84F, 1.0F});
            float scaledRadius = 2.2F * scale;
            float radius = scaledRadius < 3.0F ? 3.0F : scaledRadius;
            int[] radialColors = style == 1 ? new int[]{352319708, 0, 305799685, 0} : new int[]{385875967, 0, 336663836, 0};
            RadialGradient radial = new RadialGradient(centerX, centerY, radius, radialColors,
                    new float[]{0.0F, 0.35F, 0.7F, 1.0F}, Shader.TileMode.REPEAT);
            return new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);
        }

        /**
         * Logs a "promo_settings_displayed" event with the promoted package, the promo source and
         * the index of the summary line shown. The index is boxed so that bundleOf can store it as
         * an Integer.
         */
        public static void logPromoDisplayed(Context context, String targetPackage, String promoSource, int summaryIndex) {
            EventLogger logger = (EventLogger) EventLogger.holder.get(context);
            Pair[] params = new Pair[3];
            params[0] = new Pair("target_package", targetPackage);
            params[1] = new Pair("promo_source", promoSource);
            params[2] = new Pair("summary_index", Integer.valueOf(summaryIndex));
            logger.logEvent("promo_settings_displayed", BundleKt.bundleOf(params));
        }

        @Override
        public final void onAttach(@NonNull Context host) {
            // onAttach runs before onCreate, and onCreate is where onCreatePreferences reads
            // billingHelper.isPremium, so the helper is ready by then. The cast needs the
            // application to be a CompassApplication.
            super.onAttach(host);
            final Application application = requireActivity().getApplication();
            billingHelper = ((CompassApplication) application).getBillingHelper();
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fresh start has no bundle and so begins with false.
            pendingEnableOptimize = (savedInstanceState != null)
                    && savedInstanceState.getBoolean("pending_enable_optimize", false);
        }

        @Override
        public final void onDestroy() {
            // The ad is released before the reference is dropped. updatePromo(null) then only
            // clears promoContainer, because the null container skips every other branch, so the
            // destroyed fragment holds no row view.
            NativeAd ad = this.nativeAd;
            if (ad != null) {
                ad.destroy();
            }
            nativeAd = null;
            promoClickHandler = null;
            updatePromo(null);
            super.onDestroy();
        }

        @Override
        public final void onPause() {
            super.onPause();

            // The flag is cleared before the refresh, so a second pause with no new range change
            // does no work.
            if (needsWidgetUpdate) {
                needsWidgetUpdate = false;
                CompassWidgetProvider.helper.refreshAutoUpdates(requireContext());
            }

            if (needsServiceUpdate) {
                CompassHelpers.refreshService(requireContext());
            }
        }

        @Override
        public final void onResume() {
            // Edits made while this screen is stopped are not delivered, because the listener is
            // registered only between onStart and onStop. Changes in permissions, battery
            // exemption or skin made elsewhere also reach no listener. So every row that depends
            // on them is re-read here.
            super.onResume();
            final Context context = getContext();
            if (context != null) {
                GeoHelper.clearAskedFlags(context);
                // The pending enable is consumed even when the grant is missing, so it is tried
                // only once per request.
                if (pendingEnableOptimize) {
                    pendingEnableOptimize = false;
                    if (GeoHelper.isActivityRecognitionGranted(context)) {
                        setTrackingOptimize(context, true);
                    }
                }
            }
            final TwoStatePreference optimizePreference = (TwoStatePreference) findPreference("pref_tracking_optimize");
            final Context optimizeContext = getContext();
            if ((optimizeContext != null) && (optimizePreference != null)) {
                // The toggle shows CompassLabels.isTrackingOptimized, not the stored boolean,
                // because the two can differ.
                optimizePreference.setChecked(CompassLabels.isTrackingOptimized(optimizeContext));
            }
            updateBatteryUnrestrictedPreference((TwoStatePreference) findPreference("pref_battery_unrestricted"));
            final Preference skinsPreference = findPreference("pref_skins");
            if (skinsPreference != null) {
                final Object[] args = new Object[1];
                final Context skinsContext = requireContext();
                // valueOf throws if the stored name is not a CompassSkin2 constant, so
                // "defaultSkin" must remain a constant name.
                final String skinName = skinsContext.getSharedPreferences(PreferenceNames.getName(skinsContext), 0).getString("pref_skins", "defaultSkin");
                args[0] = getString(CompassSkin2.valueOf(skinName).nameResId);
                skinsPreference.setSummary(getString(R.string.settings_skins_summary, args));
            }
            final Context prefsContext = requireContext();
            final SharedPreferences resumePrefs = prefsContext.getSharedPreferences(PreferenceNames.getName(prefsContext), 0);
            // Calling the listener directly with each key reuses its summary code to refresh these
            // three rows.
            onSharedPreferenceChanged(resumePrefs, "pref_unit_altitude");
            onSharedPreferenceChanged(resumePrefs, "pref_unit_angle");
            onSharedPreferenceChanged(resumePrefs, "pref_coordinate_system");
            // This runs last and also refreshes the geo-north row after location access may have
            // changed.
            updateWidgetAutoState();
        }

        @Override
        public final void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Only this flag is saved by hand; preference values already persist in shared
            // preferences.
            outState.putBoolean("pending_enable_optimize", pendingEnableOptimize);
        }

        @Override
        public final void onStart() {
            super.onStart();
            // Paired with deleteObserver and unregister in onStop. The same preferences file name
            // is used here and in every read, so the registered listener sees the keys that the
            // rest of the class writes.
            billingHelper.addObserver(billingObserver);
            final Context context = requireContext();
            context.getSharedPreferences(PreferenceNames.getName(context), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onStop() {
            super.onStop();
            billingHelper.deleteObserver(billingObserver);
            final Context context = requireContext();
            context.getSharedPreferences(PreferenceNames.getName(context), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
            // With no item animator, summary edits and row removals change at once rather than
            // through change animations.
            recyclerView.setItemAnimator(null);
            return recyclerView;
        }

        @NonNull
        @Override
        public final RecyclerView.Adapter onCreateAdapter(@NonNull PreferenceScreen preferenceScreen) {
            // The screen's rows are built by CardPreferenceAdapter, which is given this fragment
            // and the screen.
            return new CardPreferenceAdapter(this, preferenceScreen);
        }

        /**
         * The two unit lists open their own dialog fragments; every other dialog preference uses
         * the library dialog. The tag check stops a quick second tap from stacking a second
         * dialog. The "key" argument and setTargetFragment are both needed, because the library
         * dialog base finds its preference by asking the target fragment for that key.
         */
        @Override
        public final void onDisplayPreferenceDialog(@NonNull Preference preference) {
            final String key = preference.getKey();
            if ("pref_unit_altitude".equals(key) || "pref_unit_angle".equals(key)) {
                final FragmentManager fm = getParentFragmentManager();
                if (fm.findFragmentByTag("CompassSettings.fragment") == null) {
                    TwoLinesPreferenceDialogFragment dialogFragment = null;
                    if ("pref_unit_altitude".equals(key)) {
                        dialogFragment = new AltitudePreferenceDialogFragment();
                        Bundle args = new Bundle(1);
                        args.putString("key", key);
                        dialogFragment.setArguments(args);
                    } else if ("pref_unit_angle".equals(key)) {
                        dialogFragment = new AnglePreferenceDialogFragment();
                        Bundle args = new Bundle(1);
                        args.putString("key", key);
                        dialogFragment.setArguments(args);
                    }
                    if (dialogFragment != null) {
                        dialogFragment.setTargetFragment(SettingsFragment.this, 0);
                        dialogFragment.show(getParentFragmentManager(), "CompassSettings.fragment");
                    }
                }
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        /**
         * Inflates R.xml.settings and then wires each row it finds. Each lookup is null-checked,
         * so a row missing from the XML is skipped. Seek bars get their change listener called
         * once with the current value, so the summary matches the stored value before any drag. A
         * null PreferenceManager means the base onCreate has not run, which the thrown message
         * reports.
         */
        @Override
        public final void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
            PreferenceManager manager = getPreferenceManager();
            if (manager != null) {
                final Context context = requireContext();
                addPreferencesFromResource(R.xml.settings);
                boolean on = false;

                // Ad rows stay for non-premium users unless the remote mode is "none"; in all
                // other cases both rows are removed at once.
                if (!billingHelper.isPremium() &&
                        !((RemoteConfig) RemoteConfig.provider.get()).getString("settings_promo_mode").equals("none")) {
                    PreferenceCategory nativeAdCategory = (PreferenceCategory) findPreference("pref_native_ad_category");
                    if (nativeAdCategory != null) {
                        final CharSequence nativeAdCategoryTitle = nativeAdCategory.getTitle();
                        // The title is cleared before the clickable version is set, so a null
                        // original title leaves the category with no title.
                        nativeAdCategory.setTitle(null);
                        SpannableString title = null;
                        if (nativeAdCategoryTitle != null) {
                            title = CoordinateParser.makeClickableText(requireContext(), nativeAdCategoryTitle);
                        }
                        nativeAdCategory.setTitle(title);
                    }
                } else {
                    removeNativeAdPreferences();
                }

                Preference levelPreference = findPreference("pref_app_level");
                if (levelPreference != null) {
                    // The same PreferenceClickListener class serves each row, with a distinct byte
                    // selecting the action for this one.
                    levelPreference.setOnPreferenceClickListener(new PreferenceClickListener(this, (byte) 11));
                }
                Preference altimeterPreference = findPreference("pref_app_altimeter");
                if (altimeterPreference != null) {
                    altimeterPreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 2));
                }
                Preference sunrisePreference = findPreference("pref_app_sunrise");
                if (sunrisePreference != null) {
                    sunrisePreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 3));
                }
                Preference noAdsPreference = findPreference("pref_no_ads");
                if (noAdsPreference != null) {
                    // Premium users lose the no-ads row; for everyone else it gets its click
                    // action.
                    if (billingHelper.isPremium()) {
                        final PreferenceGroup parent = noAdsPreference.getParent();
                        if (parent != null) {
                            parent.removePreference(noAdsPreference);
                        }
                    } else {
                        noAdsPreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 4));
                    }
                }

                Preference coordinateSystemPreference = findPreference("pref_coordinate_system");
                if (coordinateSystemPreference != null) {
                    coordinateSystemPreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 5));
                }
                Preference sensorPreference = findPreference("pref_advanced_sensor");
                if (sensorPreference != null) {
                    boolean hasGyroscope = requireActivity().getPackageManager()
                            .hasSystemFeature("android.hardware.sensor.gyroscope");
                    // The advanced sensor row is enabled only on devices that report the gyroscope
                    // feature.
                    if (sensorPreference.isEnabled() != hasGyroscope) {
                        sensorPreference.setEnabled(hasGyroscope);
                    }
                }
                Preference feedbackPreference = findPreference("pref_feedback");
                if (feedbackPreference != null) {
                    feedbackPreference.setOnPreferenceClickListener(new PreferenceClickListener(this, (byte) 6));
                }
                Preference ratePreference = findPreference("pref_rate");
                if (ratePreference != null) {
                    ratePreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 7));
                }
                Preference shareAppPreference = findPreference("pref_share_app");
                if (shareAppPreference != null) {
                    shareAppPreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 8));
                }
                Preference calibratePreference = findPreference("pref_calibrate");
                if (calibratePreference != null) {
                    calibratePreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 9));
                }
                Preference consentPreference = findPreference("pref_consent");
                if (consentPreference != null) {
                    consentPreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 10));
                }
                TwoStatePreference batteryPreference = (TwoStatePreference) findPreference("pref_battery_unrestricted");
                if (batteryPreference != null) {
                    updateBatteryUnrestrictedPreference(batteryPreference);
                    // The row is synced to the live battery state before its listener is attached,
                    // so the sync itself cannot fire the listener.
                    batteryPreference.setOnPreferenceChangeListener(new PreferenceClickListener(SettingsFragment.this, (byte) 12));
                }
                TwoStatePreference optimizePreference = (TwoStatePreference) findPreference("pref_tracking_optimize");
                if (optimizePreference != null) {
                    final Context optimizeContext = getContext();
                    if (optimizeContext != null) {
                        optimizePreference.setChecked(CompassLabels.isTrackingOptimized(optimizeContext));
                    }
                    optimizePreference.setOnPreferenceChangeListener(new PreferenceClickListener(SettingsFragment.this, (byte) 13));
                }
                SeekBarPreference intervalPreference = (SeekBarPreference) findPreference("pref_tracking_interval");
                if (intervalPreference != null) {
                    final SeekBarChangeListener listener = new SeekBarChangeListener(intervalPreference, SettingsFragment.this, (byte) 0);
                    intervalPreference.setOnPreferenceChangeListener(listener);
                    // The initial call fills the summary from the stored value; without it the
                    // summary stays as in the XML until the first drag.
                    listener.onPreferenceChange(intervalPreference, intervalPreference.getValue());
                }
                SeekBarPreference rangePreference = (SeekBarPreference) findPreference("pref_tracking_range");
                if (rangePreference != null) {
                    final SeekBarChangeListener listener = new SeekBarChangeListener(rangePreference, SettingsFragment.this, (byte) 1);
                    rangePreference.setOnPreferenceChangeListener(listener);
                    listener.onPreferenceChange(rangePreference, rangePreference.getValue());
                }
                final Context context1 = requireContext();
                final SharedPreferences sharedPreferences = context1.getSharedPreferences(PreferenceNames.getName(context1), 0);
                // Sets the geo-north row's enabled state and summary, which depend on location
                // access and the current heading.
                onSharedPreferenceChanged(sharedPreferences, "pref_geo_north");
                Preference skinsPreference = findPreference("pref_skins");
                if (skinsPreference != null) {
                    skinsPreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 14));
                }
                final TwoStatePreference translatePreference = (TwoStatePreference) findPreference("pref_translate");
                if (translatePreference != null) {
                    // The styled resource text is turned into HTML, formatted with the direction
                    // list, and parsed back, so its styling survives String.format. A limit of -1
                    // means joinToString never truncates, so the "..." marker never appears.
                    final String template = Html.toHtml(new SpannedString(getResources().getText(R.string.settings_translate_summary)));
                    final Object[] args = new Object[1];
                    final String[] directions = getResources().getStringArray(R.array.c4j_directions);
                    args[0] = ArraysKt.joinToString(directions, ", ", "", "", -1, "...", null);
                    final Spanned spanned = Html.fromHtml(String.format(template, Arrays.copyOf(args, 1)));
                    translatePreference.setSummary(StringsKt.trim(spanned));
                    // The row is shown only when the build's translate_option resource is true.
                    final boolean enabled = getResources().getBoolean(R.bool.translate_option);
                    if (translatePreference.isVisible() != enabled) {
                        translatePreference.setVisible(enabled);
                    }
                }
                TwoStatePreference widgetAuto = (TwoStatePreference) findPreference("pref_widget_auto");
                if (widgetAuto != null) {
                    // A stored true counts only while every needed permission is held; a stored
                    // false stays off. For example, a stored true after background location was
                    // revoked on API 31 or later is shown, and saved, as false.
                    if (widgetAuto.isChecked()) {
                        final Context context2 = requireContext();
                        if (LocationPermissions.hasLocationPermission(context2)
                                && (Build.VERSION.SDK_INT < 31
                                || LocationPermissions.hasBackgroundPermission(context2))
                                && LocationPermissions.hasActivityRecognition(context2)) {
                            on = true;
                        }
                    }
                    // setChecked persists the value. The shared-preferences listener is registered
                    // later, in onStart, so this write does not yet reach
                    // onSharedPreferenceChanged.
                    widgetAuto.setChecked(on);
                    widgetAuto.setOnPreferenceChangeListener(new PreferenceClickListener(SettingsFragment.this, (byte) 15));
                }
                final SeekBarPreference widgetRange = (SeekBarPreference) findPreference("pref_widget_auto_range");
                if (widgetRange != null) {
                    final SeekBarChangeListener listener = new SeekBarChangeListener(widgetRange, SettingsFragment.this, (byte) 2);
                    widgetRange.setOnPreferenceChangeListener(listener);
                    listener.onPreferenceChange(widgetRange, widgetRange.getValue());
                }
                final Preference cachePreference = findPreference("pref_cache_clear");
                if (cachePreference != null) {
                    cachePreference.setOnPreferenceClickListener(new PreferenceClickListener(SettingsFragment.this, (byte) 1));
                }
                // The successful path returns here, so only the missing-manager case reaches the
                // throw.
                return;
            }
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        /**
         * Handles edits delivered to the registered listener as well as direct refresh calls from
         * this class. A null key, which the platform sends after the file is cleared on newer
         * releases, is ignored, as is any call while detached. Some changes act at once
         * (coordinate system and altitude unit update the widget and service); others only set a
         * flag for onPause. The angle unit has no work of its own beyond its summary, so it passes
         * on to the geo-north case, whose summary shows the heading in that unit.
         */
        @Override
        public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            if (isAdded() && key != null) {
                switch (key) {
                    case "pref_widget_auto_range":
                        needsWidgetUpdate = true;
                        return;
                    case "pref_coordinate_system": {
                        final Preference preference = findPreference("pref_coordinate_system");
                        if (preference != null) {
                            // The summary is read back through CompassLabels rather than from the
                            // raw string, so it shows the value the rest of the app will use.
                            int nameRes = CompassLabels.getCoordinateSystem(requireContext()).nameRes;
                            preference.setSummary(preference.getContext().getString(nameRes));
                        }

                        CompassWidgetProvider.helper.requestWidgetUpdate(requireContext());
                        CompassHelpers.refreshService(requireContext());
                        return;
                    }
                    case "pref_unit_angle": {
                        Preference preference = findPreference("pref_unit_angle");
                        if (preference != null) {
                            int nameRes = CompassLabels.getAngleUnit(requireContext()).nameRes;
                            preference.setSummary(preference.getContext().getString(nameRes));
                        }

                        onSharedPreferenceChanged(sharedPreferences, "pref_geo_north");
                        return;
                    }
                    case "pref_unit_altitude": {
                        Preference preference = findPreference("pref_unit_altitude");
                        if (preference != null) {
                            int nameRes = CompassLabels.getAltitudeUnit(requireContext()).nameRes;
                            preference.setSummary(preference.getContext().getString(nameRes));
                        }

                        // The widget range summary shows a distance, so calling its own change
                        // listener with the unchanged value redraws it in the new altitude unit.
                        SeekBarPreference rangePreference = (SeekBarPreference) findPreference("pref_widget_auto_range");
                        if (rangePreference != null) {
                            // Refresh the range summary in the new unit
                            final Preference.OnPreferenceChangeListener listener = rangePreference.getOnPreferenceChangeListener();
                            if (listener != null) {
                                listener.onPreferenceChange(rangePreference, rangePreference.getValue());
                            }
                        }

                        CompassWidgetProvider.helper.requestWidgetUpdate(requireContext());
                        CompassHelpers.refreshService(requireContext());
                        return;
                    }
                    // These two only mark the service for a refresh in onPause, so dragging a
                    // slider does not restart it on every step.
                    case "pref_tracking_range":
                    case "pref_tracking_interval":
                        needsServiceUpdate = true;
                        return;
                    case "pref_geo_north": {
                        final TwoStatePreference geoNorthPreference = (TwoStatePreference) findPreference("pref_geo_north");
                        if (geoNorthPreference != null) {
                            // The row is enabled only with location permission, and it is changed
                            // only when the state differs.
                            boolean enabled = LocationPermissions.hasLocationPermission(requireContext());
                            if (geoNorthPreference.isEnabled() != enabled) {
                                geoNorthPreference.setEnabled(enabled);
                            }
                            // A NaN heading falls to the off summary, as does a disabled row.
                            // Otherwise the heading is formatted in the chosen angle unit with 6
                            // passed to formatDefault, and that unit's name is appended after a
                            // space.
                            float degrees = ((Number) CompassApplication.heading.getValue()).floatValue();
                            if (geoNorthPreference.isEnabled() && !Float.isNaN(degrees)) {
                                final String template = Html.toHtml(new SpannedString(getResources().getText(R.string.settings_geo_north_summary_on)));
                                final Object[] args = new Object[1];
                                final AngleUnit unit = CompassLabels.getAngleUnit(requireContext());
                                final SpannableStringBuilder value = AngleUnit.formatDefault(unit, degrees, 6);
                                final String unitName = getString(unit.nameRes);
                                args[0] = value + " " + unitName;
                                final Spanned spanned = Html.fromHtml(String.format(template, Arrays.copyOf(args, 1)));
                                geoNorthPreference.setSummary(StringsKt.trim(spanned));
                                return;
                            }
                            geoNorthPreference.setSummary(getString(R.string.settings_geo_north_summary_off));
                        }
                        return;
                    }
                    case "pref_widget_auto":
                        // Reads the stored boolean with false as the default, so a missing value
                        // disables auto-updates.
                        if (sharedPreferences.getBoolean(key, false)) {
                            CompassWidgetProvider.helper.refreshAutoUpdates(requireContext());
                        } else {
                            CompassWidgetProvider.helper.disableAutoUpdates(requireContext());
                        }
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Detached fragments report false, so callbacks that arrive late show nothing; otherwise
         * only non-premium users see ads.
         */
        public final boolean shouldShowAds() {
            if (!isAdded()) {
                return false;
            }
            return !billingHelper.isPremium();
        }

        /**
         * Requests one native ad from the remotely configured ad unit. NativeAdLoadCallback
         * receives this fragment, the target container and isPromo, and handles the result.
         */
        public final void loadNativeAd(@NonNull final ViewGroup container, final boolean isPromo) {
            final String adUnitId = ((RemoteConfig) RemoteConfig.provider.get()).getString("ad_unit_native_settings");
            final List adTypes = java.util.Collections.singletonList(NativeAd.NativeAdType.NATIVE);
            final NativeAdRequest request = new NativeAdRequest.Builder(adUnitId, adTypes).build();
            final NativeAdLoadCallback adLoadCallback = new NativeAdLoadCallback(this, container, isPromo);
            // The loader checks the request itself and reports an invalid one to the callback.
            NativeAdLoader.load(request, adLoadCallback);
        }

        /**
         * Releases any loaded ad and takes both the ad row and its category off the screen. A
         * repeat call finds neither row and only clears the already-null fields.
         */
        public final void removeNativeAdPreferences() {
            NativeAd ad = this.nativeAd;
            if (ad != null) {
                ad.destroy();
            }
            nativeAd = null;
            promoClickHandler = null;
            Preference adPreference = findPreference("pref_native_ad");
            if (adPreference != null) {
                PreferenceGroup parent = adPreference.getParent();
                if (parent != null) {
                    parent.removePreference(adPreference);
                }
            }

            Preference categoryPreference = findPreference("pref_native_ad_category");
            if (categoryPreference != null) {
                PreferenceGroup parent = categoryPreference.getParent();
                if (parent != null) {
                    parent.removePreference(categoryPreference);
                }
            }

        }

        public final void updatePromo(@Nullable ViewGroup container) {
            // Rebinding the same container returns at once, so scrolling a row back into view does
            // not restart ad loading. Passing null only clears the field.
            if (promoContainer != container) {
                promoContainer = container;
                if (container != null && shouldShowAds()) {
                    final String promoMode = ((RemoteConfig) RemoteConfig.provider.get()).getString("settings_promo_mode");
                    // "none" removes the ad rows, and "house_promo" shows the promo immediately.
                    // Every other mode asks the hosting activity to set up ads (setupBilling), whose
                    // completion calls onAdsReady.
                    if (promoMode.equals("none")) {
                        removeNativeAdPreferences();
                        return;
                    }
                    if (promoMode.equals("house_promo")) {
                        // This runs while the list binds the row, when it takes no title change, so
                        // the promo is shown just after.
                        container.post(() -> showHousePromo(container, "direct"));
                        return;
                    }
                    // setupBilling is defined on the base activity, so a host of another type
                    // would fail this cast.
                    final PermissionBaseActivity activity = (PermissionBaseActivity) getActivity();
                    if (activity != null) {
                        activity.setupBilling();
                    }
                }
            }
        }

        /**
         * Stores the flag, mirrors it on the toggle if present, and sends the optimise broadcast.
         * setChecked persists the same value a second time, which changes nothing.
         */
        public final void setTrackingOptimize(Context context, boolean enabled) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceNames.getName(context), 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_tracking_optimize", enabled);
            editor.apply();
            final TwoStatePreference preference = (TwoStatePreference) findPreference("pref_tracking_optimize");
            if (preference != null) {
                preference.setChecked(enabled);
            }
            CompassHelpers.sendOptimizeBroadcast(context);
        }

        /**
         * Shows a house promo for one app that is not installed. It reads four parallel resource
         * arrays and uses the length of the shortest, so every index is valid in all of them; for
         * example, lengths 4, 4, 3 and 4 give 3. The chosen package, held in url, is passed to the
         * click action and logged as the target. If no candidate exists or every array is empty,
         * the ad rows are removed. If the chosen entry lacks a name, a summaries array id or any
         * summaries, nothing is added and the rows stay.
         */
        public final void showHousePromo(@NonNull ViewGroup container, String query) {
            final Context context = getContext();
            if ((context != null) && (container.getChildCount() == 0)) {
                final TypedArray promoGameNames = context.getResources().obtainTypedArray(R.array.promo_game_names);
                final TypedArray promoGameSummariesArrays = context.getResources().obtainTypedArray(R.array.promo_game_summaries_arrays);
                final TypedArray promoGameUrls = context.getResources().obtainTypedArray(R.array.promo_game_urls);
                final String[] promoGamePackages = context.getResources().getStringArray(R.array.promo_game_pkgs);
                try {
                    int nb = promoGameNames.length();
                    final int[] lengths = {promoGameSummariesArrays.length(), promoGameUrls.length(), promoGamePackages.length};
                    for (int i = 0; i < 3; i++) {
                        nb = Math.min(nb, lengths[i]);
                    }

                    if (nb > 0) {
                        // The scan starts at a random entry and wraps with modulo. With 3 entries
                        // and a start of 2 it tries 2, 0 and then 1. Blank packages and this app's
                        // own package are skipped, and so are installed packages, whose lookup
                        // succeeds. The first lookup that throws NameNotFoundException ends the
                        // scan with that index.
                        final int random = Random.Default.nextInt(nb);
                        // Starting at a random entry, pick the first promoted app that is not installed
                        int i = 0;
                        int index;
                        while (true) {
                            if (i >= nb) {
                                index = -1;
                                break;
                            }
                            index = (random + i) % nb;
                            String pkg = promoGamePackages[index];
                            if (!StringsKt.isBlank(pkg) && !pkg.equals(context.getPackageName())) {
                                try {
                                    // On API 33 and up the PackageInfoFlags overload is used,
                                    // since the int-flags overload is deprecated there.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        context.getPackageManager()
                                                .getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0L));
                                    } else {
                                        context.getPackageManager().getPackageInfo(pkg, 0);
                                    }
                                } catch (PackageManager.NameNotFoundException ignored) {
                                    break;
                                }
                            }
                            i++;
                        }

                        if (index == -1) {
                            removeNativeAdPreferences();
                            return;
                        }
                        final String url = promoGamePackages[index];
                        final String headline = promoGameNames.getString(index);
                        if (headline != null) {
                            final int summaries = promoGameSummariesArrays.getResourceId(index, 0);
                            if (summaries != 0) {
                                final String[] array = context.getResources().getStringArray(summaries);
                                if (array.length != 0) {
                                    final int nb2 = array.length;
                                    // One summary line is picked at random, and its index is
                                    // passed to both the click action and the log so the two
                                    // report the same line.
                                    final int random2 = Random.Default.nextInt(nb2);
                                    final String body = array[random2];
                                    // The icon's resource id comes from the third typed array; 0
                                    // means none, and then the image view keeps its layout
                                    // default.
                                    final int iconRes = promoGameUrls.getResourceId(index, 0);
                                    final View promoContent = getLayoutInflater().inflate(R.layout.promo_preference, container, false);
                                    ((TextView) promoContent.findViewById(R.id.promo_headline)).setText(headline);
                                    ((TextView) promoContent.findViewById(R.id.promo_body)).setText(body);
                                    final ImageView imageView = (ImageView) promoContent.findViewById(R.id.promo_icon);
                                    // Clipping to the outline makes the icon follow the view's
                                    // outline shape from the layout.
                                    imageView.setClipToOutline(true);
                                    if (iconRes != 0) {
                                        imageView.setImageResource(iconRes);
                                    }

                                    // The action is stored in promoClickHandler, so it lives as
                                    // long as the promo and is dropped with the ad rows.
                                    final PromoClickAction clickAction = promoClickHandler = new PromoClickAction(this, context, url, query, random2);
                                    promoContent.setOnClickListener(new PromoClickListener(clickAction, (byte) 0));
                                    final Preference categoryPref = (PreferenceCategory) findPreference("pref_native_ad_category");
                                    if (categoryPref != null) {
                                        categoryPref.setTitle(null);
                                        String promoCategoryTitle = context.getString(R.string.settings_promo_category);
                                        categoryPref.setTitle(CoordinateParser.makeClickableText(context, promoCategoryTitle));
                                        // The category is made visible for the promo in case the
                                        // XML or earlier code hid it.
                                        if (!categoryPref.isVisible()) {
                                            categoryPref.setVisible(true);
                                        }
                                    }

                                    container.addView(promoContent);
                                    logPromoDisplayed(context, url, query, random2);
                                }
                            }
                        }
                        return;
                    }
                    removeNativeAdPreferences();
                } finally {
                    // The typed arrays are recycled in finally, so the early returns and
                    // exceptions free them too; the package names come from a plain string array
                    // that needs no recycle.
                    promoGameNames.recycle();
                    promoGameSummariesArrays.recycle();
                    promoGameUrls.recycle();
                }
            }
        }

        /**
         * Only ever turns the widget toggle off when a permission is missing; turning it on again
         * is left to the permission-result path. It then refreshes the geo-north row, which also
         * depends on location access.
         */
        public final void updateWidgetAutoState() {
            if (!isAdded()) {
                return;
            }
            final Context context = requireContext();
            TwoStatePreference twoStatePreference = (TwoStatePreference) findPreference("pref_widget_auto");
            if ((twoStatePreference != null) && twoStatePreference.isChecked()) {
                if (!LocationPermissions.hasLocationPermission(context)
                        || ((Build.VERSION.SDK_INT >= 31) && !LocationPermissions.hasBackgroundPermission(context))
                        || !LocationPermissions.hasActivityRecognition(context)) {
                    twoStatePreference.setChecked(false);
                }
            }
            final SharedPreferences preferences = context.getSharedPreferences(PreferenceNames.getName(context), 0);
            onSharedPreferenceChanged(preferences, "pref_geo_north");
        }

        /**
         * Treats CompassLabels.isBatteryUnrestricted as the truth. The stored flag is corrected,
         * and a local broadcast whose action is the key is sent, only when the two differ, so
         * repeated resumes stay quiet. The toggle and its icon always follow the live value.
         */
        public final void updateBatteryUnrestrictedPreference(TwoStatePreference preference) {
            final Context context = getContext();
            if (context != null && preference != null) {
                final boolean unrestricted = CompassLabels.isBatteryUnrestricted(context);
                final SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceNames.getName(context), 0);
                if (sharedPreferences.getBoolean("pref_battery_unrestricted", false) != unrestricted) {
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("pref_battery_unrestricted", unrestricted);
                    editor.apply();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("pref_battery_unrestricted"));
                }
                preference.setChecked(unrestricted);
                final int iconRes;
                if (unrestricted) {
                    iconRes = R.drawable.vector_battery_unrestricted;
                } else {
                    iconRes = R.drawable.vector_battery_restricted;
                }
                preference.setIcon(iconRes);
            }
        }

    }

    /**
     * Base for list preferences whose dialog lists every choice in a RecyclerView, with a second
     * line from getEntrySummary. It keeps the selected index and the entry arrays across
     * recreation under the same key names as the library list dialog.
     */
    public abstract static class TwoLinesPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

        private static final String SAVE_STATE_INDEX = "ListPreferenceDialogFragment.index";
        private static final String SAVE_STATE_ENTRIES = "ListPreferenceDialogFragment.entries";
        private static final String SAVE_STATE_ENTRY_VALUES = "ListPreferenceDialogFragment.entryValues";

        /**
         * Holds -1 when the stored value matches no entry, since findIndexOfValue returns -1;
         * onDialogClosed then ignores the close.
         */
        public int selectedIndex = 0;
        public CharSequence[] entries;
        public CharSequence[] entryValues;

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a fresh open reads from the preference; after recreation the saved arrays and
            // index are used, so a choice in progress is kept.
            if (savedInstanceState == null) {
                final ListPreference preference = (ListPreference) getPreference();

                final CharSequence[] defaultEntryValues = preference.getEntryValues();
                final CharSequence[] defaultEntries = preference.getEntries();

                // Both arrays are required, because onDialogClosed indexes entryValues and the
                // choice list shows entries.
                if ((defaultEntries == null) || (defaultEntryValues == null)) {
                    throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
                }

                selectedIndex = preference.findIndexOfValue(preference.getValue());
                entries = defaultEntries;
                entryValues = defaultEntryValues;
            } else {
                selectedIndex = savedInstanceState.getInt(SAVE_STATE_INDEX, 0);
                entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES);
                entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES);
            }
        }

        @Override
        public final void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(SAVE_STATE_INDEX, selectedIndex);
            outState.putCharSequenceArray(SAVE_STATE_ENTRIES, entries);
            outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES, entryValues);
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final RecyclerView recyclerView = new RecyclerView(requireContext());
            final Context context = requireContext();
            // The list does not scroll itself; it lays out every choice inside the dialog's view.
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public final boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setClipToPadding(false);
            // The padding values are raw pixels, not density-independent units.
            recyclerView.setPadding(0, 16, 0, 16);
            recyclerView.setAdapter(new ChoiceAdapter(this));

            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 0);
            builder.setIcon(R.drawable.vector_logo);
            builder.setTitle(getPreference().getDialogTitle());
            builder.setIcon(getPreference().getDialogIcon());
            builder.setView(recyclerView);
            // The fragment itself is the click listener, as the library base records the last
            // button pressed and reports it to onDialogClosed.
            builder.setNegativeButton(getPreference().getNegativeButtonText(), this);

            return builder.create();
        }

        /**
         * Returns the second line shown under entry index in the choice list.
         */
        public abstract String getEntrySummary(int index);

        @Override
        public final void onDialogClosed(boolean positiveResult) {
            // The value is written only when the close is positive and an entry is selected, and
            // only if the preference's change listener accepts it; setValue then persists the
            // value.
            if (positiveResult && (selectedIndex >= 0)) {
                final String value = entryValues[selectedIndex].toString();
                final ListPreference preference = (ListPreference) getPreference();
                if (preference.callChangeListener(value)) {
                    preference.setValue(value);
                }
            }
        }

    }

    /**
     * Each altitude choice is shown with the current altitude in that unit. If the last location
     * is invalid or has no altitude, the fixed sample 8848.0 is used instead. Each entry value
     * must be an AltitudeUnit constant name, or valueOf throws.
     */
    public static final class AltitudePreferenceDialogFragment extends TwoLinesPreferenceDialogFragment {
        @Override
        public final String getEntrySummary(int index) {
            Location location = (Location) CompassApplication.lastLocation.getValue();
            // Without a known altitude, a sample value is shown
            double altitude;
            if (LocationUtils.isValid(location)) {
                if (location.hasAltitude()) {
                    altitude = location.getAltitude();
                } else {
                    altitude = 8848.0;
                }
            } else {
                altitude = 8848.0;
            }
            return AltitudeUnit.valueOf(entryValues[index].toString()).format(requireContext(), altitude);
        }
    }

    /**
     * Each angle choice is shown with the fixed sample 273 formatted in that unit, followed by a
     * space and the unit's short symbol. As with altitude, an entry value that is not a constant
     * name makes valueOf throw.
     */
    public static final class AnglePreferenceDialogFragment extends TwoLinesPreferenceDialogFragment {
        @Override
        public final String getEntrySummary(int index) {
            AngleUnit unit = AngleUnit.valueOf(entryValues[index].toString());
            SpannableStringBuilder value = AngleUnit.formatDefault(unit, 273.0F, 6);
            String symbol = getString(unit.shortNameRes);
            return value + " " + symbol;
        }
    }

}
